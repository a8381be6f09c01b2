/*
 * Calendar row model: an integer id plus slug and name text.
 */
package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class Calendar extends BaseModel {
    public int id;
    public String slug;
    public String name;
}
