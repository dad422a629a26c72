package com.calmelia.aslengine.Promotion;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.calmelia.aslengine.R;

/**
 * Shows the web page named by the "url" extra.
 */
public class MyWebView extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must hold a WebView with id webview, or the lookup and cast below fail.
		setContentView(R.layout.aslengine);
		((WebView) findViewById(R.id.webview)).loadUrl(getIntent().getStringExtra("url"));
	}
}
