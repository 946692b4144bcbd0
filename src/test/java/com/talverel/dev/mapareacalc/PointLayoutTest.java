/*
 * Calls MapArea and MapDistance directly, bypassing the activity's touch dispatch, and writes each
 * entries list as a string of P and M so that layouts can be compared at a glance. downEvent adds
 * a location point at a touch; down, with a midpoint selected, turns that midpoint into a point.
 * An area keeps a closing midpoint between its last and first points once it has three points,
 * while a distance stays an open path.
 */
package com.talverel.dev.mapareacalc;

import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.talverel.dev.mapareacalc.classes.DragMarker;
import com.talverel.dev.mapareacalc.classes.MapArea;
import com.talverel.dev.mapareacalc.classes.MapDistance;

import org.junit.Test;

import java.util.List;

import static com.talverel.dev.mapareacalc.AreaMeasureTest.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The point layouts of MapArea and MapDistance: P for a location point, M for a midpoint. */
public class PointLayoutTest extends MapScreenCase {

    /**
     * For example, three area points give "PMPMPM": each point is followed by the midpoint toward
     * the next, and the last midpoint closes back to the first.
     */
    static String layout(List<DragMarker> entries) {
        StringBuilder s = new StringBuilder();
        for (DragMarker entry : entries) {
            s.append(entry.ismidpoint ? 'M' : 'P');
        }
        return s.toString();
    }

    /**
     * Builds only an ACTION_DOWN at the given screen coordinates; the event is not recycled after
     * use.
     */
    static MotionEvent event(int x, int y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
    }

    static LatLng mid(LatLng a, LatLng b) {
        return SphericalUtil.interpolate(a, b, 0.5);
    }

    @Test
    public void areaKeepsAClosingMidpoint() {
        MapArea area = new MapArea(map, activity, activity);
        List<DragMarker> entries = area.getDragMaker();
        area.downEvent(event(60, 60));
        assertEquals("P", layout(entries));
        area.downEvent(event(260, 60));
        // Two points give P M P with no closing midpoint, and an area still lacks its minimum.
        assertEquals("PMP", layout(entries));
        assertFalse(area.hasMinimumPoints());
        area.downEvent(event(160, 260));
        assertEquals("PMPMPM", layout(entries));
        assertTrue(area.hasMinimumPoints());
        // Entry 5 is the closing midpoint, halfway from the third point back to the first.
        assertNear(mid(at(160, 260), at(60, 60)), entries.get(5).point);

        area.setMarkerSelected(entries.get(5).marker, true); // the closing midpoint
        area.down(event(300, 300));
        // Promoting the closing midpoint adds two entries; entry 7 is a new closing midpoint from
        // the promoted point, entry 6, back to the first point.
        assertEquals("PMPMPMPM", layout(entries));
        assertNear(mid(entries.get(6).point, at(60, 60)), entries.get(7).point);

        assertTrue(area.deleteMarkerByUser()); // the tapped midpoint, now the last point, stays selected
        assertEquals("PMPMPM", layout(entries));
        assertNear(mid(at(160, 260), at(60, 60)), entries.get(5).point);

        area.setMarkerSelected(entries.get(0).marker, true);
        // Deleting the first point leaves two points, so the closing midpoint goes too and the old
        // second point becomes entry 0.
        assertTrue(area.deleteMarkerByUser());
        assertEquals("PMP", layout(entries));
        assertNear(at(260, 60), entries.get(0).point);
        // Nothing is selected after a delete, so a further delete returns false.
        assertFalse(area.deleteMarkerByUser());

        Point hidden = screen(entries.get(1).point); // a line's midpoint has no marker to hit
        area.downEvent(event(hidden.x + 20, hidden.y));
        // The touch lands beside a line's midpoint, which has no marker, so it adds a point and
        // the closing midpoint returns.
        assertEquals("PMPMPM", layout(entries));
        area.setMarkerSelected(entries.get(2).marker, true); // the middle point
        assertTrue(area.deleteMarkerByUser());
        assertEquals("PMP", layout(entries));
        // With two points left the layout falls back to P M P, and its one midpoint joins the
        // survivors.
        assertNear(mid(at(260, 60), at(hidden.x + 20, hidden.y)), entries.get(1).point);
    }

    @Test
    public void distanceIsAnOpenPath() {
        MapDistance distance = new MapDistance(map, activity);
        List<DragMarker> entries = distance.getDragMaker();
        distance.downEvent(event(60, 60));
        assertFalse(distance.hasMinimumPoints());
        distance.downEvent(event(260, 60));
        // Unlike an area, a distance reaches its minimum with two points.
        assertTrue(distance.hasMinimumPoints());
        distance.downEvent(event(160, 260));
        // Three points give an open P M P M P: there is no closing midpoint.
        assertEquals("PMPMP", layout(entries));
        assertNear(mid(at(260, 60), at(160, 260)), entries.get(3).point);

        distance.setMarkerSelected(entries.get(3).marker, true);
        distance.down(event(300, 300));
        assertEquals("PMPMPMP", layout(entries));
        // The promoted point keeps the midpoint's location rather than the touch's, and entry 3
        // becomes a new midpoint between it and the second point.
        assertNear(mid(at(260, 60), at(160, 260)), entries.get(4).point);
        assertNear(mid(at(260, 60), entries.get(4).point), entries.get(3).point);

        distance.setMarkerSelected(entries.get(1).marker, true); // a midpoint is no point to delete
        // Deleting is refused while a midpoint is selected, and the list keeps all seven entries.
        assertFalse(distance.deleteMarkerByUser());
        assertEquals(7, entries.size());

        distance.setMarkerSelected(entries.get(0).marker, true);
        assertTrue(distance.deleteMarkerByUser());
        assertEquals("PMPMP", layout(entries));
        assertNear(at(260, 60), entries.get(0).point);

        distance.setMarkerSelected(entries.get(4).marker, true);
        assertTrue(distance.deleteMarkerByUser());
        assertEquals("PMP", layout(entries));
        assertNear(at(260, 60), entries.get(0).point);
        // With two points left, computeArea for a distance equals the great-circle distance
        // between them, within 1e-6 m.
        assertEquals(SphericalUtil.computeDistanceBetween(at(260, 60), entries.get(2).point), distance.computeArea(), 1e-6);
    }
}
