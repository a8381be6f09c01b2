/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

/** A condition that writes itself as SQL with ? placeholders, adding its values to args. */
public interface SQLOperator {

    void appendConditionToQuery(StringBuilder query, List<String> args);
}
