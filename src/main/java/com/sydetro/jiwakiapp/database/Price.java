/*
 * Price model row with an id, type and amount; existsOnDB checks for a stored row by id.
 */
package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Price extends BaseModel {

    public int id;
    public String type;
    public String amount;

    /**
     * Loads the whole matching row and reports whether one was found.
     */
    public static boolean existsOnDB(int id) {
        Price price = SQLite.select()
                .from(Price.class)
                .where(Price_Table.id.eq(id))
                .querySingle();
        return price != null;
    }
}
