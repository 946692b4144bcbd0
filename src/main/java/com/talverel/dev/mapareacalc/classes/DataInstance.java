package com.talverel.dev.mapareacalc.classes;

import android.content.Context;
import android.database.Cursor;

import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.PolyUtil;
import com.talverel.dev.mapareacalc.dbhelper.DataBaseHelper;

import java.util.ArrayList;

/*
    Keeps the saved measures in Utils.commonList and finds the one under a touch on the map.
*/
public class DataInstance {

    /**
     * A touch this many screen pixels away from a saved path still hits it.
     */
    static int touchRange = 24;

    /**
     * Reads every saved measure and its points into a new Utils.commonList. When the database
     * cannot be opened the list stays empty.
     */
    public static void dataCursor(Context context) {
        ArrayList<CommonData> list = new ArrayList<>();
        try {
            DataBaseHelper db = new DataBaseHelper(context);
            Cursor measures = db.getMeasureAllData();
            if (measures.moveToFirst()) {
                do {
                    CommonData data = new CommonData();
                    data.measureid = measures.getInt(measures.getColumnIndex("measureid"));
                    data.measurename = measures.getString(measures.getColumnIndex("measurename"));
                    data.measuretype = measures.getInt(measures.getColumnIndex("measuretype"));
                    data.zoomlevel = measures.getString(measures.getColumnIndex("zoomlevel"));
                    data.units = measures.getString(measures.getColumnIndex("units"));
                    data.perimeter = measures.getString(measures.getColumnIndex("perimeter"));
                    Cursor points = db.getPolygonlData(data.measureid);
                    if (points.moveToFirst()) {
                        do {
                            data.points.add(new LatLng(Double.parseDouble(points.getString(points.getColumnIndex("latitude"))),
                                    Double.parseDouble(points.getString(points.getColumnIndex("longitude")))));
                        } while (points.moveToNext());
                    }
                    points.close();
                    list.add(data);
                } while (measures.moveToNext());
            }
            measures.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Utils.commonList = list;
    }

    /**
     * Returns the id of the first saved measure under the touched point and makes it
     * Utils.selectedData: an area when the point lies inside it, a distance when the point lies
     * within touchRange screen pixels of its path at this zoom. Returns -1 when none is hit.
     */
    public static int checkTouchPolygonExist(LatLng latLng, float zoom) {
        // Metres per screen pixel on 256-pixel Web Mercator tiles at this latitude and zoom.
        double metersPerPixel = 156543.03392 * Math.cos(Math.toRadians(latLng.latitude)) / Math.pow(2, zoom);
        for (CommonData data : Utils.commonList) {
            if (data.points.isEmpty()) {
                continue;
            }
            boolean hit;
            if (data.measuretype == 1) {
                hit = PolyUtil.containsLocation(latLng, data.points, true);
            } else {
                hit = PolyUtil.isLocationOnPath(latLng, data.points, true, touchRange * metersPerPixel);
            }
            if (hit) {
                Utils.selectedData = data;
                return data.measureid;
            }
        }
        return -1;
    }
}
