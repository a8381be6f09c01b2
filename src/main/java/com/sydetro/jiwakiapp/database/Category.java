/*
 * Category row model with an integer id key, a label and a holder; existsOnDB loads the matching
 * row and reports whether one came back.
 */
package com.sydetro.jiwakiapp.database;

import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class Category extends BaseModel {
    public int id;
    public String label;
    public String holder;

    public static boolean existsOnDB(int id) {
        Category c = SQLite.select()
                .from(Category.class)
                .where(Category_Table.id.eq(id))
                .querySingle();
        return c != null;
    }
}
