package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * Definition of AppDatabase with its tables, as DBFlow's processor would generate it. FlowManager
 * finds it through META-INF/services when App calls FlowManager.init.
 */
public final class AppDatabase_Database extends DatabaseDefinition {

    public AppDatabase_Database() {
        addModelAdapter(new Location_Table(this));
        addModelAdapter(new Calendar_Table(this));
        addModelAdapter(new Category_Table(this));
        addModelAdapter(new Price_Table(this));
        addModelAdapter(new Event_Table(this));
        addModelAdapter(new Event_Category_Table(this));
        addModelAdapter(new Event_Price_Table(this));
    }

    @Override
    public final String getDatabaseName() {
        return AppDatabase.NAME;
    }

    @Override
    public final int getDatabaseVersion() {
        return AppDatabase.VERSION;
    }
}
