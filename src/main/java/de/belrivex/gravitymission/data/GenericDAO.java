/*
 * Base class for objects that read one SQLite table through an MBSQLiteHelper. A subclass sets
 * tableName, supplies the column list with getColumns, and turns a cursor row into an object with
 * cursorToObject. open must be called before any query, because database stays null until then.
 * Each query asks for the columns in getColumns order, so cursorToObject can read them by
 * position.
 */
package de.belrivex.gravitymission.data;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import de.belrivex.gravitymission.AndroidLauncher;
import de.belrivex.gravitymission.pojo.Database;

import java.util.LinkedList;
import java.util.List;

public abstract class GenericDAO<T> implements Database<T> {

	protected SQLiteDatabase database;
	protected MBSQLiteHelper dbHelper;
	protected AndroidLauncher launcher;
	protected String tableName; 
	
	public GenericDAO(AndroidLauncher context) {
		dbHelper = new MBSQLiteHelper(context);
		launcher = context;
	}

	public void close() {
		dbHelper.close();
	}

	public void open() throws SQLException {
		database = dbHelper.getWritableDatabase();
	}

	public abstract String[] getColumns();
	
	/**
	 * Returns the first matching row as an object, or null when no row matches; the cursor is
	 * closed on both paths.
	 */
	public T findObjectByQuery(String where, String...params) {
		T o = null;
		Cursor cursor = database.query(tableName, getColumns(), where, params, null,
				null, null, null);
		cursor.moveToFirst();
		if (cursor.isAfterLast()) {
			cursor.close();
		} else {
			o = cursorToObject(cursor);
			cursor.close();
		}
		return o;
	}

	
	@Override 
	public List<T> findListByQuery(String where, String...params) {
		Log.i("EasterEggSeeking", "Querying: select from " + tableName+ " where " + where);
		Cursor cursor = database.query(tableName, getColumns(), where, params, null,
				null, null, null);
		cursor.moveToFirst();
		List<T> result = new LinkedList<T>();
		while (!cursor.isAfterLast()) {
			result.add(cursorToObject(cursor));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}

	@Override
	public T load(String id) {
		return this.findObjectByQuery("_id = ?", id);
	}

	public abstract T cursorToObject(Cursor cursor);

}
