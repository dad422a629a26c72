/*
 * Checks MissileDatabase directly against a Robolectric application context. It covers setting
 * reads and writes, the defaults a new database holds, the top-30 score rule, pooled resource
 * counts, and that onCreate and onUpgrade run on a bare in-memory SQLite database.
 */
package com.calmelia.basedefensefree;

import static org.junit.Assert.*;

import android.content.ContentValues;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.calmelia.aslengine.Utility.TFixedSizeArray;
import com.calmelia.basedefensefree.UI.Highscore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissileDatabaseTest
{
	private MissileDatabase mDb;

	@Before
	public void setUp()
	{
		mDb = new MissileDatabase(RuntimeEnvironment.getApplication());
	}

	private String setting(String key)
	{
		return mDb.getStringDataFromTable("GameSetting", "value", "uniqueKey", key);
	}

	// The rule GameOverScreen.activate applies: keep the top 30.
	private void addScore(int score)
	{
		// A full table takes a new score only if it is strictly above the lowest. A score equal to
		// the lowest is dropped, and so is any score of zero or below.
		if (score > 0 && (mDb.getNumOfScores() < 30 || mDb.getMinScore() < score))
		{
			// Frees one row first, so the count stays at 30.
			if (mDb.getNumOfScores() >= 30)
				mDb.deleteMinValue();
			ContentValues map = new ContentValues();
			map.put("name", "Anonymous");
			// nightCount is derived from the score so the test can check it: a score of 500 gives
			// 50.
			map.put("nightCount", score / 10);
			map.put("score", score);
			map.put("scoreHash", score + "k#N5f^%");
			mDb.insertIntoTable("ScoreTable", map);
		}
	}

	@Test
	public void settingReadBackAfterUpdate()
	{
		mDb.updateSetting("sound", "0");
		assertEquals("0", setting("sound"));
	}

	@Test
	public void freshDatabaseHoldsEverySettingTheCodeReads()
	{
		String[] keys = { "sound", "vibrate", "showRateMeCount", "promoPrivate", "promoPublic" };
		int[] values = { 1, 1, 0, 0, 0 };
		for (int i = 0; i < keys.length; i++)
			assertEquals(keys[i], values[i], Integer.parseInt(setting(keys[i])));
	}

	@Test
	public void scoresListHighestFirstAndKeepTopThirty()
	{
		addScore(100);
		addScore(100);
		for (int i = 1; i <= 28; i++)
			addScore(100 + i);
		addScore(500);	// full: exactly one of the two 100s goes
		addScore(50);	// below the lowest: not kept
		assertEquals(30, mDb.getNumOfScores());
		// Two 100s were stored and only one was removed, so the minimum is still 100.
		assertEquals(100, mDb.getMinScore());
		TFixedSizeArray<Highscore> s = mDb.getTopScores();
		assertEquals(30, s.getCount());
		assertEquals(500, s.get(0).score);
		// 500 / 10, as addScore derives it.
		assertEquals(50, s.get(0).nightCount);
		assertEquals(1, s.get(0).rank);
		for (int i = 1; i < 30; i++)
			assertTrue(s.get(i - 1).score >= s.get(i).score);
		assertEquals(100, s.get(29).score);
	}

	@Test
	public void poolSizeStoredAndReadBack()
	{
		assertTrue(mDb.getResourceCount("Game", "FadeEffect") > 0);
		mDb.setResourceCount("Game", "FadeEffect", 7);
		assertEquals(7, mDb.getResourceCount("Game", "FadeEffect"));
	}

	@Test
	public void sqlStringsRunOnEmptyDatabase()
	{
		// create(null) opens an in-memory database, separate from the one mDb manages.
		SQLiteDatabase mem = SQLiteDatabase.create(null);
		mDb.onCreate(mem);
		mem.execSQL("INSERT INTO ScoreTable(score) VALUES(5)");
		// Drops every table, then creates and fills them again.
		mDb.onUpgrade(mem, 1, 2);
		// The score inserted above is gone, because the upgrade dropped the table.
		assertEquals(0, DatabaseUtils.queryNumEntries(mem, "ScoreTable"));
		assertEquals(5, DatabaseUtils.queryNumEntries(mem, "GameSetting"));
		assertEquals(20, DatabaseUtils.queryNumEntries(mem, "SuperPool"));
	}
}
