/*
 * Android activity that hosts the game and fills the shared ObjectRegistry. onCreate sets the
 * engine settings, the database, the engine bootstrap, the GL view with its renderer and the
 * engine thread, then hands the logo screen to the load thread. The Handlers bound to the main
 * looper let other threads keep the screen on or off, and show, hide or realign the ad view. Touch
 * and Back-key input go to the shared input system. Pause, resume and destroy are forwarded to the
 * engine, renderer, GL view, load thread and sound system in a fixed order.
 */
package com.calmelia.basedefensefree;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.aslengineSettings;
import com.calmelia.aslengine.Graphics.GLSurfaceView;
import com.calmelia.aslengine.Input.InputEventKey;
import com.calmelia.basedefensefree.Screens.LogoScreen;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class MissileActivity extends Activity
{
	/**
	 * Set in onCreate after setContentView; the ad handlers dereference it, so they rely on
	 * onCreate having run first.
	 */
	private View mAdView;

	// The engine threads send these; each runs its view work on the main thread.
	public Handler keepScreenOn = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};
	public Handler keepScreenOff = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	};
	public Handler showAds = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			mAdView.setVisibility(View.VISIBLE);
		}
	};
	public Handler hideAds = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			mAdView.setVisibility(View.GONE);
		}
	};
	public Handler leftAds = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			placeAd(RelativeLayout.ALIGN_PARENT_LEFT);
		}
	};
	public Handler rightAds = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			placeAd(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
	};
	public Handler centerAds = new Handler(Looper.getMainLooper())
	{
		@Override
		public void handleMessage(Message msg)
		{
			placeAd(RelativeLayout.CENTER_HORIZONTAL);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Global settings and registry slots are filled before the engine is bootstrapped below.
		aslengineSettings.GameName = "BaseDefense";
		aslengineSettings.Platform = GameInfo.marketVersion.name();
		aslengineSettings.isLandscape = true;
		ObjectRegistry.gameActivity = this;
		ObjectRegistry.gameDatabase = new MissileDatabase(this);

		// The display's pixel metrics are handed to the engine's first bootstrap step.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		new MissileEngine(this).bootstrap1(dm);

		// The layout must be inflated before findViewById can find the ad view and the GL surface
		// inside it.
		setContentView(R.layout.main);
		mAdView = findViewById(R.id.adview);
		ObjectRegistry.glSurfaceView = (GLSurfaceView) findViewById(R.id.myGlSurfaceView);
		ObjectRegistry.glSurfaceView.setRenderer(ObjectRegistry.gameRenderer);

		// Created after the renderer is attached to the GL view, and before the load thread is
		// started below.
		ObjectRegistry.engineThread = new MyEngineThread();

		GameInfo.tracker = GoogleAnalyticsTracker.getInstance();
		GameInfo.tracker.startNewSession("UA-00000000-1", this);

		// The logo is the first screen, and the load thread starts from its preload step.
		ObjectRegistry.loadthread.setScreen(new LogoScreen());
		ObjectRegistry.loadthread.startFromPreload();
	}

	/**
	 * Clears all three horizontal rules before adding verb, so only one alignment is ever in
	 * force. For example, leftAds after rightAds leaves just ALIGN_PARENT_LEFT. Setting the params
	 * back makes the layout apply the change.
	 */
	private void placeAd(int verb)
	{
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAdView.getLayoutParams();
		params.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
		params.addRule(verb);
		mAdView.setLayoutParams(params);
	}

	/*
	 * Opens this app's page in the store.
	 */
	public void gotoMarket()
	{
		// If no app handles the market: URI, startActivity throws ActivityNotFoundException.
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Whatever the input system returns tells Android whether the touch was consumed.
		return ObjectRegistry.inputSystem.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is queued for the game and consumed by returning true, so the activity does not run
		// its default Back handling. Every other key gets the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			ObjectRegistry.inputSystem.inputEvents.add(new InputEventKey(keyCode));
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause()
	{
		// Pause order: the engine first, then the renderer, then the GL view.
		super.onPause();
		ObjectRegistry.engine.pauseFromFocusChange();
		ObjectRegistry.gameRenderer.onPause();
		ObjectRegistry.glSurfaceView.onPause();
	}

	@Override
	protected void onResume()
	{
		// Resume runs in the reverse order of pause: the GL view comes back before the engine
		// resumes.
		super.onResume();
		ObjectRegistry.glSurfaceView.onResume();
		ObjectRegistry.engine.resumeFromFocusChange();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The pool state is written to the database under "Game" before the engine and load
		// threads stop and sound is released.
		ObjectRegistry.superPool.updateToDatabase("Game");
		ObjectRegistry.engine.stopEngine();
		ObjectRegistry.loadthread.stopThread();
		ObjectRegistry.soundSystem.release();
	}
}
