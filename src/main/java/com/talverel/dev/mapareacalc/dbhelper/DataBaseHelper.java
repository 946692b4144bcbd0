/*
 * Keeps saved measurements in SQLite. Areacalc has one row per measurement, polygon holds that
 * measurement's points keyed by measureid, and group holds group names. The constructor makes sure
 * the file exists, then opens its own read-write connection in myDataBase and runs the CREATE
 * TABLE IF NOT EXISTS statements on it. Query methods return open cursors that the caller must
 * close. Write methods get the helper's writable database and close it when done, and the next
 * getWritableDatabase reopens it. addMeasureData returns no id, so saving points takes
 * addMeasureData, then getLastMeasureid, then addPolygonData with that id.
 */
package com.talverel.dev.mapareacalc.dbhelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.talverel.dev.mapareacalc.classes.DragMarker;
import com.talverel.dev.mapareacalc.classes.MeasureData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

    private static String DB_NAME = "Areacalculator.sqlite";

    public SQLiteDatabase myDataBase;

    private Context mycontext;

    /**
     * Set in the constructor with a trailing "/", so DB_PATH + DB_NAME is the full file path.
     */
    private String DB_PATH = "";

    private static String TABLE_NAME = "Areacalc";
    /**
     * "group" is an SQL keyword, so the name is kept in double quotes, which SQL reads as a table
     * name.
     */
    private static String TABLE_NAME_GROUP = "\"group\"";
    private static String TABLE_NAME_POLYGON = "polygon";

    public DataBaseHelper(Context context) throws IOException {

        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        // The database folder is the one where SQLiteOpenHelper stores DB_NAME.
        DB_PATH = mycontext.getDatabasePath(DB_NAME).getParent() + "/";
        // If the file is missing, createdatabase makes it before opendatabase opens it, so
        // opendatabase never opens a path that does not exist.
        boolean dbexist = checkdatabase();
        if (dbexist) {
            opendatabase();
        } else {
            createdatabase();
            opendatabase();
        }
    }

    /**
     * Acts only when the file is missing. getReadableDatabase makes SQLiteOpenHelper create the
     * file at its default path and run onCreate. An IOException from the copy step becomes an
     * Error, which a catch of Exception does not catch.
     */
    public void createdatabase() throws IOException {
        boolean dbexist = checkdatabase();
        if (dbexist) {
        } else {
            this.getReadableDatabase();
            try {
                copydatabase();
            } catch (IOException e) {
                e.printStackTrace();
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Checks only that the file exists on disk, not what tables it holds.
     */
    private boolean checkdatabase() {
        boolean checkdb;
        try {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {
            System.out.println("Database doesn't exist");
            checkdb = false;
        }
        return checkdb;
    }

    private void copydatabase() throws IOException {
        // openOrCreateDatabase creates an empty database at the path if none is there, and closing
        // it at once leaves only the file.
        mycontext.openOrCreateDatabase(DB_PATH+DB_NAME, Context.MODE_PRIVATE, null).close();
    }

    /**
     * This connection is separate from the one the helper manages. SQLiteOpenHelper runs onCreate
     * only for a new database, so calling it here adds any missing table on every open.
     */
    public void opendatabase() throws SQLException {
        String mypath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
        onCreate(myDataBase);
    }

    /**
     * Closes the direct connection first, then the helper's own; the two are independent handles.
     */
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // measureid is AUTOINCREMENT, so ids only grow and are not reused after deletes.
        // getLastMeasureid reads column 0 and getMeasureName reads column 1, so changing the
        // column order breaks them.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(measureid INTEGER PRIMARY KEY AUTOINCREMENT, measurename VARCHAR, maptype INTEGER, measuretype INTEGER, zoomlevel VARCHAR, units VARCHAR, unittype VARCHAR, perimeter VARCHAR)");
        // latitude and longitude are VARCHAR columns with TEXT affinity, so the doubles inserted
        // are stored as text.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_POLYGON + "(measureid INTEGER, latitude VARCHAR, longitude VARCHAR, ismidpoint BOOL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME_GROUP + "(groupname VARCHAR)");
    }

    // Adding new measure data
    public void addMeasureData(MeasureData data) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("measurename",data.getMeasurename());
        values.put("maptype", data.getMaptype());
        values.put("measuretype", data.getMeasuretype());
        values.put("zoomlevel", data.getZoomlevel());
        // Prepending an empty string turns a null into the text "null" rather than SQL NULL.
        // zoomlevel and measurename are put as they are, so a null there stays NULL.
        values.put("units", "" + data.getUnits());
        values.put("unittype", "" + data.getUnittype());
        values.put("perimeter", "" + data.getPerimeter());
        // Inserting Row
        db.insert(TABLE_NAME, null, values);
        // This closes the helper's shared writable database; the next getWritableDatabase call
        // opens it again.
        db.close();
    }

    public void addGroupData(String groupname){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("groupname",groupname);
        // Inserting Row
        db.insert(TABLE_NAME_GROUP, null, values);
        db.close();
    }
    // Adding polygon data
    public void addPolygonData(ArrayList<DragMarker> data, int measureid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Inserts one row per marker, all with the given measureid; an empty list inserts nothing.
        for (int a = 0; a < data.size(); a++) {
            ContentValues values = new ContentValues();
            values.put("measureid", measureid);
            values.put("latitude", data.get(a).point.latitude);
            values.put("longitude", data.get(a).point.longitude);
            // The boolean is stored as 1 or 0.
            values.put("ismidpoint", data.get(a).ismidpoint);
            db.insert(TABLE_NAME_POLYGON, null, values);
        }
        db.close();
    }


    // Getting last measureid
    public int getLastMeasureid() {
        int last_measureid = -1;
        SQLiteDatabase db = this.getWritableDatabase();
        // Getting data
        String selectQuery = "SELECT * FROM " + TABLE_NAME + " ORDER BY measureid DESC LIMIT 1";
        Cursor data = db.rawQuery(selectQuery, null);
        if (data.moveToFirst()) {
            try {
                // Column 0 is measureid. If the table is empty or the value does not parse, the
                // method returns -1.
                last_measureid = Integer.parseInt("" + data.getString(0));
            } catch (Exception e) {
            }
        }
        data.close();
        //returns -1 if no measure is found
        return last_measureid;
    }

    // Getting all saved data from table
    public Cursor getMeasureAllData() {
        // Returns the cursor open; the caller must close it.
        String selectQuery = "SELECT  * FROM " + TABLE_NAME;
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery, null);
    }

    // Getting measure data filtered by measure type and name
    public Cursor getMeasureData(int measuretype,String measurename) {
        String selectQuery="";

        // Types 1 and 2 limit the search to that type; any other value, such as 0, searches all
        // types. The name is bound as a LIKE parameter wrapped in %, so "lot" matches "Back lot
        // 2", and % or _ in the name act as wildcards.
        if (measuretype == 1 || measuretype == 2) {
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " where measuretype= " + measuretype+ " and measurename Like ?";
        } else {
            selectQuery = "SELECT  * FROM " + TABLE_NAME+ " where measurename Like ?";
        }
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery, new String[]{"%" + measurename + "%"});
    }

    // Getting polygonal data from saved database based on measureid
    public Cursor getPolygonlData(int measureid) {
        String selectQuery = "SELECT  * FROM " + TABLE_NAME_POLYGON + " where measureid=" + measureid;
        SQLiteDatabase db = this.getWritableDatabase();
        return db.rawQuery(selectQuery, null);
    }

    // Updating data
    public void updateMeasureData(MeasureData data, int measureid) {
        // measurename is left unchanged by this update.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("maptype", data.getMaptype());
        values.put("measuretype", data.getMeasuretype());
        values.put("zoomlevel", data.getZoomlevel());
        values.put("units", "" + data.getUnits());
        values.put("unittype", "" + data.getUnittype());
        values.put("perimeter", "" + data.getPerimeter());

        // updating Row based on the id
        db.update(TABLE_NAME, values, "measureid = ? ", new String[]{"" + measureid});
        db.close();
    }

    // Updating data
    public void updatePolygonData(ArrayList<DragMarker> data, int measureid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting all rows based on id
        String deleteQuery = "Delete  FROM " + TABLE_NAME_POLYGON + " where measureid=" + measureid;
        db.execSQL(deleteQuery);
        // adding currently edited polygon values
        for (int a = 0; a < data.size(); a++) {
            ContentValues values = new ContentValues();
            values.put("measureid", measureid);
            values.put("latitude", data.get(a).point.latitude);
            values.put("longitude", data.get(a).point.longitude);
            values.put("ismidpoint", data.get(a).ismidpoint);
            db.insert(TABLE_NAME_POLYGON, null, values);
        }
        db.close();
    }

    // delete data based on measure id
    public void deleteMeasureData(int measureid) {
        SQLiteDatabase db = this.getWritableDatabase();
        // deleting all rows based on id
        String deleteQuery = "Delete  FROM " + TABLE_NAME + " where measureid=" + measureid;
        db.execSQL(deleteQuery);
        deleteQuery = "Delete  FROM " + TABLE_NAME_POLYGON + " where measureid=" + measureid;
        db.execSQL(deleteQuery);
        db.close();
    }
    // get measure name from the database based on id
    public String getMeasureName(int measureid){
        // Returns "" when no row has the id; column 1 is measurename in the table definition.
        String measurename="";
        // Getting data
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM " + TABLE_NAME + " where measureid=" + measureid;
        Cursor data = db.rawQuery(selectQuery, null);
        if (data.moveToFirst()) {
            measurename=data.getString(1);
        }
        data.close();
        return measurename;
    }
    // saving new measure name
    public void updateMeasureName(String measurename,int measureid){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("measurename", measurename);
        // Changing measure name based on id
        db.update(TABLE_NAME, values, "measureid = ? ", new String[]{"" + measureid});
        db.close();
    }
    /**
     * The constructor fixes the version at 1, so SQLiteOpenHelper calls this only after that
     * number is raised.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
