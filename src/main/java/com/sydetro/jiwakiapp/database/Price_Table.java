/*
 * Maps Price objects to rows of the SQLite table `Price` through DBFlow's ModelAdapter callbacks,
 * with an integer id primary key and text type and amount columns. The static Properties,
 * positional binders, cursor loader and SQL strings all share the column order id, type, amount,
 * so a column change has to touch each of them. The id alone identifies a row for update, delete,
 * exists and the primary condition clause.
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

public final class Price_Table extends ModelAdapter<Price> {

	public static final Property<Integer> id = new Property<Integer>(Price.class, "id");

	public static final Property<String> type = new Property<String>(Price.class, "type");

	public static final Property<String> amount = new Property<String>(Price.class, "amount");

	public static final IProperty[] ALL_COLUMN_PROPERTIES = new IProperty[]{id, type, amount};

	public Price_Table(DatabaseDefinition databaseDefinition) {
		super(databaseDefinition);
	}

	@Override
	public final Class<Price> getModelClass() {
		return Price.class;
	}

	@Override
	public final Price newInstance() {
		return new Price();
	}

	@Override
	public final Property getProperty(String columnName) {
		// Accepts quoted or unquoted names by normalizing to backticks first; for example "amount"
		// becomes "`amount`" and returns the amount property, while an unknown name throws.
		final String quoted = QueryBuilder.quoteIfNeeded(columnName);
		switch (quoted) {
			case "`id`": {
				return id;
			}
			case "`type`": {
				return type;
			}
			case "`amount`": {
				return amount;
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
	public final void bindToInsertValues(ContentValues values, Price model) {
			values.put(QueryBuilder.quote("id"), model.id);
			values.put(QueryBuilder.quote("type"), model.type);
			values.put(QueryBuilder.quote("amount"), model.amount);
	}

	@Override
	public final void bindToInsertStatement(DatabaseStatement statement, Price model, int start) {
			// With start 0 this fills parameters 1 to 3 of the insert query; a nonzero start
			// shifts every index by the same amount.
			statement.bindLong(1 + start, model.id);
			statement.bindStringOrNull(2 + start, model.type);
			statement.bindStringOrNull(3 + start, model.amount);
	}

	@Override
	public final void bindToUpdateStatement(DatabaseStatement statement, Price model) {
			// Parameters 1 to 3 are the SET values and parameter 4 is the WHERE id, and both ids
			// are taken from model.id.
			statement.bindLong(1, model.id);
			statement.bindStringOrNull(2, model.type);
			statement.bindStringOrNull(3, model.amount);
		statement.bindLong(4, model.id);
	}

	@Override
	public final void bindToDeleteStatement(DatabaseStatement statement, Price model) {
			statement.bindLong(1, model.id);
	}

	@Override
	public final void loadFromCursor(FlowCursor cursor, Price model) {
		// Each column is read by name, and a missing or null column yields a default value.
		model.id = cursor.getIntOrDefault("id");
		model.type = cursor.getStringOrDefault("type");
		model.amount = cursor.getStringOrDefault("amount");
	}

	@Override
	public final boolean exists(Price model, DatabaseWrapper wrapper) {
		// Runs a count query filtered by the id clause from getPrimaryConditionClause.
		return SQLite.selectCountOf().from(Price.class).where(getPrimaryConditionClause(model)).hasData(wrapper);
	}

	@Override
	public final OperatorGroup getPrimaryConditionClause(Price model) {
		final OperatorGroup clause = OperatorGroup.clause();
			clause.and(id.eq(model.id));
		return clause;
	}

	@Override
	public final String getCompiledStatementQuery() {
		return "INSERT INTO `Price`(`id`,`type`,`amount`) VALUES (?,?,?)";
	}

	@Override
	public final String getCreationQuery() {
		// Amount is stored as TEXT, matching the String field on Price, so no numeric conversion
		// happens here.
		return "CREATE TABLE IF NOT EXISTS `Price`(`id` INTEGER, `type` TEXT, `amount` TEXT, PRIMARY KEY(`id`))";
	}

	@Override
	public final String getDeleteStatementQuery() {
		return "DELETE FROM `Price` WHERE `id`=?";
	}

	@Override
	public final String getTableName() {
		return "`Price`";
	}

	@Override
	public final String getUpdateStatementQuery() {
		return "UPDATE `Price` SET `id`=?,`type`=?,`amount`=? WHERE `id`=?";
	}
}
