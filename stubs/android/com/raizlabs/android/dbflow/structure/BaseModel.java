/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

/** A model that saves itself through its table's adapter. */
public class BaseModel {

    @SuppressWarnings("unchecked")
    private <T> ModelAdapter<T> adapter() {
        return (ModelAdapter<T>) FlowManager.getModelAdapter(getClass());
    }

    /** Updates the row when exists() finds it, else inserts it. */
    public boolean save() {
        return adapter().save(this);
    }

    public boolean update() {
        return adapter().update(this);
    }
}
