package com.selvorio.nsc_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppHost.useServer();
		StartUp.artist_all_artists = new ArrayList<>();
	}

	@Test
	public void onlineLoadsTheArtistGroupsThenOpensHome() throws Exception {
		StartUp startUp = Robolectric.buildActivity(StartUp.class).setup().get();
		assertTrue(AppHost.texts(startUp).contains("NepaliSongChords"));
		AppHost.settle();
		assertEquals(13, StartUp.artist_all_artists.size());
		assertEquals("Aakash Band", StartUp.artist_a.get(0).name);
		assertEquals(2, StartUp.artist_etok.size());
		assertEquals("Yubraj Rai", StartUp.artist_ttoz.get(1).name);
		Intent next = shadowOf(startUp).getNextStartedActivity();
		assertEquals(NscFirst.class.getName(), next.getComponent().getClassName());
		assertTrue(startUp.isFinishing());
		File font = new File(startUp.getFilesDir(), "cour.ttf");
		assertEquals(new File("src/main/assets/cour.ttf").length(), font.length());
	}

	@Test
	public void offlineOpensHomeAfterTwoSecondsWithNoArtists() throws Exception {
		AppHost.setNetwork(null);
		long created = SystemClock.uptimeMillis();
		StartUp startUp = Robolectric.buildActivity(StartUp.class).setup().get();
		AppHost.settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
		assertNull(shadowOf(startUp).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertEquals(NscFirst.class.getName(), shadowOf(startUp).getNextStartedActivity().getComponent().getClassName());
		assertTrue(StartUp.artist_all_artists.isEmpty());
	}
}
