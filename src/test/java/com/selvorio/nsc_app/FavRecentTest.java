/*
 * Tests the favourites tab (position 2) and the recent tab (position 3) of NscMain. Each test
 * seeds the local MySQLAdapter database directly, using DecideFavs for favourite song ids and
 * UpgradeSQ_RecentTen for recent rows, then opens the tab and reads the shown texts. Song details
 * come from the replacement server. Redirecting a service URL to one whose reply lacks the
 * expected key exercises the failure toast, and the next useServer puts the URLs back.
 */
package com.selvorio.nsc_app;

import static org.junit.Assert.*;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelor.nsc_app.R;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.nav_lists.DisplayChordsRecent;
import com.selvorio.nsc_app.nav_lists.FragNoFav;
import com.selvorio.nsc_app.nav_lists.FragNoRecent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FavRecentTest {

	NscMain main;
	MySQLAdapter db;

	@Before
	public void setUp() throws Exception {
		AppHost.useServer();
		// Opened on the application context, so seeding can happen before any activity exists.
		db = new MySQLAdapter(RuntimeEnvironment.getApplication());
	}

	Fragment tagged(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	@Test
	public void favouritesTabIsEmptyWithNoneStored() throws Exception {
		main = AppHost.openTab(2);
		assertTrue(tagged("nofavs") instanceof FragNoFav);
	}

	@Test
	public void favouritesOfflineShowNoConnectionWhoseTapReloadsThem() throws Exception {
		// Seeds song 4 as a favourite, then takes the network away and keeps the old network to
		// restore.
		db.DecideFavs(4, true);
		NetworkInfo network = AppHost.setNetwork(null);
		main = AppHost.openTab(2);
		// Offline, the favourites cannot be fetched, so no favourites list is shown.
		assertNull(tagged("songsfavs"));
		AppHost.setNetwork(network);
		// With the network back, tapping the no-connection text fetches the favourites.
		tagged("noConns").getView().findViewById(R.id.tvConn).performClick();
		AppHost.settle();
		// Song 4 appears as Saathi [C] under the tab heading.
		assertEquals("[Favourites, Saathi [C]]", AppHost.texts(tagged("songsfavs").getView()).toString());
	}

	@Test
	public void favouriteOpensItsChordsWhoseButtonRemovesIt() throws Exception {
		db.DecideFavs(3, true);
		db.DecideFavs(12, true);
		main = AppHost.openTab(2);
		Fragment favourites = tagged("songsfavs");
		// Songs 3 and 12 appear as Timro Yaad and Saanjh, in that order.
		assertEquals("[Favourites, Timro Yaad [T], Saanjh [T]]", AppHost.texts(favourites.getView()).toString());
		UserFunctions.GET_Chords = UserFunctions.GET_Songs; // a reply without "chords"
		((ListView) favourites.getView().findViewById(R.id.lvSongslistfav)).performItemClick(null, 1, 1);
		AppHost.settle();
		// The failed chords fetch opens no chords fragment and records nothing as recent.
		assertTrue(AppHost.failureTold());
		assertNull(tagged("DispChordsFav"));
		assertTrue(db.getAllRecent().isEmpty());
		// Restores the real chords URL before tapping Saanjh again.
		AppHost.useServer();
		((ListView) favourites.getView().findViewById(R.id.lvSongslistfav)).performItemClick(null, 1, 1);
		AppHost.settle();
		Fragment chords = tagged("DispChordsFav");
		// A favourite's chords title ends in (Favourite) rather than the artist name.
		assertEquals("Saanjh(Favourite)", ((TextView) chords.getView().findViewById(R.id.chordTitfav)).getText().toString());
		// Here the heart removes song 12, closes the chords and refreshes the list to Timro Yaad
		// alone.
		chords.getView().findViewById(R.id.addFavfav).performClick();
		AppHost.settle();
		assertEquals("[3]", db.getAllFAvs().toString());
		assertNull(tagged("DispChordsFav"));
		assertEquals("[Favourites, Timro Yaad [T]]", AppHost.texts(tagged("songsfavs").getView()).toString());

		((ListView) favourites.getView().findViewById(R.id.lvSongslistfav)).performItemClick(null, 0, 0);
		AppHost.settle();
		// Removing the last favourite brings back the empty favourites fragment.
		tagged("DispChordsFav").getView().findViewById(R.id.addFavfav).performClick();
		AppHost.settle();
		assertTrue(tagged("nofavs").isVisible());
	}

	@Test
	public void chordsArrivingWhileTheAppIsAwayShowOnReturn() throws Exception {
		db.DecideFavs(3, true);
		// Built through a controller so the lifecycle can be stepped by hand.
		ActivityController<NscMain> controller = Robolectric.buildActivity(NscMain.class, new Intent().putExtra("positions", 2)).setup();
		main = controller.get();
		AppHost.settle();
		((ListView) main.findViewById(R.id.lvSongslistfav)).performItemClick(null, 0, 0);
		// The chords fetch is still pending when the activity pauses, saves its state and stops.
		// settle then lets the fetch finish while the activity is stopped.
		controller.pause().saveInstanceState(new Bundle()).stop();
		AppHost.settle();
		// After the restart, the chords fragment shows the song whose fetch completed in the
		// background.
		controller.start().resume();
		assertEquals("Timro Yaad(Favourite)", ((TextView) tagged("DispChordsFav").getView().findViewById(R.id.chordTitfav)).getText().toString());
	}

	@Test
	public void recentTabIsEmptyWithNoneStored() throws Exception {
		main = AppHost.openTab(3);
		assertTrue(tagged("norecent") instanceof FragNoRecent);
	}

	@Test
	public void recentListsNewestFirstOpensChordsAndClears() throws Exception {
		// Song 1 is added first and song 7 second, and the list shows the newer one on top.
		db.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, 1, "Pahilo Maya", "no"));
		db.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, 7, "Lekali Hawa", "yes"));
		main = AppHost.openTab(3);
		Fragment recent = tagged("songgrecent");
		// The heading and the Clear all button come first. [T] marks isTab "yes" and [C] marks
		// "no".
		assertEquals("[Recent Songs, Clear all, Lekali Hawa [T], Pahilo Maya [C]]", AppHost.texts(recent.getView()).toString());
		UserFunctions.GET_Chords = UserFunctions.GET_Songs; // a reply without "chords"
		((ListView) recent.getView().findViewById(R.id.lvSongslistrec)).performItemClick(null, 1, 1);
		AppHost.settle();
		assertTrue(AppHost.failureTold());
		// No recent chords fragment opens when the fetch fails.
		assertNull(tagged("DispChordsRecent"));
		AppHost.useServer();
		((ListView) recent.getView().findViewById(R.id.lvSongslistrec)).performItemClick(null, 1, 1);
		AppHost.settle();
		DisplayChordsRecent chords = (DisplayChordsRecent) tagged("DispChordsRecent");
		assertEquals("Pahilo Maya(Recent Songs)", ((TextView) chords.getView().findViewById(R.id.chordTitrec)).getText().toString());
		// Reopening Pahilo Maya makes it the newest recent entry again, ahead of song 7.
		assertEquals(1, db.getAllRecent().get(0).song_id);

		// the song fetched alone (a_song.php) goes to the favourites tab
		chords.new GETASongs_Online().execute();
		// GETASongs_Online, run by hand on the chords fragment, fetches this one song and shows it
		// in the favourites tab.
		AppHost.settle();
		assertEquals("[Favourites, Pahilo Maya [C]]", AppHost.texts(tagged("songsfavs").getView()).toString());
		// a reply with no songs leaves the favourites as they are
		UserFunctions.GET_ASong = UserFunctions.GET_Chords;
		// With the single-song URL on the chords service, the reply holds no songs. The progress
		// dialog still closes and the favourites stay unchanged.
		chords.new GETASongs_Online().execute();
		AppHost.settle();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("[Favourites, Pahilo Maya [C]]", AppHost.texts(tagged("songsfavs").getView()).toString());

		// After going back, the recent fragment is looked up again by its tag.
		chords.getView().findViewById(R.id.iBBackto2rec).performClick();
		AppHost.settle();
		recent = tagged("songgrecent");
		// Clear all empties the recent table and swaps in the empty recent fragment.
		recent.getView().findViewById(R.id.btnClearall).performClick();
		AppHost.settle();
		assertTrue(db.getAllRecent().isEmpty());
		assertTrue(tagged("norecent").isVisible());
	}
}
