/*
 * Drives the all-artists tab end to end under Robolectric against the in-process replacement
 * server. It covers loading artists, filtering them by group, opening an artist's songs and a
 * song's chords, and the failure, offline, recent and favourite paths. Screens are found by
 * fragment tag in NscMain's support fragment manager. AppHost.settle follows each action so
 * background fetches finish and post their results before the asserts run.
 */
package com.selvorio.nsc_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.ralbelor.nsc_app.R;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.fragments.NoConnection;
import com.selvorio.nsc_app.nav_lists.DisplayChords;
import com.selvorio.nsc_app.nav_lists.FragmentArtists;
import com.selvorio.nsc_app.nav_lists.SongFragRecent;
import com.selvorio.nsc_app.nav_lists.SongsFrag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ArtistsTest {

	NscMain main;

	@Before
	public void setUp() throws Exception {
		// Besides pointing the app at the server, this puts back any service URL an earlier test
		// redirected, because AppHost keeps each field's first-seen value.
		AppHost.useServer();
		// Empties the shared static artist list, so a test sees no artists until AppHost.start
		// loads all 13.
		StartUp.artist_all_artists = new ArrayList<>();
	}

	Fragment tagged(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	/** Loads the artists, opens the artists tab and taps an artist (in the T-Z group). */
	SongsFrag openSongsOfTaraGurung() throws Exception {
		AppHost.start();
		main = AppHost.openTab(0);
		IcsSpinner spinner = (IcsSpinner) main.findViewById(R.id.spinnerLisst);
		// Index 8 is the T-Z group, which holds two artists. The first of them is the artist whose
		// songs the tests expect.
		spinner.setSelection(8);
		AppHost.settle();
		ListView artists = (ListView) main.findViewById(R.id.lvArtistslists);
		assertEquals(2, artists.getAdapter().getCount());
		// Tapping position 0 fetches that artist's songs. The settle below lets the fetch finish
		// before the Songss fragment is looked up.
		artists.performItemClick(null, 0, 0);
		AppHost.settle();
		return (SongsFrag) tagged("Songss");
	}

	@Test
	public void artistsListFiltersByGroup() throws Exception {
		AppHost.start();
		main = AppHost.openTab(0);
		assertNotNull(tagged("artistsFirst"));
		IcsSpinner spinner = (IcsSpinner) main.findViewById(R.id.spinnerLisst);
		ListView artists = (ListView) main.findViewById(R.id.lvArtistslists);
		// Before any group is picked, the list holds all 13 artists.
		assertEquals(13, artists.getAdapter().getCount());
		spinner.setSelection(4);
		AppHost.settle();
		// The first text is the spinner's chosen group label, followed by the two artists in that
		// group.
		assertEquals("[E-L+, Elena Thapa, Kiran Lama]", AppHost.texts(tagged("artistsFirst").getView()).toString());
	}

	@Test
	public void withNoArtistsNoConnectionReloadsThemOnTap() throws Exception {
		// AppHost.start is skipped here, so the emptied artist list makes the tab show
		// NoConnection instead of the artists.
		main = AppHost.openTab(0);
		NoConnection none = (NoConnection) tagged("noConnFirst");
		// Tapping the no-connection text loads the artists again and swaps in the artists
		// fragment.
		none.getView().findViewById(R.id.tvConn).performClick();
		AppHost.settle();
		assertEquals(13, StartUp.artist_all_artists.size());
		assertTrue(tagged("artistsFirst").isAdded());
	}

	@Test
	public void tappingAnArtistListsItsSongsAndBackReturns() throws Exception {
		SongsFrag songs = openSongsOfTaraGurung();
		// The song view shows the artist's name, then each song title with its bracketed tag.
		assertEquals("[Tara Gurung, Tara Ko Jyoti [C]]", AppHost.texts(songs.getView()).toString());
		// The back button removes the songs fragment and shows the artists list again.
		songs.getView().findViewById(R.id.iBBackto).performClick();
		AppHost.settle();
		assertNull(tagged("Songss"));
		assertTrue(tagged("artistsFirst").isVisible());
	}

	@Test
	public void repliesWithoutTheirListAreToldAndOpenNothing() throws Exception {
		// the artists service answers with neither "chords" nor "songs"
		UserFunctions.GET_Chords = UserFunctions.GET_ARTISTS;
		// The songs still load, since only the chords URL is redirected.
		SongsFrag songs = openSongsOfTaraGurung();
		((ListView) songs.getView().findViewById(R.id.lvSongslist)).performItemClick(null, 0, 0);
		AppHost.settle();
		assertTrue(AppHost.failureTold());
		assertNull(tagged("DispChords"));
		// A failed chords fetch records nothing as recent.
		assertTrue(new MySQLAdapter(main).getAllRecent().isEmpty());

		// Redirecting the songs URL as well makes the artist tap fail the same way, leaving no
		// songs fragment.
		UserFunctions.GET_Songs = UserFunctions.GET_ARTISTS;
		songs.getView().findViewById(R.id.iBBackto).performClick();
		AppHost.settle();
		((ListView) main.findViewById(R.id.lvArtistslists)).performItemClick(null, 0, 0);
		AppHost.settle();
		assertTrue(AppHost.failureTold());
		assertNull(tagged("Songss"));
	}

	@Test
	public void tappingAnArtistOfflineAlerts() throws Exception {
		AppHost.start();
		main = AppHost.openTab(0);
		// Going offline after the artists are loaded makes the next artist tap raise an alert
		// instead of fetching.
		AppHost.setNetwork(null);
		((ListView) main.findViewById(R.id.lvArtistslists)).performItemClick(null, 0, 0);
		AppHost.settle();
		assertNull(tagged("Songss"));
		assertEquals("Sorry No Connection...", AppHost.alert());
	}

	@Test
	public void tappingASongShowsItsChordsAndRecordsItAsRecent() throws Exception {
		SongsFrag songs = openSongsOfTaraGurung();
		((ListView) songs.getView().findViewById(R.id.lvSongslist)).performItemClick(null, 0, 0);
		AppHost.settle();
		DisplayChords chords = (DisplayChords) tagged("DispChords");
		// The chords title joins the song name and the artist name.
		assertEquals("Tara Ko Jyoti(Tara Gurung)", ((TextView) chords.getView().findViewById(R.id.chordTit)).getText().toString());
		WebView web = (WebView) chords.getView().findViewById(R.id.activity_main_webview);
		// The page the WebView last loaded. It should hold the chord lines and refer to the font
		// file in the app's files directory.
		String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(page.contains("C  C#dim  Dm  G<br>C  Am  G  C"));
		assertTrue(page.contains(main.getFilesDir().getAbsolutePath() + "/cour.ttf"));
		// The opened song is stored first in the recent list with song_id 13, and the recent tab
		// shows it.
		assertEquals(13, new MySQLAdapter(main).getAllRecent().get(0).song_id);
		SongFragRecent recent = (SongFragRecent) tagged("songgrecent");
		assertTrue(AppHost.texts(recent.getView()).contains("Tara Ko Jyoti [C]"));

		// A long press on the chords starts ZoomChord and hands it the bare chord lines without
		// the page around them.
		shadowOf(web).getOnLongClickListener().onLongClick(web);
		Intent zoom = shadowOf(main).getNextStartedActivity();
		assertEquals(ZoomChord.class.getName(), zoom.getComponent().getClassName());
		assertEquals("C  C#dim  Dm  G<br>C  Am  G  C", zoom.getStringExtra("webChord"));

		// The chords back button returns to the song list.
		chords.getView().findViewById(R.id.iBBackto2).performClick();
		AppHost.settle();
		assertNull(tagged("DispChords"));
		assertTrue(tagged("Songss").isVisible());
	}

	@Test
	public void heartTogglesTheFavouriteAndTheFavouritesTabFollows() throws Exception {
		SongsFrag songs = openSongsOfTaraGurung();
		((ListView) songs.getView().findViewById(R.id.lvSongslist)).performItemClick(null, 0, 0);
		AppHost.settle();
		DisplayChords chords = (DisplayChords) tagged("DispChords");
		// With no favourites stored, the favourites tab starts on its empty fragment.
		assertNotNull(tagged("nofavs"));
		// The heart adds song 13 to the favourites, switches its icon to the remove drawable,
		// fills the favourites tab and confirms with a toast.
		chords.getView().findViewById(R.id.addFav).performClick();
		AppHost.settle();
		assertEquals("[13]", new MySQLAdapter(main).getAllFAvs().toString());
		assertEquals(R.drawable.fav_rem, shadowOf(((android.widget.ImageButton) chords.getView().findViewById(R.id.addFav)).getDrawable()).getCreatedFromResId());
		assertTrue(AppHost.texts(tagged("songsfavs").getView()).contains("Tara Ko Jyoti [C]"));
		assertEquals("\"Tara Ko Jyoti\" Added to Favorites", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

		// A second tap undoes all of that, and the favourites tab falls back to its empty
		// fragment.
		chords.getView().findViewById(R.id.addFav).performClick();
		AppHost.settle();
		assertTrue(new MySQLAdapter(main).getAllFAvs().isEmpty());
		assertEquals(R.drawable.fav_add, shadowOf(((android.widget.ImageButton) chords.getView().findViewById(R.id.addFav)).getDrawable()).getCreatedFromResId());
		assertNotNull(tagged("nofavs"));
		assertEquals("\"Tara Ko Jyoti\" Removed from Favourites", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}
}
