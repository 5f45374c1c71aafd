package com.selvorio.nsc_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvorio.nsc_app.functions.UserFunctions;

import android.content.Intent;
import com.sun.net.httpserver.HttpServer;
import nscserver.NscServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The host's part under Robolectric: points the app's web services at the replacement server,
 * lets its background tasks finish, and reads what a screen shows.
 */
public class AppHost {

	/**
	 * The prefix the app's service URLs start with; pointAt swaps only this prefix and keeps each
	 * path.
	 */
	static final String SERVICES = "http://www.webhost.example";

	/**
	 * Each URL field's first seen value, kept so a field can be re-pointed after it has been
	 * changed.
	 */
	static final Map<Field, String> URLS = new HashMap<Field, String>();

	/**
	 * Points UserFunctions' URL fields at the server whose address is given (http://host:port),
	 * also those that a test pointed elsewhere.
	 */
	public static void pointAt(String address) throws IllegalAccessException {
		for (Field field : UserFunctions.class.getFields()) {
			// Only String fields starting with SERVICES are recorded; a field already pointed at a
			// server no longer matches, so its remembered value stays.
			if (field.getType() == String.class && ((String) field.get(null)).startsWith(SERVICES))
				URLS.put(field, (String) field.get(null));
		}
		// Rewritten from the remembered value, not the current one, so a field a test set to
		// another service (GET_Chords = GET_ARTISTS) is reset too.
		for (Map.Entry<Field, String> url : URLS.entrySet())
			url.getKey().set(null, url.getValue().replace(SERVICES, address));
	}

	static HttpServer server;

	/** Starts the replacement server in-process on a free port and points the app at it. */
	public static void useServer() throws Exception {
		// Started once and reused, since tests call this in every setUp; port 0 lets the system
		// choose a free port.
		if (server == null)
			server = NscServer.start(0, NscServer.DATA);
		pointAt("http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Sets the active network (null: offline) and returns the one before. */
	public static NetworkInfo setNetwork(NetworkInfo network) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo before = cm.getActiveNetworkInfo();
		shadowOf(cm).setActiveNetworkInfo(network);
		return before;
	}

	/** Starts the app from StartUp, lets it load the artists and returns the screen it opens. */
	public static NscFirst start() throws Exception {
		// settle lets StartUp's load finish; the activity it then started is taken from its shadow
		// and built.
		StartUp startUp = Robolectric.buildActivity(StartUp.class).setup().get();
		settle();
		return Robolectric.buildActivity(NscFirst.class, shadowOf(startUp).getNextStartedActivity()).setup().get();
	}

	/** Opens NscMain at a tab as the home grid does. */
	public static NscMain openTab(int position) throws Exception {
		Intent intent = new Intent().putExtra("positions", position);
		NscMain main = Robolectric.buildActivity(NscMain.class, intent).setup().get();
		settle();
		return main;
	}

	/** Waits for the queued background tasks, then runs what they posted to the main thread. */
	public static void settle() throws InterruptedException {
		// Three rounds, because a result posted to the main thread may queue another task; each
		// round drains one such hop.
		for (int round = 0; round < 3; round++) {
			CountDownLatch done = new CountDownLatch(1);
			// SERIAL_EXECUTOR runs tasks in order, so this marker counts down only after every
			// task queued before it.
			AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
			// Waits at most 20 seconds; a timeout is not reported and the test goes on.
			done.await(20, TimeUnit.SECONDS);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** The message of the latest alert, leaving out progress dialogs; null when there is none. */
	public static String alert() {
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// ProgressDialog extends AlertDialog, so it has to be left out by type.
		return dialog == null || dialog instanceof ProgressDialog ? null : shadowOf(dialog).getMessage().toString();
	}

	/** Whether a failed service call was told and its progress dialog closed; forgets the toasts. */
	public static boolean failureTold() {
		// Both the toast text and a closed latest dialog must hold; toasts are reset either way so
		// the next check sees only new ones.
		boolean told = "Failed No internet connection".equals(ShadowToast.getTextOfLatestToast())
				&& !ShadowDialog.getLatestDialog().isShowing();
		ShadowToast.reset();
		return told;
	}

	/** The texts of the shown text views (buttons and edit fields too), in layout order. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	static void collect(View view, List<String> texts) {
		// A hidden view is skipped with all its children; empty texts are left out.
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), texts);
	}
}
