/*
 * Shows the HTML chord text from the "webChord" extra in a WebView that has built-in zoom
 * controls.
 */
package com.selvorio.nsc_app;

import android.os.Bundle;
import android.webkit.WebView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralbelor.nsc_app.R;

/**
 * Shows the chords it is handed under "webChord" in a zoomable WebView.
 */
public class ZoomChord extends SherlockFragmentActivity {

	WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zoom_chord);
		webView = (WebView) findViewById(R.id.zoomWebView);
		webView.getSettings().setBuiltInZoomControls(true);
		// The extra is loaded as HTML data rather than as a URL, so markup such as <br> between
		// chord lines renders as line breaks.
		webView.loadDataWithBaseURL(null, getIntent().getStringExtra("webChord"), "text/html", "UTF-8", null);
	}
}
