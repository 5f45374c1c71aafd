package com.selvorio.nsc_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: runs the app from its launcher StartUp against the web services named by
 * the property nsc.server, and prints each screen it reaches with its visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		AppHost.pointAt(System.getProperty("nsc.server", "http://127.0.0.1:8080"));
		Activity screen = Robolectric.buildActivity(StartUp.class).setup().get();
		show(screen);
		AppHost.settle();
		System.out.println("Artists loaded: " + StartUp.artist_all_artists.size());
		Intent next = shadowOf(screen).getNextStartedActivity();
		show(Robolectric.buildActivity(NscFirst.class, next).setup().get());
	}

	static void show(Activity screen) {
		System.out.println("Screen " + screen.getClass().getSimpleName() + ": " + AppHost.texts(screen));
	}
}
