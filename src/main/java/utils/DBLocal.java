/*
 * Provides the same kind of row store as DBHelper, but in its own file, DBLocal.db, and table,
 * REQUEST_APP. It adds one lookup, getRecord, which finds rows by package name. Each row holds a
 * package name, time, points and offer id as text, keyed by an automatic integer id. The helper
 * opens the file lazily on the first database call. clearDb or a schema version change wipes the
 * table by dropping and recreating it.
 */
package utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class DBLocal extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "DBLocal.db";
    public static final String TABLE_NAME = "REQUEST_APP";
    public static final String APPS_ID = "id";
    public static final String APPS_PACKAGE_NAME = "package_name";
    public static final String APPS_INSTALL_TIME = "install_time";
    public static final String APPS_POINTS = "points";
    public static final String OFFER_ID = "offer_id";


    public DBLocal(Context context) {
        // Version 1; onUpgrade runs only when this number is raised.
        super(context, DATABASE_NAME, null, 1);
    }

    //create the table

    @Override
    public void onCreate(SQLiteDatabase db) {
        // id doubles as SQLite's rowid, so inserts without an id get the next free number.
        db.execSQL("CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" (id integer primary key, package_name text,install_time text, points text, offer_id text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Upgrading discards all stored rows.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }

    public void clearDb() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row is removed and ids restart from 1 after the table is recreated.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
        onCreate(db);
    }


    //insert data
    public boolean insertApp(String pname, String time, String points, String offerId) {
        // Returns true whatever db.insert reports.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(APPS_PACKAGE_NAME, pname);
        contentValues.put(APPS_INSTALL_TIME, time);
        contentValues.put(APPS_POINTS, points);
        contentValues.put(OFFER_ID, offerId);
        db.insert(TABLE_NAME, null, contentValues);
        return true;
    }

    //get data
    public Cursor getData(int id) {
        // The cursor is unpositioned, holds at most one row and must be closed by the caller.
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME + " where id=" + id + "", null);
        return res;
    }

    //get number of records
    public int numberOfRows() {
        int numRows = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        try {
            // Errors are caught and reported as a count of 0.
            numRows = (int) DatabaseUtils.queryNumEntries(db, TABLE_NAME);
        } catch (Exception e) {
        }
        return numRows;
    }



    // delete records
    public Integer deleteApp(Integer id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns how many rows were deleted, 0 when the id is absent.
        return db.delete(TABLE_NAME,
                "id = ? ",
                new String[]{Integer.toString(id)});
    }

    //get all aap name
    public ArrayList<String> getAllAppName() {
        ArrayList<String> array_list = new ArrayList<String>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        // An empty table leaves the cursor after the last row, so the result is an empty list.
        res.moveToFirst();

        while (res.isAfterLast() == false) {
            array_list.add(res.getString(res.getColumnIndex(APPS_PACKAGE_NAME)));
            res.moveToNext();
        }
        res.close();
        return array_list;
    }

    //get all aap
    public Cursor getAllApp() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor res = db.rawQuery("select * from " + TABLE_NAME, null);
        // The caller gets the cursor already on row one and must close it.
        res.moveToFirst();
        return res;
    }
    //get Record
    public Cursor getRecord(String pkg) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The package name is bound as a ? argument. The cursor is unpositioned and holds every
        // row with that name, since package_name is not unique. The caller must close it.
        Cursor res = db.rawQuery("select * from " + TABLE_NAME+" where package_name=?", new String[]{String.valueOf(pkg)});
        return res;
    }
}
