/*
 * Saves measures through the name dialog and then checks them in three places: the rows of the
 * measure database, the shapes drawn on the map and the screen's selection state. The helpers draw
 * a triangle area or a horizontal two-point distance low on the screen, so the two never overlap.
 * The tests then touch saved shapes, filter the saved list, edit an area and delete it, reading
 * the database again after each step.
 */
package com.talverel.dev.mapareacalc;

import android.app.AlertDialog;
import android.database.Cursor;
import android.graphics.Point;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.talverel.dev.mapareacalc.classes.StorePreferenceValue;
import com.talverel.dev.mapareacalc.classes.Utils;
import com.talverel.dev.mapareacalc.dbhelper.DataBaseHelper;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Saving, showing, selecting, listing, editing and deleting measures. */
public class SavedMeasuresTest extends MapScreenCase {

    /**
     * The name dialog's view is the EditText itself; the positive button saves under the typed
     * name.
     */
    void save(String name) {
        menu(R.id.action_save);
        AlertDialog ask = dialog();
        ((EditText) shadowOf(ask).getView()).setText(name);
        answer(ask, AlertDialog.BUTTON_POSITIVE);
    }

    void saveArea(String name) {
        drawTriangle(R.id.action_area);
        save(name);
    }

    void saveDistance(String name) {
        click(R.id.action_distance);
        // Both taps lie at y = 340, below the triangle, so the saved line does not overlap the
        // saved polygon.
        tap(40, 340);
        tap(280, 340);
        save(name);
    }

    /** Rows of Areacalc as name:type:units:perimeter. */
    List<String> rows() throws Exception {
        // Each call opens its own helper on the activity's database and closes it again; the
        // string format matches the expected strings built in the tests.
        DataBaseHelper db = new DataBaseHelper(activity);
        Cursor c = db.getMeasureData(0, "");
        List<String> rows = new ArrayList<>();
        while (c.moveToNext()) {
            rows.add(c.getString(1) + ":" + c.getInt(3) + ":" + c.getString(5) + ":" + c.getString(7));
        }
        c.close();
        db.close();
        return rows;
    }

    int points(int measureid) throws Exception {
        DataBaseHelper db = new DataBaseHelper(activity);
        // Counts the stored vertex rows for one measure id; the first saved measure has id 1.
        int count = db.getPolygonlData(measureid).getCount();
        db.close();
        return count;
    }

    void touchMap(Point p) {
        touch(MotionEvent.ACTION_DOWN, p.x, p.y);
        touch(MotionEvent.ACTION_UP, p.x, p.y);
        idle(400);
    }

    @Test
    public void saveShowsTheMeasureOnThePlainMap() throws Exception {
        drawTriangle(R.id.action_area);
        // Area and perimeter are captured before saving, as the exact strings that the units and
        // perimeter columns are compared with.
        String area = "" + activity.mArea.computeArea(), perimeter = "" + activity.mArea.computePerimeter();
        save("Field");
        assertEquals("[Field:1:" + area + ":" + perimeter + "]", rows().toString());
        // Six rows for a triangle: the midpoints are stored along with the three points.
        assertEquals(6, points(1));
        assertNotNull(toolbar().getMenu().findItem(R.id.action_map_search));
        assertEquals(1, map.getPolygons().size());
        // After saving, the screen returns to the plain map: the search item is back and the saved
        // polygon is drawn with no markers.
        assertTrue(map.getMarkers().isEmpty());
    }

    @Test
    public void savedMeasuresShowByKind() {
        saveArea("Field");
        saveDistance("Road");
        assertEquals(1, map.getPolygons().size());
        assertEquals(1, map.getPolylines().size());
        menu(R.id.action_area);
        // Each kind's menu item toggles whether saved shapes of that kind are drawn; the other
        // kind stays as it was.
        assertEquals(0, map.getPolygons().size());
        assertEquals(1, map.getPolylines().size());
        menu(R.id.action_distance);
        assertEquals(0, map.getPolylines().size());
        menu(R.id.action_area);
        assertEquals(1, map.getPolygons().size());
    }

