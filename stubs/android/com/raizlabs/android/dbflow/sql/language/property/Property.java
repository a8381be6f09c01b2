/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.Operator;

/** A typed column that makes the conditions of queries. */
public class Property<T> implements IProperty {

    private final String columnName;

    public Property(Class<?> table, String columnName) {
        this.columnName = columnName;
    }

    @Override
    public String getColumnName() {
        return columnName;
    }

    private String quoted() {
        return QueryBuilder.quote(columnName);
    }

    public Operator<T> eq(T value) {
        return new Operator<>(quoted(), "=", value);
    }

    public Operator<T> greaterThanOrEq(T value) {
        return new Operator<>(quoted(), ">=", value);
    }

    public Operator<T> lessThanOrEq(T value) {
        return new Operator<>(quoted(), "<=", value);
    }

    public Operator<String> like(String pattern) {
        return new Operator<>(quoted(), " LIKE ", pattern);
    }
}
