/*
 * Opens the app's SQLite database and creates its highscore and levels tables; the DAOs use the
 * constants here as table and column names. SQLiteOpenHelper calls onCreate for a new database and
 * onUpgrade when the stored version is lower than DATABASE_VERSION. onUpgrade drops both tables
 * and creates them again, so moving up to version 2 discards every stored score and level.
 */
package de.belrivex.gravitymission.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MBSQLiteHelper extends SQLiteOpenHelper {

	public static final String TABLE_HIGHSCORE = "highscore";
	public static final String TABLE_LEVELS = "levels";
	public static final String TABLE_FRIENDS = "friends";
	public static final String COLUMN_ID = "_id";
	public static final String COLUMN_TIMESTAMP = "stamped";
	public static final String COLUMN_SCORE = "hscore";
	public static final String COLUMN_JSON = "json";
	public static final String COLUMN_GRP = "grp";
	public static final String COLUMN_NUMBER = "numb";
	public static final String COLUMN_NAME = "name";

	private static final String DATABASE_NAME = "easteres.db";
	/**
	 * Raising this number makes every existing install run onUpgrade, which wipes both tables.
	 */
	private static final int DATABASE_VERSION = 2;

	// Database creation sql statement
	private static final String DATABASE_CREATE = "create table "
			+ TABLE_HIGHSCORE + "(" + COLUMN_ID + " varchar(5) primary key, "
			+ COLUMN_TIMESTAMP + " long not null, " + COLUMN_SCORE
			+ " long default 0);";

	/**
	 * Level rows also use a five-character id as primary key, and both the JSON text and the
	 * number are required.
	 */
	private static final String DATABASE_CREATE2 = "create table " + TABLE_LEVELS
			+ "(" + COLUMN_ID + " varchar(5) primary key, "
			+ COLUMN_JSON + " text not null, " + COLUMN_GRP
			+ " varchar(20), " + COLUMN_NUMBER + " int not null);";

	public MBSQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		// Both tables are created on first open; if either statement fails, the database is not
		// created.
		database.execSQL(DATABASE_CREATE);
		database.execSQL(DATABASE_CREATE2);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(MBSQLiteHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_HIGHSCORE);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_LEVELS);
		// Recreates the tables using the current schema once the old ones are dropped.
		onCreate(db);
	}

}