    @Test
    public void touchSelectsSavedMeasure() {
        saveArea("Field");
        LatLng inside = at(160, 120), outside = at(300, 380);
        // A touch inside the saved polygon selects it: the title, Utils.selectedData and the edit
        // and delete menu items all follow.
        touchMap(screen(inside));
        assertEquals("Field", text(R.id.tv_measure_title));
        assertEquals("Field", Utils.selectedData.measurename);
        assertNotNull(toolbar().getMenu().findItem(R.id.action_edit));
        assertNotNull(toolbar().getMenu().findItem(R.id.action_delete));
        assertEquals(String.format(" ■ Area: %.4f m\u00B2", Double.parseDouble(Utils.selectedData.units)),
                text(R.id.tv_area_display));
        // The stored area unit is read again at the next selection, so touching again shows the
        // perimeter in km, the stored metres divided by 1000.
        StorePreferenceValue.setUnitTypeArea("unitarea", "square km", activity);
        touchMap(screen(inside));
        assertEquals(String.format(" ■ Perimeter: %.4f km", Double.parseDouble(Utils.selectedData.perimeter) / 1000),
                text(R.id.tv_perimeter_display));

        touchMap(screen(outside));
        // A touch outside every shape clears the selection and restores the search item.
        assertNull(Utils.selectedData);
        assertNotNull(toolbar().getMenu().findItem(R.id.action_map_search));
    }

    @Test
    public void savedListFiltersAndShowsTheChosenMeasure() {
        saveArea("Field");
        saveDistance("Road");
        float zoom = map.getCameraPosition().zoom;
        // The road's first point is taken before the camera moves, so it matches where the camera
        // should centre after the pick.
        LatLng first = at(40, 340);
        click(R.id.action_save_measure);
        RecyclerView list = (RecyclerView) MapAreaCalculatorActivity.measure_dialog.findViewById(R.id.recyclerview_measures);
        assertEquals(2, list.getAdapter().getItemCount());
        ((AppCompatSpinner) MapAreaCalculatorActivity.measure_dialog.findViewById(R.id.spinner_filter)).setSelection(2);
        idle(300);
        // Spinner position 2 keeps only the distance, so only "Road" remains in the list.
        assertEquals(1, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        assertEquals("Road", ((TextView) row.itemView.findViewById(R.id.tv_measure_name)).getText().toString());

        row.itemView.performClick();
        idle(300);
        assertFalse(MapAreaCalculatorActivity.measure_dialog.isShowing());
        assertEquals("Road", text(R.id.tv_measure_title));
        CameraPosition camera = map.getCameraPosition();
        AreaMeasureTest.assertNear(first, camera.target);
        // Choosing a row closes the list, selects that measure and moves the camera to its first
        // point without changing the zoom.
        assertEquals(zoom, camera.zoom, 0f);
    }

    @Test
    public void editWritesChangesBackAndCloseDropsThem() throws Exception {
        saveArea("Field");
        String saved = rows().get(0);
        LatLng inside = at(160, 120);
        touchMap(screen(inside));
        menu(R.id.action_edit);
        // Editing loads all six stored entries back into the area tool.
        assertEquals(6, activity.mArea.getDragMaker().size());
        menu(R.id.action_edit_close);
        // Closing the edit without saving leaves the database row unchanged.
        assertEquals(saved, rows().get(0));

        touchMap(screen(inside));
        menu(R.id.action_edit);
        Point p = screen(activity.mArea.getDragMaker().get(2).point);
        tap(p);
        // Entry 2 is the second location point; it is selected first, and the drag then starts 100
        // px below it.
        drag(new Point(p.x, p.y + 100), new Point(p.x + 30, p.y + 130));
        String edited = "Field:1:" + activity.mArea.computeArea() + ":" + activity.mArea.computePerimeter();
        menu(R.id.action_edit_save);
        assertFalse(saved.equals(edited));
        assertEquals(edited, rows().get(0));
        assertEquals(6, points(1));
        // Saving the edit rewrites area and perimeter, keeps six vertex rows and ends the area
        // tool.
        assertNull(activity.mArea);
    }

    @Test
    public void deleteRemovesTheMeasure() throws Exception {
        saveArea("Field");
        // The camera has not moved since drawing, so the raw screen point (160, 120) is still
        // inside the triangle.
        touchMap(new Point(160, 120));
        menu(R.id.action_delete);
        AlertDialog ask = dialog();
        assertEquals("Can you delete measure?", shadowOf(ask).getMessage().toString());
        answer(ask, AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows().isEmpty());
        assertEquals(0, points(1));
        // Confirming removes the row, its vertex rows and the drawn polygon.
        assertEquals(0, map.getPolygons().size());
    }
}
