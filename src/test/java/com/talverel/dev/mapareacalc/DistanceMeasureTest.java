/*
 * Drives the distance tool the way a user would, through MapScreenCase's touches and clicks, then
 * checks the activity's MapDistance entries, the single polyline and the readout text.
 * measureDistance covers the early-save toast, the metre readout and the switch to kilometres.
 * reshapeDistance covers dragging a point, deleting one, and turning a midpoint into a point.
 */
package com.talverel.dev.mapareacalc;

import android.app.AlertDialog;
import android.graphics.Point;
import android.view.View;

import com.google.maps.android.SphericalUtil;
import com.talverel.dev.mapareacalc.classes.DragMarker;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static com.talverel.dev.mapareacalc.AreaMeasureTest.assertNear;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Measuring a distance on the map screen: drawing, reshaping and units. */
public class DistanceMeasureTest extends MapScreenCase {

    /**
     * Reads the distance tool's live list, so each call reflects every touch made so far; the
     * tests call it only after action_distance has been clicked.
     */
    ArrayList<DragMarker> entries() {
        return activity.mDistance.getDragMaker();
    }

    @Test
    public void measureDistance() {
        click(R.id.action_distance);
        tap(60, 60);
        menu(R.id.action_save);
        // With one point tapped, saving is refused with a toast instead of opening the name
        // dialog.
        assertEquals("Minimum two points require for save distance...", toast());

        tap(260, 60);
        tap(160, 260);
        // Five entries for three taps: each pair of neighbouring points gets a midpoint between
        // them, laid out P M P M P.
        assertEquals(5, entries().size());
        // The expected length uses only the three tapped points, through the same projection the
        // map uses, and the readout is compared at four decimals.
        double length = SphericalUtil.computeLength(Arrays.asList(at(60, 60), at(260, 60), at(160, 260)));
        assertEquals(String.format(" ■ Distance: %.4f m", length), text(R.id.tv_area_display));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_perimeter_display).getVisibility());
        assertEquals(1, map.getPolylines().size());
        // The polyline runs through all five entries, so the midpoints are vertices of the drawn
        // line.
        assertEquals(5, map.getPolylines().get(0).getPoints().size());

        click(R.id.btn_edit_measure);
        AlertDialog units = dialog();
        assertEquals(5, units.getListView().getCount());
        // Item 1 of the five-item unit list switches the readout to kilometres, so the same length
        // divided by 1000 is expected.
        shadowOf(units).clickOnItem(1);
        assertEquals(String.format(" ■ Distance: %.4f km", length / 1000), text(R.id.tv_area_display));
    }

    @Test
    public void reshapeDistance() {
        drawTriangle(R.id.action_distance);
        tap(260, 60); // selects the middle point
        // The drag starts 100 px below the selected point, not on it, and the point is expected to
        // end at (240, 90).
        drag(new Point(260, 160), new Point(290, 190));
        assertNear(at(240, 90), entries().get(2).point);
        // Entry 3 is the midpoint toward the last point, recomputed halfway along the moved
        // segment.
        assertNear(SphericalUtil.interpolate(at(240, 90), at(160, 260), 0.5), entries().get(3).point);

        click(R.id.ll_delete_marker); // the selected point goes; its neighbours are joined
        assertEquals(3, entries().size());
        // With the middle point gone, the single midpoint lies halfway between the first and last
        // taps.
        assertNear(SphericalUtil.interpolate(at(60, 60), at(160, 260), 0.5), entries().get(1).point);

        tap(screen(entries().get(1).point)); // selects the midpoint
        tap(300, 300); // the next touch turns it into a point
        // Promoting the midpoint adds midpoints on both sides of it, so three entries become five,
        // and entry 2 is now a location point.
        assertEquals(5, entries().size());
        assertFalse(entries().get(2).ismidpoint);
        click(R.id.ll_delete_marker);
        // After the promotion no point is left selected, so delete gives this toast.
        assertEquals("No point Selected... ", toast());
    }
}
