/*
 * Runs DataBaseHelper against the Robolectric application's database and checks filtering by
 * measure type and name, replacement of a measure's values and points, deletion, group storage,
 * and DataInstance's load into Utils.commonList with its touch hit test. The add helper stores a
 * measure with fixed units, perimeter and zoom, reads the new id back as the last measure id, then
 * stores the points under that id, so those three calls must stay in this order.
 */
package com.talverel.dev.mapareacalc;

import android.app.Application;
import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.talverel.dev.mapareacalc.classes.DataInstance;
import com.talverel.dev.mapareacalc.classes.DragMarker;
import com.talverel.dev.mapareacalc.classes.MeasureData;
import com.talverel.dev.mapareacalc.classes.Utils;
import com.talverel.dev.mapareacalc.dbhelper.DataBaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/** DataBaseHelper's filters and updates, and DataInstance's reading and hit test. */
@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    Application app;
    DataBaseHelper db;

    @Before
    public void openDatabase() throws Exception {
        app = RuntimeEnvironment.getApplication();
        db = new DataBaseHelper(app);
    }

    int add(String name, int type, LatLng... points) {
        MeasureData data = new MeasureData();
        data.setMeasurename(name);
        data.setMeasuretype(type);
        data.setUnits("100.0");
        data.setPerimeter("40.0");
        data.setZoomlevel("17.0");
        db.addMeasureData(data);
        // The id is taken as the last one stored, so it must be read right after the insert and
        // before any other measure is added.
        int id = db.getLastMeasureid();
        db.addPolygonData(entries(points), id);
        return id;
    }

    /**
     * Entries carry only a point; ismidpoint stays false and marker stays null.
     */
    static ArrayList<DragMarker> entries(LatLng... points) {
        ArrayList<DragMarker> entries = new ArrayList<>();
        for (LatLng point : points) {
            DragMarker entry = new DragMarker();
            entry.point = point;
            entries.add(entry);
        }
        return entries;
    }

    /**
     * A new cursor sits before its first row, so moveToNext visits every row once; the cursor is
     * closed after reading.
     */
    static List<String> column(Cursor c, int column) {
        List<String> values = new ArrayList<>();
        while (c.moveToNext()) {
            values.add(c.getString(column));
        }
        c.close();
        return values;
    }

    @Test
    public void measuresFilterByTypeAndName() {
        add("North field", 1);
        add("Farm road", 2);
        add("South field", 1);
        // Rows come back in insertion order; type 0 matches every type and an empty name matches
        // every name.
        assertEquals(Arrays.asList("North field", "South field"), column(db.getMeasureData(1, ""), 1));
        assertEquals(Arrays.asList("Farm road"), column(db.getMeasureData(2, ""), 1));
        assertEquals(3, column(db.getMeasureData(0, ""), 1).size());
        assertEquals(Arrays.asList("North field", "South field"), column(db.getMeasureData(0, "field"), 1));
        // Name matching ignores case and finds parts of names: 'north' finds 'North field'.
        assertEquals(Arrays.asList("North field"), column(db.getMeasureData(1, "north"), 1));
        // Both filters apply together: type 2 with 'field' matches nothing.
        assertEquals(0, column(db.getMeasureData(2, "field"), 1).size());
    }

    @Test
    public void updatesReplaceValuesAndPoints() {
        int keep = add("Pond", 1, new LatLng(1, 1));
        int id = add("Field", 1, new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 0));
        MeasureData edited = new MeasureData();
        edited.setMeasuretype(1);
        edited.setUnits("250.5");
        edited.setUnittype("acre");
        edited.setPerimeter("70.25");
        edited.setZoomlevel("15.0");
        db.updateMeasureData(edited, id);
        db.updatePolygonData(entries(new LatLng(2, 2), new LatLng(3, 3)), id);
        db.updateMeasureName("Big field", id);

        Cursor row = db.getMeasureData(0, "Big");
        row.moveToFirst();
        // Columns 1 and 4 to 7 hold the name, zoom level, units, unit type and perimeter.
        assertEquals("Big field|15.0|250.5|acre|70.25", row.getString(1) + "|" + row.getString(4) + "|"
                + row.getString(5) + "|" + row.getString(6) + "|" + row.getString(7));
        row.close();
        // The update replaced the three old points by the two new ones.
        assertEquals(Arrays.asList("2.0", "3.0"), column(db.getPolygonlData(id), 1));
        // The update touched only its own id; the other measure keeps its name.
        assertEquals("Pond", db.getMeasureName(keep));

        db.deleteMeasureData(id);
        // Deleting a measure removes its points too.
        assertEquals(0, column(db.getPolygonlData(id), 1).size());
        assertEquals("", db.getMeasureName(id));
        assertEquals(Arrays.asList("1.0"), column(db.getPolygonlData(keep), 1));
        // With the newer measure deleted, the last id falls back to the remaining one.
        assertEquals(keep, db.getLastMeasureid());
    }

    @Test
    public void groupNamesAreStored() {
        db.addGroupData("Farm");
        // group is an SQL keyword, so the table name must be quoted.
        assertEquals(Arrays.asList("Farm"), column(db.getReadableDatabase().rawQuery("SELECT groupname FROM \"group\"", null), 0));
    }

    @Test
    public void touchFindsTheSavedMeasureUnderIt() {
        // Type 1 is hit-tested as an area, by whether the touch lies inside it.
        int area = add("Square", 1, new LatLng(0.001, 0.001), new LatLng(0.001, 0.002),
                new LatLng(0.002, 0.002), new LatLng(0.002, 0.001));
        // Type 2 is hit-tested as a path, by distance from its line.
        int path = add("Equator", 2, new LatLng(0, 0.003), new LatLng(0, 0.004));
        DataInstance.dataCursor(app);
        assertEquals(2, Utils.commonList.size());
        // Points come back in stored order, so index 2 is the third corner.
        assertEquals(new LatLng(0.002, 0.002), Utils.commonList.get(0).points.get(2));

        // (0.0015, 0.0015) is the centre of the square.
        assertEquals(area, DataInstance.checkTouchPolygonExist(new LatLng(0.0015, 0.0015), 17f));
        assertSame(Utils.commonList.get(0), Utils.selectedData);
        // This point lies above the square and well away from the path.
        assertEquals(-1, DataInstance.checkTouchPolygonExist(new LatLng(0.0025, 0.0015), 17f));
        // 12 m off the path: about 10 screen pixels at zoom 17, 80 at zoom 20
        LatLng beside = new LatLng(12 / 111195.0, 0.0035);
        // At zoom 17 near the equator a pixel is 156543.03392 / 2^17 ≈ 1.194 m, so the 24-pixel
        // range reaches about 28.7 m and 12 m off the path is a hit.
        assertEquals(path, DataInstance.checkTouchPolygonExist(beside, 17f));
        assertSame(Utils.commonList.get(1), Utils.selectedData);
        // At zoom 20 a pixel is about 0.149 m, so the range shrinks to about 3.6 m and the same
        // touch misses.
        assertEquals(-1, DataInstance.checkTouchPolygonExist(beside, 20f));
    }
}
