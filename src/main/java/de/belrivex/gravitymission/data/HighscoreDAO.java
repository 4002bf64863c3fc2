/*
 * Stores and reads highscores in the highscore table, keyed by level. The row's _id column holds
 * the level string. store uses the replace conflict rule, so storing a second score for the same
 * level overwrites the earlier row instead of adding one. Reading maps the three columns back into
 * a Highscore by position.
 */
package de.belrivex.gravitymission.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import de.belrivex.gravitymission.AndroidLauncher;
import de.belrivex.gravitymission.pojo.Highscore;

public class HighscoreDAO extends GenericDAO<Highscore> {

	/**
	 * The order here sets the cursor positions in cursorToObject: 0 is the id (level), 1 is the
	 * score, 2 is the timestamp.
	 */
	private String[] allColumns = { MBSQLiteHelper.COLUMN_ID,
			MBSQLiteHelper.COLUMN_SCORE, MBSQLiteHelper.COLUMN_TIMESTAMP, };


	public HighscoreDAO(AndroidLauncher context) {
		super(context);
		tableName = MBSQLiteHelper.TABLE_HIGHSCORE;
	}

	public Highscore cursorToObject(Cursor cursor) {
		Highscore highscore = new Highscore();
		highscore.setLevel(cursor.getString(0));
		highscore.setScore(cursor.getLong(1));
		highscore.setTimestamp(cursor.getLong(2));
		return highscore;
	}

	public String[] getColumns(){
		return allColumns;
	}
	
	/**
	 * With CONFLICT_REPLACE, a store for a level that already has a row deletes that row and
	 * inserts the new values.
	 */
	public void store(Highscore highscore) {
		ContentValues values = new ContentValues();
		values.put(MBSQLiteHelper.COLUMN_ID, highscore.getLevel());
		values.put(MBSQLiteHelper.COLUMN_SCORE, highscore.getScore());
		values.put(MBSQLiteHelper.COLUMN_TIMESTAMP, highscore.getTimestamp());
		database.insertWithOnConflict(MBSQLiteHelper.TABLE_HIGHSCORE, null,
				values, SQLiteDatabase.CONFLICT_REPLACE);
	}

}
