/*
 * Maps Event_Price objects, which link one Price to one Event, onto the `Event_Price` SQLite table
 * and back, as a DBFlow ModelAdapter. The row key `_id` is assigned by the database: the insert
 * query leaves it out, AutoIncrementModelSaver drives the save, and updateAutoIncrement writes the
 * new key back into the model. Both links are stored only as the linked rows' ids, and loading a
 * row fetches the Price and Event again by those ids. Update, delete and existence checks all
 * match on `_id` alone.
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

public final class Event_Price_Table extends ModelAdapter<Event_Price> {

  public static final Property<Long> _id = new Property<>(Event_Price.class, "_id");

  public static final Property<Integer> price_id = new Property<>(Event_Price.class, "price_id");

  public static final Property<Integer> event_id = new Property<>(Event_Price.class, "event_id");

  /**
   * The order here is the column order of the compiled and update queries below, so it must change
   * together with them.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{_id,price_id,event_id};

  public Event_Price_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Event_Price> getModelClass() {
    return Event_Price.class;
  }

  @Override
  public final String getTableName() {
    return "`Event_Price`";
  }

  @Override
  public final Event_Price newInstance() {
    return new Event_Price();
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting first lets both "price_id" and "`price_id`" resolve to the same property; any other
    // name, including a column of another table, throws.
    final String columnOrigin = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnOrigin) {
      case "`_id`": {
        return _id;
      }
      case "`price_id`": {
        return price_id;
      }
      case "`event_id`": {
        return event_id;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToContentValues(ContentValues contentValues, Event_Price model) {
    // ContentValues keys carry backticks like the SQL below; _id goes in before the insert values,
    // so the map covers all three columns.
    contentValues.put("`_id`", model._id);
    bindToInsertValues(contentValues, model);
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Event_Price model) {
    // Slots 1 to 3 fill the SET list and slot 4 the WHERE clause; both take the current _id, so an
    // update rewrites the key with its own value and cannot move the row.
    statement.bindLong(1, model._id);
    // A missing Price is stored as NULL rather than failing; only its id is written, never the
    // Price row itself.
    if (model.price != null) {
      statement.bindLong(2, model.price.id);
    } else {
      statement.bindNull(2);
    }
    if (model.event != null) {
      statement.bindLong(3, model.event.id);
    } else {
      statement.bindNull(3);
    }
    statement.bindLong(4, model._id);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Event_Price model) {
    // Same null rule as the update binding, keyed here by quoted column name.
    if (model.price != null) {
      contentValues.put("`price_id`", model.price.id);
    } else {
      contentValues.putNull("`price_id`");
    }
    if (model.event != null) {
      contentValues.put("`event_id`", model.event.id);
    } else {
      contentValues.putNull("`event_id`");
    }
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Event_Price model,
      int start) {
    // Positions are offset by start and match the two placeholders of getInsertStatementQuery.
    // With start 0 they are 1 and 2; _id has no placeholder there. bindToStatement passes 1.
    if (model.price != null) {
      statement.bindLong(1 + start, model.price.id);
    } else {
      statement.bindNull(1 + start);
    }
    if (model.event != null) {
      statement.bindLong(2 + start, model.event.id);
    } else {
      statement.bindNull(2 + start);
    }
  }

  @Override
  public final void bindToStatement(DatabaseStatement statement, Event_Price model) {
    // Slot 1 holds _id, so the insert values follow from slot 2.
    statement.bindLong(1, model._id);
    bindToInsertStatement(statement, model, 1);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Event_Price model) {
    // Fills the only placeholder of the delete query.
    statement.bindLong(1, model._id);
  }

  @Override
  public final void updateAutoIncrement(Event_Price model, Number id) {
    // Stores the assigned key in the model, so later update and delete statements, which match on
    // _id, find the row.
    model._id = id.longValue();
  }

  @Override
  public final Number getAutoIncrementingId(Event_Price model) {
    return model._id;
  }

  @Override
  public final String getAutoIncrementingColumnName() {
    return "_id";
  }

  @Override
  public final ModelSaver<Event_Price> createSingleModelSaver() {
    // Works with getAutoIncrementingId and updateAutoIncrement so saves use the database-assigned
    // _id.
    return new AutoIncrementModelSaver<>();
  }

  @Override
  public final String getCompiledStatementQuery() {
    // Includes _id, which bindToStatement binds in slot 1; the insert query below omits it so
    // SQLite picks the key.
    return "INSERT INTO `Event_Price`(`_id`,`price_id`,`event_id`) VALUES (?,?,?)";
  }

  @Override
  public final String getInsertStatementQuery() {
    return "INSERT INTO `Event_Price`(`price_id`,`event_id`) VALUES (?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Event_Price` SET `_id`=?,`price_id`=?,`event_id`=? WHERE `_id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Event_Price` WHERE `_id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // Referenced table names come from FlowManager, so they follow the names registered for Price
    // and Event. The foreign keys take no action on change or delete, and SQLite checks them only
    // when foreign key support is switched on.
    return "CREATE TABLE IF NOT EXISTS `Event_Price`(`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `price_id` INTEGER, `event_id` INTEGER, FOREIGN KEY(`price_id`) REFERENCES " + FlowManager.getTableName(Price.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`event_id`) REFERENCES " + FlowManager.getTableName(Event.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Event_Price model) {
    // A missing or NULL _id falls back to the cursor's default instead of throwing.
    model._id = cursor.getLongOrDefault("_id");
    int index_price = cursor.getColumnIndex("price_id");
    // A column absent from the cursor (index -1) or holding NULL leaves price null; otherwise one
    // extra query loads the Price, and an id with no matching Price also yields null.
    if (index_price != -1 && !cursor.isNull(index_price)) {
      model.price = SQLite.select()
          .from(Price.class)
          .where()
          .and(Price_Table.id.eq(cursor.getInt(index_price)))
          .querySingle();
    } else {
      model.price = null;
    }
    int index_event = cursor.getColumnIndex("event_id");
    // Same lookup for the Event, so loading one row can run two extra queries.
    if (index_event != -1 && !cursor.isNull(index_event)) {
      model.event = SQLite.select()
          .from(Event.class)
          .where()
          .and(Event_Table.id.eq(cursor.getInt(index_event)))
          .querySingle();
    } else {
      model.event = null;
    }
  }

  @Override
  public final boolean exists(Event_Price model, DatabaseWrapper wrapper) {
    // A model whose _id is 0 or below, such as one never inserted, is reported absent without
    // running the count query.
    return ((model._id > 0) && SQLite.selectCountOf()
    .from(Event_Price.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper));
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Event_Price model) {
    // Only _id is in the clause, and the schema has no unique constraint on the pair, so two rows
    // with the same price and event stay separate rows.
    OperatorGroup clause = OperatorGroup.clause();
    clause.and(_id.eq(model._id));
    return clause;
  }
}
