/*
 * Maps Calendar objects to and from the `Calendar` SQLite table for DBFlow. Static Property
 * objects name each column for query building. The bind methods copy fields into statement slots
 * or ContentValues in one fixed column order, and loadFromCursor copies a result row back into a
 * Calendar. The SQL strings at the end have their placeholders in that same order, so a column
 * change must touch the bind methods and the strings together.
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

public final class Calendar_Table extends ModelAdapter<Calendar> {
    public static final Property<Integer> id;

    public static final Property<String> slug;

    public static final Property<String> name;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        id = new Property<>(Calendar.class, "id");

        slug = new Property<>(Calendar.class, "slug");

        name = new Property<>(Calendar.class, "name");

        ALL_COLUMN_PROPERTIES = new IProperty[]{id, slug, name};
    }

    public Calendar_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Calendar> getModelClass() {
        return Calendar.class;
    }

    @Override
    public final Calendar newInstance() {
        return new Calendar();
    }

    @Override
    public final Property getProperty(String columnName) {
        // quoteIfNeeded wraps a bare name in backticks, so "slug" and "`slug`" reach the same
        // case; any other name, including another table's column, throws.
        final String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`id`":
                return id;
            case "`name`":
                return name;
            case "`slug`":
                return slug;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Calendar calendar) {
        // Keys carry the same backticks as the SQL. id is put as an int, so it is always written,
        // and a Calendar whose id was never set goes in under 0.
        contentValues.put("`id`", calendar.id);
        contentValues.put("`slug`", calendar.slug);
        contentValues.put("`name`", calendar.name);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Calendar calendar, int start) {
        // start shifts every index, so these values can follow columns that were bound earlier in
        // the same statement.
        databaseStatement.bindLong(1 + start, calendar.id);
        databaseStatement.bindStringOrNull(2 + start, calendar.slug);
        databaseStatement.bindStringOrNull(3 + start, calendar.name);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Calendar calendar) {
        // Slots 1 to 3 fill the SET list and slot 4 the WHERE clause, all from the current id.
        // With id 5 this becomes SET id=5, ... WHERE id=5. So changing id on a loaded object and
        // then updating targets the new id, not the row it came from.
        databaseStatement.bindLong(1, calendar.id);
        databaseStatement.bindStringOrNull(2, calendar.slug);
        databaseStatement.bindStringOrNull(3, calendar.name);
        databaseStatement.bindLong(4, calendar.id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Calendar calendar) {
        // Fills the single placeholder of getDeleteStatementQuery.
        databaseStatement.bindLong(1, calendar.id);
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Calendar calendar) {
        // If a column is missing from the cursor or holds NULL, the field gets the type's default
        // instead of throwing, so a partial projection leaves those fields at 0 or null.
        calendar.id = flowCursor.getIntOrDefault("id");
        calendar.slug = flowCursor.getStringOrDefault("slug");
        calendar.name = flowCursor.getStringOrDefault("name");
    }

    @Override
    public final boolean exists(Calendar calendar, DatabaseWrapper databaseWrapper) {
        // Counts rows matching the primary-key clause, and hasData is true when that count is
        // above zero. There is no guard on id, so an id of 0 is looked up like any other.
        return SQLite.selectCountOf()
                .from(Calendar.class)
                .where(getPrimaryConditionClause(calendar))
                .hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Calendar calendar) {
        return OperatorGroup.clause()
                .and(id.eq(calendar.id));
    }

    @Override
    public final String getCompiledStatementQuery() {
        return "INSERT INTO `Calendar`(`id`,`slug`,`name`) VALUES (?,?,?)";
    }

    @Override
    public final String getCreationQuery() {
        // There is no AUTOINCREMENT and the insert always binds the model's id, so inserting a
        // second Calendar with an id already stored conflicts with the primary key.
        return "CREATE TABLE IF NOT EXISTS `Calendar`(`id` INTEGER, `slug` TEXT, `name` TEXT, PRIMARY KEY(`id`))";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Calendar` WHERE `id`=?";
    }

    @Override
    public final String getTableName() {
        return "`Calendar`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Calendar` SET `id`=?,`slug`=?,`name`=? WHERE `id`=?";
    }
}
