package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Links one Price to one Event. _id is assigned by SQLite when the row is inserted.
 */
public class Event_Price extends BaseModel {
    public long _id;
    public Price price;
    public Event event;
}
