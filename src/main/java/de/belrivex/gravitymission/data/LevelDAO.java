/*
 * Stores and reads levels in the levels table: an id, a JSON text, a group and a number. Each row
 * read is turned into a Level by position, and its JSON is then parsed. store replaces any
 * existing row with the same id.
 */
package de.belrivex.gravitymission.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.belrivex.gravitymission.AndroidLauncher;
import de.belrivex.gravitymission.pojo.Level;

import org.json.JSONException;
import org.json.JSONObject;

public class LevelDAO extends GenericDAO<Level> {

	/**
	 * Positions used in cursorToObject: 0 is the id, 1 the JSON, 2 the group, 3 the number.
	 */
	private String[] allColumns = { MBSQLiteHelper.COLUMN_ID,
			MBSQLiteHelper.COLUMN_JSON, MBSQLiteHelper.COLUMN_GRP,
			MBSQLiteHelper.COLUMN_NUMBER };

	public LevelDAO(AndroidLauncher context) {
		super(context);
		tableName = MBSQLiteHelper.TABLE_LEVELS;
	}

	public Level cursorToObject(Cursor cursor) {
		Level level = new Level();
		level.setId(cursor.getString(0));
		level.setJson(cursor.getString(1));
		level.setGrp(cursor.getString(2));
		level.setNumber(cursor.getInt(3));
		parseJson(level);
		return level;
	}

	public String[] getColumns(){
		return allColumns;
	}
	
	public void store(Level level) {
		ContentValues values = new ContentValues();
		values.put(MBSQLiteHelper.COLUMN_ID, level.getId());
		values.put(MBSQLiteHelper.COLUMN_JSON, level.getJson());
		values.put(MBSQLiteHelper.COLUMN_GRP, level.getGrp());
		values.put(MBSQLiteHelper.COLUMN_NUMBER, level.getNumber());
		database.insertWithOnConflict(MBSQLiteHelper.TABLE_LEVELS, null,
				values, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * Malformed JSON is caught and its stack trace printed, so cursorToObject still returns the
	 * level instead of failing.
	 */
	public void parseJson(Level level) {
        try {
            JSONObject reader = new JSONObject(level.getJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
	}

}
