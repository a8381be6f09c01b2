/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A query on one table, without conditions yet. */
public class From<T> {

    final Class<T> table;
    final boolean count;

    From(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    public Where<T> where(SQLOperator... conditions) {
        Where<T> where = new Where<>(this);
        for (SQLOperator condition : conditions) {
            where.and(condition);
        }
        return where;
    }

    public List<T> queryList() {
        return where().queryList();
    }
}
