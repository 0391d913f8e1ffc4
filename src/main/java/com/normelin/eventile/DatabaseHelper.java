/*
 * SQLite helper for "Eventile.db" at schema version 1 with two tables: Allevent, one row per event
 * keyed by event_id, and appconf, type/key/value configuration rows keyed by Id. The insert
 * methods copy each argument into ContentValues under the column constants and turn insert's -1
 * error result into false. The query methods return raw Cursors that the caller must close; the
 * "Custom" variants append a caller-supplied clause. The field db, opened when the object is
 * built, is used by DeleteAllVelues and close.
 */
package com.normelin.eventile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import androidx.annotation.Nullable;

import com.normelin.eventile.Adapter.DBAdapter;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "Eventile.db";
    private static final String TABLE_NAME = "Allevent";
    private static final String TABLE_NAME1 = "appconf";

    /**
     * Column names of Allevent, in the order insertData fills them.
     */
    public static final String COL_1 = "event_id";
    public static final String COL_2 = "event_title";
    public static final String COL_3 = "category_name";
    public static final String COL_4 = "count";
    public static final String COL_6 = "date";
    public static final String COL_7 = "end_date";
    public static final String COL_8= "end_time";
    public static final String COL_9= "event_logo";
    public static final String COL_10= "event_unique_id";
    public static final String COL_11= "event_visibility_id";
    public static final String COL_12= "ext";
    public static final String COL_13= "first_name";
    public static final String COL_14= "isLike";
    public static final String COL_15= "last_name";
    public static final String COL_16= "latitude";
    public static final String COL_17= "like_count";
    public static final String COL_18= "longitude";
    public static final String COL_19= "min_price";
    public static final String COL_20= "name";
    public static final String COL_21= "organizer_id";
    public static final String COL_22= "organizer_name";
    public static final String COL_23= "price";
    public static final String COL_24= "start_date";
    public static final String COL_25= "start_time";
    public static final String COL_26= "status";
    public static final String COL_27= "sub_category_name";
    public static final String COL_28= "tag_name";
    public static final String COL_29= "venue_city";
    public static final String COL_30= "venue_id";
    public static final String COL_31= "venue_name";

    /**
     * Column names of appconf, used by insertDataToappcon.
     */
    public static final String COL1 = "Id";
    public static final String COL2= "type";
    public static final String COL3 = "meta_key";
    public static final String COL4= "meta_value";
    public static final String COL5= "meta_order";

    private SQLiteDatabase myDataBase;
    /**
     * Opened while the object is constructed, after the super constructor has set up the helper,
     * so the first construction on a device already runs onCreate and creates both tables.
     */
    SQLiteDatabase db = getWritableDatabase();
    private static DBAdapter mDBConnection;

    public DatabaseHelper(@Nullable Context context) {
        // Version 1; raising this number makes onUpgrade drop and recreate both tables, losing all
        // stored rows.
        super(context, DATABASE_NAME, null, 1);


    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // event_id is an INTEGER PRIMARY KEY, so inserting an id that is already stored fails and
        // insertData returns false instead of adding a duplicate row.
        db.execSQL("create table " + TABLE_NAME +" (event_id INTEGER PRIMARY KEY,event_title TEXT,category_name TEXT," +
                "count INTEGER,date INTEGER,end_date TEXT,end_time TEXR,event_logo TEXT,event_unique_id TEXT," +
                "event_visibility_id INTEGER,ext TEXT,first_name TEXT,isLike INTEGER,last_name TEXT," +
                "latitude TEXT,like_count TEXT,longitude TEXT,min_price TEXT,name TEXT," +
                "organizer_id INTEGER,organizer_name TEXT,price INTEGER,start_date TEXT,start_time TEXT," +
                "status INTEGER,sub_category_name TEXT,tag_name TEXT,venue_city TEXT,venue_id INTEGER," +
                "venue_name TEXT)");


        // Id is the key of appconf in the same way, so a repeated Id is rejected by
        // insertDataToappcon.
        db.execSQL("create table " + TABLE_NAME1 +" (Id INTEGER PRIMARY KEY,type INTEGER,meta_key TEXT,meta_value TEXT,meta_order TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrades keep no data: both tables are dropped, then onCreate rebuilds them empty.
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_NAME1);
        onCreate(db);
    }


    public boolean insertData(Integer event_id,String event_title,String category_name,Integer count,Integer date,
                              String end_date,String end_time,String event_logo,String event_unique_id,
                              Integer event_visibility_id,String ext,String first_name,Integer isLike,
                              String last_name,String latitude,String like_count,String longitude,
                              String min_price,String name,Integer organizer_id,String organizer_name,
                              Integer price,String start_date,String start_time,Integer status,String sub_category_name,
                              String tag_name,String venue_city,Integer venue_id,String venue_name){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL_1, event_id);
        contentValues.put(COL_2, event_title);
        contentValues.put(COL_3, category_name);
        contentValues.put(COL_4, count);
        contentValues.put(COL_6, date);
        contentValues.put(COL_7, end_date);
        contentValues.put(COL_8, end_time);
        contentValues.put(COL_9, event_logo);
        contentValues.put(COL_10, event_unique_id);
        contentValues.put(COL_11, event_visibility_id);
        contentValues.put(COL_12, ext);
        contentValues.put(COL_13, first_name);
        contentValues.put(COL_14, isLike);
        contentValues.put(COL_15, last_name);
        contentValues.put(COL_16, latitude);
        contentValues.put(COL_17, like_count);
        contentValues.put(COL_18, longitude);
        contentValues.put(COL_19, min_price);
        contentValues.put(COL_20, name);
        contentValues.put(COL_21, organizer_id);
        contentValues.put(COL_22, organizer_name);
        contentValues.put(COL_23, price);
        contentValues.put(COL_24, start_date);
        contentValues.put(COL_25, start_time);
        contentValues.put(COL_26, status);
        contentValues.put(COL_27, sub_category_name);
        contentValues.put(COL_28, tag_name);
        contentValues.put(COL_29, venue_city);
        contentValues.put(COL_30, venue_id);
        contentValues.put(COL_31, venue_name);

        // SQLiteDatabase.insert reports errors such as a repeated key by returning -1 rather than
        // throwing, and that result is mapped to false.
        long result = db.insert(TABLE_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }


    public boolean insertDataToappcon(Integer id, Integer type, String meta_key, String meta_value, String meta_order){
        SQLiteDatabase db=this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COL1, id);
        contentValues.put(COL2, type);
        contentValues.put(COL3, meta_key);
        contentValues.put(COL4, meta_value);
        contentValues.put(COL5, meta_order);


        long result = db.insert(TABLE_NAME1, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * Returns every Allevent row; the cursor stays open until the caller closes it.
     */
    public Cursor getAlldata() {
        SQLiteDatabase db= this.getWritableDatabase();

        Cursor res = db.rawQuery("select * from "+TABLE_NAME, null);
        return res;

    }

    public Cursor getAppconfAlldata() {
        SQLiteDatabase db= this.getWritableDatabase();

        Cursor res = db.rawQuery("select * from "+TABLE_NAME1, null);
        return res;

    }

    /**
     * The clause is appended after one space, so the caller passes it complete, for example "where
     * venue_city = 'X'", which gives "select * from Allevent where venue_city = 'X'". An empty
     * string returns all rows.
     */
    public Cursor getAlldataCustom(String where) {
        SQLiteDatabase db= this.getWritableDatabase();

        Cursor res = db.rawQuery("select * from "+TABLE_NAME +" "+where, null);
        return res;

    }
    /**
     * Same as getAlldataCustom but over appconf.
     */
    public Cursor getAppConfAlldataCustom(String where) {
        SQLiteDatabase db= this.getWritableDatabase();

        Cursor res = db.rawQuery("select * from "+TABLE_NAME1 +" "+where, null);
        return res;

    }



    /**
     * Returns each stored event_id once; because event_id is the primary key, this gives one row
     * per stored event.
     */
    public Cursor removeduplicate(){
        SQLiteDatabase db= this.getWritableDatabase();

        Cursor res = db.rawQuery("select DISTINCT event_id FROM "+TABLE_NAME, null);
        return res;

    }


    public Integer deleteData(String id){
        SQLiteDatabase db= this.getWritableDatabase();
        // The id is passed as a bound argument; the result is the number of rows deleted, 0 when
        // no event has that id.
        return db.delete(TABLE_NAME,COL_1+" = ?",new String[]{id});
    }
    /**
     * Empties Allevent through the field db while leaving appconf untouched.
     */
    public void DeleteAllVelues() {
        db.execSQL("delete from " + TABLE_NAME);
    }
    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
            super.close();
        }
    }


}
