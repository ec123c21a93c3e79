/*
 * Holds one SQLite file: the constructor builds an open helper, open() obtains the writable
 * database and getDatabase() hands it out, returning null until open() has run. The helper creates
 * the student and item tables through their DAOs on first use and, on a version change, drops the
 * student table and runs the creation step again. Calls go open, then database work, then close.
 */
package com.cynoria.timex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cynoria.timex.database.dao.RE_ItemMasterDao;
import com.cynoria.timex.database.dao.RE_StudentMasterDao;
import com.cynoria.timex.database.item.ItemMaster;
import com.cynoria.timex.database.item.StudentMaster;

public class DatabaseConnection {

    private static final String DATABASE_NAME = "departmental.db";

    /**
     * Raising this number makes the helper call onUpgrade on the next open.
     */
    public static final int DATABASE_CURRENT_VERSION = 1;


    private final Context mContext;

    private DatabaseHelper mOpenHelper;
    private SQLiteDatabase mDB;


    public DatabaseConnection(Context appContext) {
        this.mContext = appContext;
        mOpenHelper = new DatabaseHelper(appContext);
    }

    public final Context getContext() {
        return mContext;
    }

    public final SQLiteDatabase getDatabase() {
        return this.mDB;
    }

    /**
     * Create and/or open the database for writing.
     *
     * @throws android.database.SQLException  mOpenHelper cannot be successfully opened
     */
    public final void open() {
        if (mOpenHelper == null)
            return;

        // Creates the file and runs onCreate when it is new, or onUpgrade when its stored version
        // is lower.
        mDB = mOpenHelper.getWritableDatabase();
    }

    /**
     * Close the database connection.
     */
    public final void close() {
        if (mDB != null) mDB.close();
    }


    public static final class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_CURRENT_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            new RE_StudentMasterDao(StudentMaster.class).createTable(db);
            new RE_ItemMasterDao(ItemMaster.class).createTable(db);
        }



        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            StringBuffer sqlBuffer = new StringBuffer("DROP TABLE IF EXISTS ");
            db.execSQL(sqlBuffer.append("Stu_Studentmaster").toString());
            onCreate(db);
        }
    }

}
