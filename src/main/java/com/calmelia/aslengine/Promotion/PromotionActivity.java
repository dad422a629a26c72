/*
 * Shows a scrolling list of promotions fetched from a server. onCreate checks the game settings,
 * builds the request pairs, shows a loading animation in the content ScrollView and starts
 * GetLayout. GetLayout downloads the promotion list and images off the UI thread. It saves the
 * reported versions as settings and lays each promotion out as a MyButton. Its onPostExecute
 * replaces the loading view with that layout, adding one fallback button when no acknowledged
 * reply was parsed. Each MyButton opens a target chosen by its action type and darkens while
 * pressed.
 */
package com.calmelia.aslengine.Promotion;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.calmelia.aslengine.ObjectRegistry;
import com.calmelia.aslengine.R;
import com.calmelia.aslengine.Server.Server;
import com.calmelia.aslengine.Utility.DebugLog;
import com.calmelia.aslengine.aslengineSettings;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PromotionActivity extends Activity {

	private static final String PromotionPhp = "https://play.google.com/store/apps/developer?id=SampleStudio";
	AnimationDrawable loading;
	/**
	 * Built in onCreate and read by GetLayout on its worker thread. Unlike GetPromoVersion's
	 * request it carries no getVersionOnly pair.
	 */
	List<NameValuePair> nameValuePairs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no game name the activity closes at once, while an empty platform is treated as a
		// setup error.
		if (aslengineSettings.GameName.length() == 0) {
			finish();
			return;
		}

		if (aslengineSettings.Platform.length() == 0) {
			throw new NullPointerException("aslengineSettings: Platform needs to be set.");
		}

		nameValuePairs = new ArrayList<NameValuePair>(4);
		nameValuePairs.add(new BasicNameValuePair("platform", aslengineSettings.Platform));
		nameValuePairs.add(new BasicNameValuePair("game", aslengineSettings.GameName));

		setContentView(R.layout.promotions);

		// Repeats in both directions so the small title bar image fills the bar at any width.
		BitmapDrawable TileMe = new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.title_bar_bg));
		TileMe.setTileModeX(Shader.TileMode.REPEAT);
		TileMe.setTileModeY(Shader.TileMode.REPEAT);

		LinearLayout titleBar = (LinearLayout) findViewById(R.id.titlebar);
		titleBar.setBackgroundDrawable(TileMe);

		ImageView img = new ImageView(this);
		img.setBackgroundResource(R.drawable.loading_animation);
		img.setAdjustViewBounds(true);
		// Kept so onWindowFocusChanged can start it. An AnimationDrawable started before its
		// window is shown may not run.
		loading = (AnimationDrawable) img.getBackground();

		LinearLayout layout1 = new LinearLayout(this);
		layout1.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		lp1.topMargin = 100;
		img.setLayoutParams(lp1);
		layout1.addView(img, lp1);

		ScrollView sv = (ScrollView) findViewById(R.id.content);
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
		sv.addView(layout1, lp2);

		// The activity itself is the Context that GetLayout uses to build every view.
		new GetLayout().execute(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on each focus change, whether focus is gained or lost.
		loading.start();
	}

	private class GetLayout extends AsyncTask<Context, Integer, LinearLayout> {

		private Context context;
		private int displayWidth;
		/**
		 * Set only after an acknowledged reply is fully parsed; onPostExecute uses it to choose
		 * the fallback button.
		 */
		private boolean dataReceived = false;

		@Override
		protected LinearLayout doInBackground(Context... contexts) {

			// A null reply skips all parsing, so an empty layout is returned and the fallback
			// button is shown.
			String data = Server.postData(nameValuePairs, PromotionPhp);

			context = contexts[0];

			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.VERTICAL);

			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			displayWidth = display.getWidth();

			if (data != null) {
				int line = 0;
				String[] datas = data.split("\\r?\\n");
				if (datas[line++].equals("Acknowleged")) {

					int linecount = 0;
					for (String val : datas) {
						DebugLog.e("RESPONSE", linecount++ + ". " + val);
					}

					// Both versions are saved so that GetPromoVersion can later compare the
					// server's private version against promoPrivate.
					String publicVersion = datas[line++];
					String privateVersion = datas[line++];

					DebugLog.e("Promotions", "publicVersion:" + publicVersion + " privateVersion:" + privateVersion);

					ObjectRegistry.gameDatabase.updateSetting("promoPublic", publicVersion);
					ObjectRegistry.gameDatabase.updateSetting("promoPrivate", privateVersion);

					boolean isLandscape = display.getWidth() > display.getHeight();
					LinearLayout linearLayout = null;

					int totalPromos = 0;
					// each promotion takes five lines: media type, media URL, text, action type, action value
					for (int i = line; i < datas.length; i = i + 5) {
						totalPromos++;

						int index = 0;
						String mediaType = datas[i + index++];
						String mediaURL = datas[i + index++];
						String text = datas[i + index++];
						String actionType = datas[i + index++];
						String actionValue = datas[i + index++];

						DebugLog.e("Promotions", "text:" + text + " mediaType:" + mediaType + " actionType:" + actionType);

						MyButton button = new MyButton(context, actionType, actionValue);
						button.setText(text);
						button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
						button.setTextAppearance(context, R.style.PromotionText);
						Drawable background = Server.fetchImage(mediaURL);
						button.setBackgroundDrawable(background);

						// Scales the image to the display width while keeping its aspect ratio.
						// Example: width 480 and a 240x100 image give scale 2, so portrait shows a
						// 480x200 button and landscape a 240x100 cell.
						float scale = (float) displayWidth / (float) background.getIntrinsicWidth();
						if (isLandscape) {
							// two promotions per row in landscape
							if (totalPromos % 2 == 1) {
								// An odd count starts a new horizontal row, and the following even
								// count adds that row to layout.
								linearLayout = new LinearLayout(context);
								linearLayout.setOrientation(LinearLayout.HORIZONTAL);
							}

							LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
									(int) (displayWidth / 2f),
									(int) (background.getIntrinsicHeight() * scale / 2f));
							lp1.setMargins(4, 4, 4, 4);
							linearLayout.addView(button, lp1);

							if (totalPromos % 2 == 0) {
								layout.addView(linearLayout);
							}
						} else {
							LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(displayWidth, (int) (background.getIntrinsicHeight() * scale));
							lp2.setMargins(4, 4, 4, 4);
							layout.addView(button, lp2);
						}
					}

					// With an odd total the last row holds one button and was never added inside
					// the loop. Example: three promotions give one full row plus this half row.
					if (totalPromos % 2 == 1 && isLandscape) {
						layout.addView(linearLayout);
					}
					dataReceived = true;
				}
			}

			return layout;
		}

		protected void onPostExecute(LinearLayout layout) {
			DebugLog.e("Promotions", "Downloaded Done");

			// Without parsed data, one built-in image button linking to a web page is shown, sized
			// to the display width.
			if (!dataReceived) {
				MyButton button = new MyButton(context, "weblink", "http://www.samplestudio.example");
				button.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				button.setTextAppearance(context, R.style.PromotionText);
				Drawable background = context.getResources().getDrawable(R.drawable.homepage_promo);
				button.setBackgroundDrawable(background);

				float scale = (float) displayWidth / (float) background.getIntrinsicWidth();
				LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(displayWidth, (int) (background.getIntrinsicHeight() * scale));
				lp2.setMargins(4, 4, 4, 4);
				layout.addView(button, lp2);
			}

			LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			ScrollView sv = (ScrollView) findViewById(R.id.content);
			// Removes the loading animation that onCreate put here before adding the result.
			sv.removeAllViews();
			sv.addView(layout, lp1);
		}
	}

	/**
	 * Button that stores a promotion's action type and value, plus the context used to start the
	 * weblink view.
	 */
	public class MyButton extends Button {
		public Context context;
		public String actionType;
		public String actionValue;
		public boolean isDown = false;

		/**
		 * Sets no listeners, so a button built this way does nothing when tapped.
		 */
		public MyButton(Context context) {
			super(context);
			this.context = context;
		}

		public MyButton(Context context, String actionType, String actionValue) {
			super(context);
			this.context = context;
			this.actionValue = actionValue;
			this.actionType = actionType;
			setListeners();
		}

		public void setListeners() {
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// actionType must match exactly, and an unknown type does nothing. market,
					// amazon and video open ACTION_VIEW URIs built from actionValue, and nookshop
					// passes actionValue as an extra.
					if (actionType.equals("market")) {
						Uri marketUri = Uri.parse(actionValue);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, marketUri);
						startActivity(goToMarket);
					} else if (actionType.equals("nookshop")) {
						Intent nook = new Intent();
						nook.setAction("com.bn.sdk.shop.details");
						nook.putExtra("product_details_ean", actionValue);
						startActivity(nook);
					} else if (actionType.equals("amazon")) {
						Intent amazon = new Intent(Intent.ACTION_VIEW);
						amazon.setData(Uri.parse("http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=Sample%20Studio%20Inc.&node=2350149011" + actionValue));
						startActivity(amazon);
					} else if (actionType.equals("video")) {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + actionValue));
						startActivity(intent);
					} else if (actionType.equals("weblink")) {
						// weblink opens MyWebView with actionValue as the url extra, started
						// through the stored context with NEW_TASK set.
						Intent intent = new Intent(context, MyWebView.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("url", actionValue);
						context.startActivity(intent);
					}
				}
			});

			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						Log.e("start", "down");
						// Multiplies the background by dark gray while pressed; up, cancel and
						// outside events clear the tint.
						v.getBackground().setColorFilter(Color.DKGRAY, PorterDuff.Mode.MULTIPLY);
						break;
					case MotionEvent.ACTION_UP:
					case MotionEvent.ACTION_CANCEL:
					case MotionEvent.ACTION_OUTSIDE:
						Log.e("start", "up");
						v.getBackground().clearColorFilter();
						break;
					}
					// Returning false leaves the event unconsumed, so the click listener still
					// fires after the tint changes.
					return false;
				}
			});
		}
	}
}
