package com.cynoria.timex.myApp;

import android.app.Application;
import android.content.Context;

import com.cynoria.timex.database.DatabaseConnection;

/**
 * The Application: keeps the app context and the open local database for the DAOs.
 */
public class MyApp extends Application {
    public static Context mContext;
    public static DatabaseConnection mDatabaseConnection;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        mDatabaseConnection = new DatabaseConnection(mContext);
        mDatabaseConnection.open();
    }
}
