package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Links one Category to one Event. _id is assigned by SQLite when the row is inserted.
 */
public class Event_Category extends BaseModel {
    public long _id;
    public Category category;
    public Event event;
}
