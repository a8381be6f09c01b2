/*
 * Maps Category objects to the `Category` SQLite table for DBFlow, using the column order id,
 * label, holder throughout. Query code uses the static properties, writes go through the bind
 * methods into the placeholders of the SQL strings below, and loadFromCursor rebuilds a Category
 * from a row. Rows are keyed by the model's own id, which the insert binds explicitly.
 */
package com.sydetro.jiwakiapp.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Category_Table extends ModelAdapter<Category> {
    public static final Property<Integer> id;

    public static final Property<String> label;

    public static final Property<String> holder;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        id = new Property<>(Category.class, "id");

        label = new Property<>(Category.class, "label");

        holder = new Property<>(Category.class, "holder");

        // Same order as the columns in the insert and creation SQL.
        ALL_COLUMN_PROPERTIES = new IProperty[]{id, label, holder};
    }

    public Category_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Category> getModelClass() {
        return Category.class;
    }

    @Override
    public final Category newInstance() {
        return new Category();
    }

    @Override
    public final Property getProperty(String columnName) {
        // Accepts a column name with or without backticks; an unknown name throws
        // IllegalArgumentException instead of returning null.
        final String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`label`":
                return label;
            case "`holder`":
                return holder;
            case "`id`":
                return id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Category category) {
        // A null label or holder is put as a null value and stored as NULL in the row.
        contentValues.put("`id`", category.id);
        contentValues.put("`label`", category.label);
        contentValues.put("`holder`", category.holder);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Category category, int start) {
        // start shifts every index, so these values can follow columns that were bound earlier in
        // the same statement.
        databaseStatement.bindLong(1 + start, category.id);
        databaseStatement.bindStringOrNull(2 + start, category.label);
        databaseStatement.bindStringOrNull(3 + start, category.holder);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Category category) {
        // Four slots: id, label and holder for SET, then id again for WHERE. For id 3 and label
        // "Music" it binds 3, "Music", holder, 3, so the row is found and rewritten by its current
        // id.
        databaseStatement.bindLong(1, category.id);
        databaseStatement.bindStringOrNull(2, category.label);
        databaseStatement.bindStringOrNull(3, category.holder);
        databaseStatement.bindLong(4, category.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Category category) {
        // The id is the only value the delete statement needs.
        databaseStatement.bindLong(1, category.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Category category) {
        // Missing or NULL columns yield the type's default, so a row with a NULL label loads with
        // label null.
        category.id = flowCursor.getIntOrDefault("id");
        category.label = flowCursor.getStringOrDefault("label");
        category.holder = flowCursor.getStringOrDefault("holder");
    }

    @Override
    public final boolean exists(Category category, DatabaseWrapper databaseWrapper) {
        // Runs a count query limited by getPrimaryConditionClause. It is true only when some row
        // has this id.
        return SQLite.selectCountOf()
                .from(Category.class)
                .where(getPrimaryConditionClause(category))
                .hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Category category) {
        return OperatorGroup.clause()
                .and(id.eq(category.id));
    }

    @Override
    public final String getCompiledStatementQuery() {
        // All three columns, filled by bindToInsertStatement in the order id, label, holder.
        return "INSERT INTO `Category`(`id`,`label`,`holder`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // The primary key is on the model-supplied id, with no AUTOINCREMENT, so two inserts with
        // the same id conflict.
        return "CREATE TABLE IF NOT EXISTS `Category`(`id` INTEGER, `label` TEXT, `holder` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Category` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Category`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        // Sets id to the same value it is matched on, so an update never changes a row's key by
        // itself.
        return "UPDATE `Category` SET `id`=?,`label`=?,`holder`=? WHERE `id`=?";
    }
}
