/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * One database and its tables. The app's definition (what DBFlow's processor would generate)
 * extends this class, adds its table adapters in its constructor and is listed in
 * META-INF/services/com.raizlabs.android.dbflow.config.DatabaseDefinition for FlowManager.init.
 */
public abstract class DatabaseDefinition {

    private final List<ModelAdapter<?>> modelAdapters = new ArrayList<>();
    private SQLiteOpenHelper helper;
    private DatabaseWrapper wrapper;

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    protected void addModelAdapter(ModelAdapter<?> adapter) {
        modelAdapters.add(adapter);
    }

    public List<ModelAdapter<?>> getModelAdapters() {
        return modelAdapters;
    }

    /** Opens the database file, creating each table that is not there yet. */
    void open(Context context) {
        close();
        helper = new SQLiteOpenHelper(context, getDatabaseName() + ".db", null, getDatabaseVersion()) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                createTables(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                createTables(db);
            }
        };
        wrapper = new DatabaseWrapper(helper.getWritableDatabase());
    }

    private void createTables(SQLiteDatabase db) {
        for (ModelAdapter<?> adapter : modelAdapters) {
            db.execSQL(adapter.getCreationQuery());
        }
    }

    void close() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    public DatabaseWrapper getWritableDatabase() {
        return wrapper;
    }
}
