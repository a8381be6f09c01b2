/*
 * Maps Event objects onto the `Event` SQLite table and back, as a DBFlow ModelAdapter with sixteen
 * columns keyed by `id`. Unlike Event_Price, the key is not autoincremented: the model's own id is
 * bound on every insert and update. Booleans are written as 1 and 0, strings as text or NULL, and
 * the linked Location and Calendar only by their ids, which loadFromCursor turns back into objects
 * with one query each. All binding methods use the same column order, which must stay in step with
 * the query strings.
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
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

public final class Event_Table extends ModelAdapter<Event> {

  public static final Property<Integer> id = new Property<>(Event.class, "id");

  public static final Property<String> slug = new Property<>(Event.class, "slug");

  public static final Property<String> title = new Property<>(Event.class, "title");

  public static final Property<String> description = new Property<>(Event.class, "description");

  public static final Property<Boolean> featured = new Property<>(Event.class, "featured");

  public static final Property<String> owner = new Property<>(Event.class, "owner");

  public static final Property<String> cover = new Property<>(Event.class, "cover");

  public static final Property<String> holder = new Property<>(Event.class, "holder");

  public static final Property<String> event_date = new Property<>(Event.class, "event_date");

  public static final Property<String> start_time = new Property<>(Event.class, "start_time");

  public static final Property<String> end_time = new Property<>(Event.class, "end_time");

  public static final Property<Integer> location_id = new Property<>(Event.class, "location_id");

  public static final Property<String> facebook = new Property<>(Event.class, "facebook");

  public static final Property<String> website = new Property<>(Event.class, "website");

  public static final Property<Integer> calendar_id = new Property<>(Event.class, "calendar_id");

  public static final Property<Boolean> publish = new Property<>(Event.class, "publish");

  /**
   * This order is the placeholder order of the compiled insert and update queries; adding a column
   * means changing this array, every binding method and every query string together.
   */
  public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id,slug,title,description,featured,owner,cover,holder,event_date,start_time,end_time,location_id,facebook,website,calendar_id,publish};

  public Event_Table(DatabaseDefinition databaseDefinition) {
    super(databaseDefinition);
  }

  @Override
  public final Class<Event> getModelClass() {
    return Event.class;
  }

  @Override
  public final String getTableName() {
    return "`Event`";
  }

  @Override
  public final IProperty[] getAllColumnProperties() {
    return ALL_COLUMN_PROPERTIES;
  }

  @Override
  public final Property getProperty(String columnName) {
    // Quoting normalizes the name, so "title" and "`title`" both match; names outside the sixteen
    // columns throw.
    final String columnOrigin = QueryBuilder.quoteIfNeeded(columnName);
    switch (columnOrigin) {
      case "`id`": {
        return id;
      }
      case "`slug`": {
        return slug;
      }
      case "`title`": {
        return title;
      }
      case "`description`": {
        return description;
      }
      case "`featured`": {
        return featured;
      }
      case "`owner`": {
        return owner;
      }
      case "`cover`": {
        return cover;
      }
      case "`holder`": {
        return holder;
      }
      case "`event_date`": {
        return event_date;
      }
      case "`start_time`": {
        return start_time;
      }
      case "`end_time`": {
        return end_time;
      }
      case "`location_id`": {
        return location_id;
      }
      case "`facebook`": {
        return facebook;
      }
      case "`website`": {
        return website;
      }
      case "`calendar_id`": {
        return calendar_id;
      }
      case "`publish`": {
        return publish;
      }
      default: {
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
      }
    }
  }

  @Override
  public final void bindToUpdateStatement(DatabaseStatement statement, Event model) {
    // Slots 1 to 16 fill the SET list in column order and slot 17 the WHERE clause; both use
    // model.id, so an update cannot change a row's id.
    statement.bindLong(1, model.id);
    statement.bindStringOrNull(2, model.slug);
    statement.bindStringOrNull(3, model.title);
    statement.bindStringOrNull(4, model.description);
    // Booleans become INTEGER 1 or 0 to match the column type.
    statement.bindLong(5, (model.featured) ? 1 : 0);
    statement.bindStringOrNull(6, model.owner);
    statement.bindStringOrNull(7, model.cover);
    statement.bindStringOrNull(8, model.holder);
    statement.bindStringOrNull(9, model.event_date);
    statement.bindStringOrNull(10, model.start_time);
    statement.bindStringOrNull(11, model.end_time);
    // A null Location stores NULL; a set one stores only its id, and the Location row itself is
    // not written here.
    if (model.location != null) {
      statement.bindLong(12, model.location.id);
    } else {
      statement.bindNull(12);
    }
    statement.bindStringOrNull(13, model.facebook);
    statement.bindStringOrNull(14, model.website);
    // Same rule for the Calendar link.
    if (model.calendar != null) {
      statement.bindLong(15, model.calendar.id);
    } else {
      statement.bindNull(15);
    }
    statement.bindLong(16, (model.publish) ? 1 : 0);
    // WHERE placeholder, matching the row by its current id.
    statement.bindLong(17, model.id);
  }

  @Override
  public final void bindToInsertValues(ContentValues contentValues, Event model) {
    // id is put unconditionally, so the row keeps the key the model already carries rather than
    // one SQLite picks.
    contentValues.put("`id`", model.id);
    // ContentValues.put with a null String stores NULL for that column.
    contentValues.put("`slug`", model.slug);
    contentValues.put("`title`", model.title);
    contentValues.put("`description`", model.description);
    // Same 1 or 0 encoding as the statement bindings.
    contentValues.put("`featured`", (model.featured) ? 1 : 0);
    contentValues.put("`owner`", model.owner);
    contentValues.put("`cover`", model.cover);
    contentValues.put("`holder`", model.holder);
    contentValues.put("`event_date`", model.event_date);
    contentValues.put("`start_time`", model.start_time);
    contentValues.put("`end_time`", model.end_time);
    if (model.location != null) {
      contentValues.put("`location_id`", model.location.id);
    } else {
      contentValues.putNull("`location_id`");
    }
    contentValues.put("`facebook`", model.facebook);
    contentValues.put("`website`", model.website);
    if (model.calendar != null) {
      contentValues.put("`calendar_id`", model.calendar.id);
    } else {
      contentValues.putNull("`calendar_id`");
    }
    contentValues.put("`publish`", (model.publish) ? 1 : 0);
  }

  @Override
  public final void bindToInsertStatement(DatabaseStatement statement, Event model, int start) {
    // start shifts every slot; with start 0, id takes slot 1 and publish slot 16, matching the
    // sixteen placeholders of getCompiledStatementQuery.
    statement.bindLong(1 + start, model.id);
    statement.bindStringOrNull(2 + start, model.slug);
    statement.bindStringOrNull(3 + start, model.title);
    statement.bindStringOrNull(4 + start, model.description);
    statement.bindLong(5 + start, (model.featured) ? 1 : 0);
    statement.bindStringOrNull(6 + start, model.owner);
    statement.bindStringOrNull(7 + start, model.cover);
    statement.bindStringOrNull(8 + start, model.holder);
    statement.bindStringOrNull(9 + start, model.event_date);
    statement.bindStringOrNull(10 + start, model.start_time);
    statement.bindStringOrNull(11 + start, model.end_time);
    if (model.location != null) {
      statement.bindLong(12 + start, model.location.id);
    } else {
      statement.bindNull(12 + start);
    }
    statement.bindStringOrNull(13 + start, model.facebook);
    statement.bindStringOrNull(14 + start, model.website);
    if (model.calendar != null) {
      statement.bindLong(15 + start, model.calendar.id);
    } else {
      statement.bindNull(15 + start);
    }
    statement.bindLong(16 + start, (model.publish) ? 1 : 0);
  }

  @Override
  public final void bindToDeleteStatement(DatabaseStatement statement, Event model) {
    // Fills the only placeholder of the delete query.
    statement.bindLong(1, model.id);
  }

  @Override
  public final String getCompiledStatementQuery() {
    return "INSERT INTO `Event`(`id`,`slug`,`title`,`description`,`featured`,`owner`,`cover`,`holder`,`event_date`,`start_time`,`end_time`,`location_id`,`facebook`,`website`,`calendar_id`,`publish`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
  }

  @Override
  public final String getUpdateStatementQuery() {
    return "UPDATE `Event` SET `id`=?,`slug`=?,`title`=?,`description`=?,`featured`=?,`owner`=?,`cover`=?,`holder`=?,`event_date`=?,`start_time`=?,`end_time`=?,`location_id`=?,`facebook`=?,`website`=?,`calendar_id`=?,`publish`=? WHERE `id`=?";
  }

  @Override
  public final String getDeleteStatementQuery() {
    return "DELETE FROM `Event` WHERE `id`=?";
  }

  @Override
  public final String getCreationQuery() {
    // `id` is a PRIMARY KEY without AUTOINCREMENT. The foreign keys point at Location and Calendar
    // ids through their registered table names, take no action on change or delete, and are
    // checked by SQLite only when foreign key support is on. Date and time columns are TEXT, so
    // any ordering on them is string ordering.
    return "CREATE TABLE IF NOT EXISTS `Event`(`id` INTEGER, `slug` TEXT, `title` TEXT, `description` TEXT, `featured` INTEGER, `owner` TEXT, `cover` TEXT, `holder` TEXT, `event_date` TEXT, `start_time` TEXT, `end_time` TEXT, `location_id` INTEGER, `facebook` TEXT, `website` TEXT, `calendar_id` INTEGER, `publish` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`location_id`) REFERENCES " + FlowManager.getTableName(Location.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(`calendar_id`) REFERENCES " + FlowManager.getTableName(Calendar.class) + "(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION);";
  }

  @Override
  public final void loadFromCursor(FlowCursor cursor, Event model) {
    // Missing or NULL columns fall back to the cursor's defaults instead of throwing.
    model.id = cursor.getIntOrDefault("id");
    model.slug = cursor.getStringOrDefault("slug");
    model.title = cursor.getStringOrDefault("title");
    model.description = cursor.getStringOrDefault("description");
    int index_featured = cursor.getColumnIndex("featured");
    // A missing column (index -1) or a NULL value leaves featured false rather than throwing.
    if (index_featured != -1 && !cursor.isNull(index_featured)) {
      model.featured = cursor.getBoolean(index_featured);
    } else {
      model.featured = false;
    }
    model.owner = cursor.getStringOrDefault("owner");
    model.cover = cursor.getStringOrDefault("cover");
    model.holder = cursor.getStringOrDefault("holder");
    model.event_date = cursor.getStringOrDefault("event_date");
    model.start_time = cursor.getStringOrDefault("start_time");
    model.end_time = cursor.getStringOrDefault("end_time");
    int index_location = cursor.getColumnIndex("location_id");
    // An absent or NULL location_id gives a null location; otherwise one query loads the Location,
    // and an id with no matching row also yields null.
    if (index_location != -1 && !cursor.isNull(index_location)) {
      model.location = SQLite.select()
          .from(Location.class)
          .where()
          .and(Location_Table.id.eq(cursor.getInt(index_location)))
          .querySingle();
    } else {
      model.location = null;
    }
    model.facebook = cursor.getStringOrDefault("facebook");
    model.website = cursor.getStringOrDefault("website");
    int index_calendar = cursor.getColumnIndex("calendar_id");
    if (index_calendar != -1 && !cursor.isNull(index_calendar)) {
      // Same lookup for Calendar; with both links set, loading one Event runs two extra queries.
      model.calendar = SQLite.select()
          .from(Calendar.class)
          .where()
          .and(Calendar_Table.id.eq(cursor.getInt(index_calendar)))
          .querySingle();
    } else {
      model.calendar = null;
    }
    int index_publish = cursor.getColumnIndex("publish");
    // Same false default as featured.
    if (index_publish != -1 && !cursor.isNull(index_publish)) {
      model.publish = cursor.getBoolean(index_publish);
    } else {
      model.publish = false;
    }
  }

  @Override
  public final boolean exists(Event model, DatabaseWrapper wrapper) {
    // Unlike Event_Price there is no positive-id check, so any id, 0 included, runs the count
    // query, which matches on id alone.
    return SQLite.selectCountOf()
    .from(Event.class)
    .where(getPrimaryConditionClause(model))
    .hasData(wrapper);
  }

  @Override
  public final OperatorGroup getPrimaryConditionClause(Event model) {
    OperatorGroup clause = OperatorGroup.clause();
    // Holds id only, so a row is identified by id whatever its other fields contain.
    clause.and(id.eq(model.id));
    return clause;
  }

  @Override
  public final Event newInstance() {
    return new Event();
  }
}
