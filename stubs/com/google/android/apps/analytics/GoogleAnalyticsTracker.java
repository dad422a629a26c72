/*
 * Stand-in for the analytics library's tracker (not served by any registry). It keeps the pages
 * it is given and logs them on dispatch; nothing is sent anywhere.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker
{
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();

	public final List<String> pages = new ArrayList<String>();
	private final List<String> mPending = new ArrayList<String>();
	private String mAccountId;

	public static GoogleAnalyticsTracker getInstance()
	{
		return sInstance;
	}

	public synchronized void startNewSession(String accountId, Context context)
	{
		mAccountId = accountId;
	}

	public synchronized void trackPageView(String page)
	{
		pages.add(page);
		mPending.add(page);
	}

	public synchronized boolean dispatch()
	{
		for (String page : mPending)
		{
			Log.i("GoogleAnalyticsTracker", mAccountId + " " + page);
		}
		mPending.clear();
		// Always true here, unlike the library, which returns false mid-dispatch.
		return true;
	}

	public synchronized void stopSession()
	{
		mAccountId = null;
	}
}
