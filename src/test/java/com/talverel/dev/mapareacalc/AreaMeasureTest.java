/*
 * Drives the map screen's area mode through taps, drags and menu clicks, then checks the entry
 * list of activity.mArea, the shown area and perimeter text, and the drawn polygon. drawTriangle
 * switches to area mode and taps three corners, giving the shape that the reshaping and unit tests
 * start from.
 */
package com.talverel.dev.mapareacalc;

import android.app.AlertDialog;
import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.SphericalUtil;
import com.talverel.dev.mapareacalc.classes.DragMarker;
import com.talverel.dev.mapareacalc.classes.StorePreferenceValue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Measuring an area on the map screen: drawing, reshaping and units. */
public class AreaMeasureTest extends MapScreenCase {

    ArrayList<DragMarker> entries() {
        return activity.mArea.getDragMaker();
    }

    void drawTriangle() {
        click(R.id.action_area);
        tap(60, 60);
        tap(260, 60);
        tap(160, 260);
    }

    @Test
    public void measureArea() {
        click(R.id.action_area);
        tap(60, 60);
        tap(260, 60);
        menu(R.id.action_save);
        assertEquals("Minimum three points require for save area...", toast());

        tap(160, 260);
        tap(160, 120); // inside the area: adds nothing
        // Six entries: three corners, each followed by a midpoint, including the one that closes
        // the shape back to the first corner.
        assertEquals(6, entries().size());
        double area = SphericalUtil.computeArea(Arrays.asList(at(60, 60), at(260, 60), at(160, 260)));
        // The first corner is listed again at the end because the perimeter includes the closing
        // edge.
        double perimeter = SphericalUtil.computeLength(Arrays.asList(at(60, 60), at(260, 60), at(160, 260), at(60, 60)));
        String shown = text(R.id.tv_area_display);
        // Only digits and dots are kept, then the trailing 2 of m² is dropped, leaving the number;
        // 0.01 easily covers the rounding to four decimals.
        assertEquals(area, Double.parseDouble(shown.replaceAll("[^0-9.]", "").replaceAll("2$", "")), 0.01);
        assertTrue(shown.endsWith(" m\u00B2"));
        assertEquals(String.format(" ■ Perimeter: %.4f  m", perimeter), text(R.id.tv_perimeter_display));
        assertEquals(1, map.getPolygons().size());
        // The polygon is drawn through every entry, midpoints included, so it has six vertices.
        assertEquals(6, map.getPolygons().get(0).getPoints().size());
    }

    @Test
    public void reshapeArea() {
        drawTriangle();
        LatLng before = entries().get(1).point;
        tap(260, 60); // selects the second point
        drag(new Point(260, 160), new Point(290, 190)); // the point follows 50 px left, 100 px up
        // Index 2 holds the second corner: 290 − 50 = 240 and 190 − 100 = 90.
        assertNear(at(240, 90), entries().get(2).point);
        assertFalse(before.equals(entries().get(1).point));
        // The midpoint before the moved corner follows to the middle of the new edge from the
        // first corner.
        assertNear(SphericalUtil.interpolate(at(60, 60), at(240, 90), 0.5), entries().get(1).point);

        tap(screen(entries().get(1).point)); // selects the midpoint
        click(R.id.ll_delete_marker); // a midpoint is no point to delete
        assertEquals("No point Selected... ", toast());
        assertEquals(6, entries().size());
        tap(300, 300); // the next touch turns it into a point
        // The midpoint at index 1 becomes a point at index 2, with new midpoints at 1 and 3: 6 + 2
        // = 8 entries.
        assertEquals(8, entries().size());
        assertFalse(entries().get(2).ismidpoint);
        click(R.id.ll_delete_marker);
        // After that conversion no entry is selected, so the delete again finds no point.
        assertEquals("No point Selected... ", toast());

        tap(160, 260);
        click(R.id.ll_delete_marker);
        assertEquals(6, entries().size());
        // Deleting the corner at index 6 also removes its closing midpoint, leaving 6 entries with
        // the moved corner still at index 4.
        assertNear(at(240, 90), entries().get(4).point);
    }

    @Test
    public void areaUnits() {
        drawTriangle();
        double area = activity.mArea.computeArea(), perimeter = activity.mArea.computePerimeter();
        click(R.id.btn_edit_measure);
        AlertDialog units = dialog();
        // The unit list offers seven choices; item 1 is acres and item 4 is square feet.
        assertEquals(7, units.getListView().getCount());
        shadowOf(units).clickOnItem(1);
        assertEquals("acre", StorePreferenceValue.getUnitTypeArea("unitarea", activity));
        assertEquals(String.format(" ■ Area: %.4f ac", area / 4046.8564224), text(R.id.tv_area_display));
        // With acres chosen the perimeter is still shown in metres, while square feet switch it to
        // feet.
        assertEquals(String.format(" ■ Perimeter: %.4f  m", perimeter), text(R.id.tv_perimeter_display));

        click(R.id.btn_edit_measure);
        shadowOf(dialog()).clickOnItem(4);
        assertEquals(String.format(" ■ Area: %.4f ft\u00B2", area / 0.09290304), text(R.id.tv_area_display));
        assertEquals(String.format(" ■ Perimeter: %.4f  ft", perimeter / 0.3048), text(R.id.tv_perimeter_display));
    }

    /**
     * 1e-9 degrees is roughly a tenth of a millimetre on the ground.
     */
    static void assertNear(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-9);
        assertEquals(expected.longitude, actual.longitude, 1e-9);
    }
}
