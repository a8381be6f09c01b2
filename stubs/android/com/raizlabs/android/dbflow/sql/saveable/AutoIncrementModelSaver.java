/*
 * Stand-in for DBFlow (com.raizlabs.android.dbflow), which no registry here serves: only the
 * generic machinery that the app calls, over Android's own SQLiteDatabase.
 */
package com.raizlabs.android.dbflow.sql.saveable;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;

/**
 * Saver for tables with an autoincrementing key: a model without a key is inserted without it,
 * and gets the key that SQLite assigns; one with a key is inserted with it.
 */
public class AutoIncrementModelSaver<T> extends ModelSaver<T> {

    @Override
    public long insert(T model) {
        ModelAdapter<T> adapter = getModelAdapter();
        Number key = adapter.getAutoIncrementingId(model);
        if (key == null || key.longValue() <= 0) {
            return super.insert(model);
        }
        DatabaseStatement statement = adapter.getDatabase().compileStatement(adapter.getCompiledStatementQuery());
        try {
            adapter.bindToStatement(statement, model);
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }
}
