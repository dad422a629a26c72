package com.calmelia.aslengine.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmelia.aslengine.R;

/**
 * Engine settings (GameSetting) and pool sizes (SuperPool). Used from the engine, load and
 * background threads, so every public method is synchronized on the one helper.
 */
public class GameDatabase extends SQLiteOpenHelper
{
	protected Context mContext;

	public GameDatabase(Context context, String name)
	{
		// Schema version 1; raising it makes the helper run onUpgrade on existing databases.
		super(context, name, null, 1);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		execScript(db, R.string.CreateGameDatabaseDefault);
		execScript(db, R.string.InitializeSettingDataDefault);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Nothing is migrated: the delete script runs, then the create scripts run as on a fresh
		// install.
		execScript(db, R.string.DeleteGameDatabaseDefault);
		onCreate(db);
	}

	/**
	 * Runs a string resource of SQL statements separated by ';', one at a time.
	 */
	protected void execScript(SQLiteDatabase db, int id)
	{
		// execSQL runs one statement per call, so the script is split here. A ';' inside a quoted
		// literal would split that statement too, so scripts must not contain one.
		for (String sql : mContext.getString(id).split(";"))
		{
			if (sql.trim().length() > 0)
				db.execSQL(sql);
		}
	}

	/**
	 * Returns null when no row has that key.
	 */
	public synchronized String getStringDataFromTable(String table, String column, String keyColumn, String keyValue)
	{
		// Table and column names go into the SQL text as given; only the key value is bound. If
		// several rows match, the first one returned is used.
		Cursor c = getReadableDatabase().rawQuery("SELECT " + column + " FROM " + table + " WHERE " + keyColumn + " = ?", new String[] { keyValue });
		try
		{
			return c.moveToFirst() ? c.getString(0) : null;
		}
		finally
		{
			c.close();
		}
	}

	public synchronized void updateSetting(String uniqueKey, String value)
	{
		// Only updates an existing key; an unknown key changes nothing and adds no row.
		getWritableDatabase().execSQL("UPDATE GameSetting SET value = ? WHERE uniqueKey = ?", new Object[] { value, uniqueKey });
	}

	/**
	 * Returns 0 when no count is stored for the class.
	 */
	public synchronized int getResourceCount(String setID, String className)
	{
		// MAX over no rows gives NULL, which IFNULL turns into 0.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(),
				"SELECT IFNULL(MAX(resourceCount), 0) FROM SuperPool WHERE setID = ? AND className = ?", new String[] { setID, className });
	}

	public synchronized void setResourceCount(String setID, String className, int count)
	{
		// A row is replaced only where the table's unique constraint matches; otherwise a row is
		// added, and getResourceCount then reads the largest count.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO SuperPool(setID, className, resourceCount) VALUES(?, ?, ?)", new Object[] { setID, className, count });
	}

	public synchronized void insertIntoTable(String table, ContentValues values)
	{
		getWritableDatabase().insert(table, null, values);
	}
}
