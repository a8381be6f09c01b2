/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/** Finds the app's database definitions, opens them and hands out each table's adapter. */
public class FlowManager {

    private static final Map<Class<?>, ModelAdapter<?>> adapters = new HashMap<>();
    private static final Map<Class<?>, DatabaseDefinition> databases = new HashMap<>();

    /** Opens every listed database anew, so a new Application starts on its own files. */
    public static synchronized void init(Context context) {
        for (DatabaseDefinition definition : databases.values()) {
            definition.close();
        }
        adapters.clear();
        databases.clear();
        for (DatabaseDefinition definition : ServiceLoader.load(DatabaseDefinition.class, FlowManager.class.getClassLoader())) {
            for (ModelAdapter<?> adapter : definition.getModelAdapters()) {
                adapters.put(adapter.getModelClass(), adapter);
                databases.put(adapter.getModelClass(), definition);
            }
            definition.open(context.getApplicationContext());
        }
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        ModelAdapter<T> adapter = (ModelAdapter<T>) adapters.get(table);
        if (adapter == null) {
            throw new IllegalStateException("No table for " + table + ": call FlowManager.init(context) first");
        }
        return adapter;
    }

    public static String getTableName(Class<?> table) {
        return getModelAdapter(table).getTableName();
    }

    public static synchronized DatabaseWrapper getWritableDatabaseForTable(Class<?> table) {
        getModelAdapter(table);
        return databases.get(table).getWritableDatabase();
    }
}
