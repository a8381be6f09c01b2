/*
 * Stores link rows, each pairing one Category with one Event, in the `Event_Category` table, keyed
 * by its own auto-increment _id. Only the two related ids are written. loadFromCursor turns them
 * back into full Category and Event objects with one extra query each. There are two insert forms:
 * getInsertStatementQuery leaves _id to SQLite and is filled by bindToInsertStatement with start
 * 0, while getCompiledStatementQuery includes _id and is filled by bindToStatement. After an
 * insert, the new key reaches the object through updateAutoIncrement.
 */
package com.sydetro.jiwakiapp.database;

import android.content.ContentValues;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.sql.saveable.AutoIncrementModelSaver;
import com.raizlabs.android.dbflow.sql.saveable.ModelSaver;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Event_Category_Table extends ModelAdapter<Event_Category> {
    public static final Property<Long> _id;

    public static final Property<Integer> category_id;

    public static final Property<Integer> event_id;

    public static final IProperty[] ALL_COLUMN_PROPERTIES;

    static {
        _id = new Property<>(Event_Category.class, "_id");

        category_id = new Property<>(Event_Category.class, "category_id");

        event_id = new Property<>(Event_Category.class, "event_id");

        ALL_COLUMN_PROPERTIES = new IProperty[]{_id, category_id, event_id};
    }

    public Event_Category_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public final Class<Event_Category> getModelClass() {
        return Event_Category.class;
    }

    @Override
    public final Event_Category newInstance() {
        return new Event_Category();
    }

    @Override
    public final Property getProperty(String columnName) {
        // The name may be bare or backticked; an unknown column throws.
        final String quoted = QueryBuilder.quoteIfNeeded(columnName);
        switch (quoted) {
            case "`category_id`":
                return category_id;
            case "`event_id`":
                return event_id;
            case "`_id`":
                return _id;
            default:
                throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
        }
    }

    @Override
    public final void updateAutoIncrement(Event_Category eventCategory, Number id) {
        // Stores the key handed back after an insert. longValue accepts whichever Number type the
        // caller passes.
        eventCategory._id = id.longValue();
    }

    @Override
    public final Number getAutoIncrementingId(Event_Category eventCategory) {
        return eventCategory._id;
    }

    @Override
    public final String getAutoIncrementingColumnName() {
        return "_id";
    }

    @Override
    public final ModelSaver<Event_Category> createSingleModelSaver() {
        // This saver lets the database choose _id on insert and then writes it back into the
        // object, instead of binding the model's own _id.
        return new AutoIncrementModelSaver<Event_Category>();
    }

    @Override
    public final IProperty[] getAllColumnProperties() {
        return ALL_COLUMN_PROPERTIES;
    }

    @Override
    public final void bindToInsertValues(ContentValues contentValues, Event_Category eventCategory) {
        // Only the related object's id is stored. A missing Category or Event is written as NULL
        // rather than throwing.
        if (eventCategory.category != null) {
            contentValues.put("`category_id`", eventCategory.category.id);
        } else {
            contentValues.putNull("`category_id`");
        }
        if (eventCategory.event != null) {
            contentValues.put("`event_id`", eventCategory.event.id);
        } else {
            contentValues.putNull("`event_id`");
        }
    }

    @Override
    public final void bindToContentValues(ContentValues contentValues, Event_Category eventCategory) {
        // Puts _id first, then reuses bindToInsertValues for the two foreign keys, so those keys
        // are bound in one place.
        contentValues.put("`_id`", eventCategory._id);
        bindToInsertValues(contentValues, eventCategory);
    }

    @Override
    public final void bindToInsertStatement(DatabaseStatement databaseStatement, Event_Category eventCategory, int start) {
        // Indexes are offset by start. bindToStatement passes 1 so that slot 1 holds _id.
        if (eventCategory.category != null) {
            // With start 0 these fill slots 1 and 2 of getInsertStatementQuery; with start 1 they
            // fill slots 2 and 3 of the compiled query.
            databaseStatement.bindLong(1 + start, eventCategory.category.id);
        } else {
            databaseStatement.bindNull(1 + start);
        }
        if (eventCategory.event != null) {
            databaseStatement.bindLong(2 + start, eventCategory.event.id);
        } else {
            databaseStatement.bindNull(2 + start);
        }
    }

    @Override
    public final void bindToStatement(DatabaseStatement databaseStatement, Event_Category eventCategory) {
        // Slot 1 takes _id. The call with start 1 then fills slots 2 and 3, matching the three
        // placeholders of getCompiledStatementQuery.
        databaseStatement.bindLong(1, eventCategory._id);
        bindToInsertStatement(databaseStatement, eventCategory, 1);
    }

    @Override
    public final void bindToUpdateStatement(DatabaseStatement databaseStatement, Event_Category eventCategory) {
        // Slots follow getUpdateStatementQuery: _id, category id and event id for SET, then _id
        // for WHERE. With _id 7, category 3 and no event, it binds 7, 3, NULL, 7.
        databaseStatement.bindLong(1, eventCategory._id);
        if (eventCategory.category != null) {
            databaseStatement.bindLong(2, eventCategory.category.id);
        } else {
            databaseStatement.bindNull(2);
        }
        if (eventCategory.event != null) {
            databaseStatement.bindLong(3, eventCategory.event.id);
        } else {
            databaseStatement.bindNull(3);
        }
        databaseStatement.bindLong(4, eventCategory._id);
    }

    @Override
    public final void bindToDeleteStatement(DatabaseStatement databaseStatement, Event_Category eventCategory) {
        databaseStatement.bindLong(1, eventCategory._id);
    }

    @Override
    public final String getCreationQuery() {
        StringBuilder sb = new StringBuilder();
        // _id is AUTOINCREMENT, so SQLite never reuses the key of a deleted link row.
        sb.append("CREATE TABLE IF NOT EXISTS `Event_Category`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, ");
        sb.append("`category_id` INTEGER, `event_id` INTEGER, ");
        sb.append("FOREIGN KEY(`category_id`) REFERENCES ");
        // The referenced table names are looked up from DBFlow when the SQL is built, and both
        // foreign keys point at the id column of those tables.
        sb.append(FlowManager.getTableName(Category.class));
        // NO ACTION on update and delete means no change to a Category or Event row is cascaded
        // into the link rows here.
        sb.append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, ");
        sb.append("FOREIGN KEY(`event_id`) REFERENCES ");
        sb.append(FlowManager.getTableName(Event.class));
        sb.append("(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);");
        return sb.toString();
    }

    @Override
    public final void loadFromCursor(FlowCursor flowCursor, Event_Category eventCategory) {
        eventCategory._id = flowCursor.getLongOrDefault("_id");
        // getColumnIndex returns -1 when the cursor lacks the column. In that case, or when the
        // stored id is NULL, the relation stays null; otherwise the Category is fetched with its
        // own query.
        final int index_category = flowCursor.getColumnIndex("category_id");
        if (index_category != -1 && !flowCursor.isNull(index_category)) {
            // querySingle gives null when no Category has that id, so a link to a removed category
            // loads with category null. Loading 50 link rows can run up to 100 extra queries, one
            // for each non-null relation.
            eventCategory.category = SQLite.select()
                    .from(Category.class)
                    .where()
                    .and(Category_Table.id.eq(flowCursor.getInt(index_category)))
                    .querySingle();
        } else {
            eventCategory.category = null;
        }
        final int index_event = flowCursor.getColumnIndex("event_id");
        if (index_event != -1 && !flowCursor.isNull(index_event)) {
            eventCategory.event = SQLite.select()
                    .from(Event.class)
                    .where()
                    .and(Event_Table.id.eq(flowCursor.getInt(index_event)))
                    .querySingle();
        } else {
            eventCategory.event = null;
        }
    }

    @Override
    public final boolean exists(Event_Category eventCategory, DatabaseWrapper databaseWrapper) {
        final long autoIncrementingId = eventCategory._id;
        // An _id of 0 or below counts as never inserted and returns false without querying. Only
        // positive keys reach the count query.
        return autoIncrementingId > 0L && SQLite.selectCountOf()
                .from(Event_Category.class)
                .where(getPrimaryConditionClause(eventCategory))
                .hasData(databaseWrapper);
    }

    @Override
    public final OperatorGroup getPrimaryConditionClause(Event_Category eventCategory) {
        return OperatorGroup.clause()
                .and(_id.eq(eventCategory._id));
    }

    @Override
    public final String getCompiledStatementQuery() {
        // Includes _id, unlike getInsertStatementQuery, so it has three placeholders, all filled
        // by bindToStatement.
        return "INSERT INTO `Event_Category`(`_id`,`category_id`,`event_id`) VALUES (?,?,?)";
    }

    @Override
    public final String getDeleteStatementQuery() {
        return "DELETE FROM `Event_Category` WHERE `_id`=?";
    }

    @Override
    public final String getInsertStatementQuery() {
        // Omits _id so that SQLite assigns the next key. Its two placeholders match
        // bindToInsertStatement with start 0.
        return "INSERT INTO `Event_Category`(`category_id`,`event_id`) VALUES (?,?)";
    }

    @Override
    public final String getTableName() {
        return "`Event_Category`";
    }

    @Override
    public final String getUpdateStatementQuery() {
        return "UPDATE `Event_Category` SET `_id`=?,`category_id`=?,`event_id`=? WHERE `_id`=?";
    }
}
