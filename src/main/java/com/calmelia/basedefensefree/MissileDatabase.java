/*
 * Extends the engine's GameDatabase with the game's own tables. onCreate runs the base creation,
 * then the game's SQL scripts from string resources. onUpgrade deletes the game's tables before
 * handing over to the base upgrade. The score queries are synchronized on this instance, so calls
 * from different threads do not interleave.
 */
package com.calmelia.basedefensefree;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calmelia.aslengine.Database.GameDatabase;
import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.basedefensefree.UI.Highscore;

/**
 * The engine database plus the game's high scores (ScoreTable), settings and pool sizes.
 */
public class MissileDatabase extends GameDatabase
{
	public MissileDatabase(Context context)
	{
		super(context, "BaseDefense.db");
	}

	@Override
	public void onCreate(SQLiteDatabase db)
	{
		super.onCreate(db);
		// The tables are created first because the three initialize scripts that follow fill them.
		execScript(db, R.string.CreateGameDatabase);
		execScript(db, R.string.InitializeScoreData);
		execScript(db, R.string.InitializeSettingData);
		execScript(db, R.string.InitializeSuperPoolData);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// The game's tables are dropped before the base upgrade runs, not after it.
		execScript(db, R.string.DeleteGameDatabase);
		super.onUpgrade(db, oldVersion, newVersion);
	}

	/**
	 * Every stored score, highest first, ranked from 1.
	 */
	public synchronized TFixedSizeArray<Highscore> getTopScores()
	{
		Cursor c = getReadableDatabase().rawQuery("SELECT score, nightCount FROM ScoreTable ORDER BY score DESC", null);
		try
		{
			// The array is sized to the cursor's row count, so every row fits.
			TFixedSizeArray<Highscore> scores = new TFixedSizeArray<Highscore>(c.getCount());
			while (c.moveToNext())
				scores.add(new Highscore(c.getPosition() + 1, c.getInt(0), c.getInt(1)));
			return scores;
		}
		finally
		{
			c.close();
		}
	}

	public synchronized int getNumOfScores()
	{
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "ScoreTable");
	}

	/**
	 * Returns 0 when there are no scores.
	 */
	public synchronized int getMinScore()
	{
		// MIN over an empty table yields NULL, and IFNULL turns that into 0.
		return (int) DatabaseUtils.longForQuery(getReadableDatabase(), "SELECT IFNULL(MIN(score), 0) FROM ScoreTable", null);
	}

	/**
	 * Deletes exactly one row with the lowest score.
	 */
	public synchronized void deleteMinValue()
	{
		// With ties at the minimum, SQLite's ordering decides which row goes. On an empty table
		// the subquery is NULL and nothing is deleted.
		getWritableDatabase().execSQL("DELETE FROM ScoreTable WHERE _id = (SELECT _id FROM ScoreTable ORDER BY score LIMIT 1)");
	}
}
