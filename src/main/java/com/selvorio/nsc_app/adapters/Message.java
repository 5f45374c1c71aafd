package com.selvorio.nsc_app.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * Only the static helper is used; it needs a valid Context from the caller.
 */
public class Message extends Activity {

	static Context cont;

	/**
	 * Simple message system which shows a small toast with a custom message in
	 * the given context
	 */
	public static void message(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

}
