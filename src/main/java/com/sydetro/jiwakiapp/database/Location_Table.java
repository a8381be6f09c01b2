/*
 * Maps Location objects to rows of the SQLite table `Location` for the DBFlow library, which calls
 * these overrides when saving, loading, updating, deleting and checking models. Each of the nine
 * columns has a static Property that is used both to build queries and to look columns up by name.
 * The positional binders follow the column order written in the SQL strings at the bottom. Adding,
 * removing or reordering a column therefore means changing the Property list, every binder,
 * loadFromCursor and all the query strings together. The id column is the primary key and
 * identifies the row for delete, the update's WHERE, exists and the primary condition clause.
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

public final class Location_Table extends ModelAdapter<Location> {

	public static final Property<Integer> id = new Property<Integer>(Location.class, "id");

	public static final Property<String> slug = new Property<String>(Location.class, "slug");

	public static final Property<String> name = new Property<String>(Location.class, "name");

	public static final Property<String> address = new Property<String>(Location.class, "address");

	public static final Property<String> color = new Property<String>(Location.class, "color");

	public static final Property<String> coordinates = new Property<String>(Location.class, "coordinates");

	public static final Property<String> cover = new Property<String>(Location.class, "cover");

	public static final Property<String> type = new Property<String>(Location.class, "type");

	public static final Property<String> description = new Property<String>(Location.class, "description");

	/**
	 * Kept in the same order as the column lists in the insert and update queries;
	 * getAllColumnProperties returns this array itself.
	 */
	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, slug, name, address, color, coordinates, cover, type, description};

	public Location_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<Location> getModelClass() {
		return Location.class;
	}

	@Override
	public final Location newInstance() {
		return new Location();
	}

	@Override
	public final Property getProperty(String columnName) {
		// Normalizes the name to the backticked form the cases compare against, so "name" and
		// "`name`" both resolve to the name property; any other name, including a column of
		// another table, throws.
		final String quoted = QueryBuilder.quoteIfNeeded(columnName);
		switch (quoted) {
			case "`id`": {
				return id;
			}
			case "`slug`": {
				return slug;
			}
			case "`name`": {
				return name;
			}
			case "`address`": {
				return address;
			}
			case "`color`": {
				return color;
			}
			case "`coordinates`": {
				return coordinates;
			}
			case "`cover`": {
				return cover;
			}
			case "`type`": {
				return type;
			}
			case "`description`": {
				return description;
			}
			default:
				throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
		}
	}

	@Override
	public final IProperty[] getAllColumnProperties() {
		return ALL_COLUMN_PROPERTIES;
	}

	@Override
	public final void bindToInsertValues(ContentValues values, Location model) {
			// Keys are backticked column names; the int id is stored as an Integer, and a null
			// string field is put as null.
			values.put(QueryBuilder.quote("id"), model.id);
			values.put(QueryBuilder.quote("slug"), model.slug);
			values.put(QueryBuilder.quote("name"), model.name);
			values.put(QueryBuilder.quote("address"), model.address);
			values.put(QueryBuilder.quote("color"), model.color);
			values.put(QueryBuilder.quote("coordinates"), model.coordinates);
			values.put(QueryBuilder.quote("cover"), model.cover);
			values.put(QueryBuilder.quote("type"), model.type);
			values.put(QueryBuilder.quote("description"), model.description);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Location model, int start) {
			// Indexes are offset by start so the same binder can fill parameters placed after
			// others; with start 0, id goes to parameter 1 and description to parameter 9,
			// matching the insert query's column order.
			statement.bindLong(1 + start, model.id);
			statement.bindStringOrNull(2 + start, model.slug);
			statement.bindStringOrNull(3 + start, model.name);
			statement.bindStringOrNull(4 + start, model.address);
			statement.bindStringOrNull(5 + start, model.color);
			statement.bindStringOrNull(6 + start, model.coordinates);
			statement.bindStringOrNull(7 + start, model.cover);
			statement.bindStringOrNull(8 + start, model.type);
			statement.bindStringOrNull(9 + start, model.description);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, Location model) {
			// Parameters 1 to 9 fill the SET list and parameter 10 fills the WHERE id; both ids
			// come from model.id, so an update rewrites the row whose id the model already has and
			// cannot move it to a new id.
			statement.bindLong(1, model.id);
			statement.bindStringOrNull(2, model.slug);
			statement.bindStringOrNull(3, model.name);
			statement.bindStringOrNull(4, model.address);
			statement.bindStringOrNull(5, model.color);
			statement.bindStringOrNull(6, model.coordinates);
			statement.bindStringOrNull(7, model.cover);
			statement.bindStringOrNull(8, model.type);
			statement.bindStringOrNull(9, model.description);
		statement.bindLong(10, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, Location model) {
			// Binds the single placeholder of the delete query, so only the row with this id is
			// removed.
			statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Location model) {
		// Columns are read by name, so the cursor's column order does not matter; a missing or
		// null column falls back to a default instead of throwing.
		model.id = cursor.getIntOrDefault("id");
		model.slug = cursor.getStringOrDefault("slug");
		model.name = cursor.getStringOrDefault("name");
		model.address = cursor.getStringOrDefault("address");
		model.color = cursor.getStringOrDefault("color");
		model.coordinates = cursor.getStringOrDefault("coordinates");
		model.cover = cursor.getStringOrDefault("cover");
		model.type = cursor.getStringOrDefault("type");
		model.description = cursor.getStringOrDefault("description");
	}

	@Override
	public final boolean exists(Location model, DatabaseWrapper wrapper) {
		// Counts rows matching the primary condition clause, which is the model's id, on the given
		// database wrapper.
		return SQLite.selectCountOf().from(Location.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Location model) {
		final OperatorGroup clause = OperatorGroup.clause();
			clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `Location`(`id`,`slug`,`name`,`address`,`color`,`coordinates`,`cover`,`type`,`description`) VALUES (?,?,?,?,?,?,?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// IF NOT EXISTS makes running this again on an existing table a no-op; every column except
		// the id primary key is nullable TEXT.
		return "CREATE TABLE IF NOT EXISTS `Location`(`id` INTEGER, `slug` TEXT, `name` TEXT, `address` TEXT, `color` TEXT, `coordinates` TEXT, `cover` TEXT, `type` TEXT, `description` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Location` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`Location`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `Location` SET `id`=?,`slug`=?,`name`=?,`address`=?,`color`=?,`coordinates`=?,`cover`=?,`type`=?,`description`=? WHERE `id`=?";
	}
}
