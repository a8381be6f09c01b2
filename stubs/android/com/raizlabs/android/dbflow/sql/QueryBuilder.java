/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.sql;

/** Quotes SQL names with backticks. */
public class QueryBuilder {

    public static String quote(String name) {
        return "`" + name.replace(".", "`.`") + "`";
    }

    public static String quoteIfNeeded(String name) {
        return name != null && !name.startsWith("`") ? quote(name) : name;
    }
}
