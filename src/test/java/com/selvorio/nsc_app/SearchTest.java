package com.selvorio.nsc_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.ralbelor.nsc_app.R;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.nav_lists.SongFragSearch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	NscMain main;

	@Before
	public void setUp() throws Exception {
		AppHost.useServer();
		main = AppHost.openTab(1);
	}

	Fragment tagged(String tag) {
		return main.getSupportFragmentManager().findFragmentByTag(tag);
	}

	String search(String keyword, int singerBand) throws Exception {
		((EditText) main.findViewById(R.id.eTkey)).setText(keyword);
		((IcsSpinner) main.findViewById(R.id.spinnersb)).setSelection(singerBand);
		AppHost.settle();
		main.findViewById(R.id.bTsearch).performClick();
		AppHost.settle();
		return AppHost.alert();
	}

	@Test
	public void spinnersListThePeopleOfTheDatabaseAfterAnAnyEntry() {
		IcsSpinner singers = (IcsSpinner) main.findViewById(R.id.spinnersb);
		assertEquals(5, singers.getAdapter().getCount());
		assertEquals("Any Singer/Band", singers.getAdapter().getItem(0));
		assertEquals("Aakash Band", singers.getAdapter().getItem(1));
		assertEquals("Any Lyricists", ((IcsSpinner) main.findViewById(R.id.spinnerly)).getAdapter().getItem(0));
		assertEquals("Bishnu Thapa", ((IcsSpinner) main.findViewById(R.id.spinnermu)).getAdapter().getItem(1));
	}

	@Test
	public void nothingChosenAsksForAQuery() throws Exception {
		assertEquals("Choose atleast one query", search("  ", 0));
		assertNull(tagged("searchSongs"));
	}

	@Test
	public void offlineSearchAlerts() throws Exception {
		AppHost.setNetwork(null);
		assertEquals("Sorry No Connection...", search("sa", 0));
	}

	@Test
	public void noMatchAlertsNoResult() throws Exception {
		assertEquals("No result found", search("zzz", 0));
		assertNull(tagged("searchSongs"));
	}

	@Test
	public void keywordAndSingerFindSongsWhoseChordsOpenInTheSearchTab() throws Exception {
		// "sa" in the title: Saathi (Elena Thapa), Sapana (Suman Tamang), Saanjh (Aakash Band);
		// Elena Thapa is the second singer/band by name
		assertNull(search("SA", 2));
		Fragment results = tagged("searchSongs");
		assertEquals("[Search Results, Saathi [C]]", AppHost.texts(results.getView()).toString());
		ListView list = (ListView) results.getView().findViewById(R.id.lvSongssearch);
		UserFunctions.GET_Chords = UserFunctions.GET_Songs; // a reply without "chords"
		list.performItemClick(null, 0, 0);
		AppHost.settle();
		assertTrue(AppHost.failureTold());
		assertNull(tagged("DispChordsSearched"));
		AppHost.useServer();
		list.performItemClick(null, 0, 0);
		AppHost.settle();
		Fragment chords = tagged("DispChordsSearched");
		assertEquals("Saathi(Search Result)", ((TextView) chords.getView().findViewById(R.id.chordTitsearched)).getText().toString());
		WebView web = (WebView) chords.getView().findViewById(R.id.activity_main_webviewsearched);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("D  F#m  Bm  G<br>D  A  G  D"));
		chords.getView().findViewById(R.id.iBBackto2searched).performClick();
		AppHost.settle();
		assertTrue(tagged("searchSongs").isVisible());
		results.getView().findViewById(R.id.iBBAckSrch).performClick();
		AppHost.settle();
		assertNull(tagged("searchSongs"));
		assertTrue(tagged("searchFirstPage").isVisible());
	}

	@Test
	public void removingTheLastResultShowsNoFavourites() throws Exception {
		Classes.Songs song = new Classes.Songs(4, "Saathi", "no");
		SongFragSearch results = new SongFragSearch();
		results.SetValues(new ArrayList<String>(Arrays.asList("Saathi")), new ArrayList<String>(Arrays.asList("4")), new ArrayList<Classes.Songs>(Arrays.asList(song)));
		main.getSupportFragmentManager().beginTransaction().replace(R.id.layforSearch, results, "searchSongs").commit();
		AppHost.settle();
		results.remmove(4, "Saathi", song);
		AppHost.settle();
		assertTrue(tagged("nofavs").isAdded());
		assertEquals("\"Saathi\" Removed from Favourites", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void queriedResultListsTheSongsOfTheChosenPeople() throws Exception {
		new UserFunctions(main).GetQuedResult(main.getSupportFragmentManager(), "-1", "3", "3");
		AppHost.settle();
		assertEquals("[Search Results, Mann Ko Kura [C], Tara Ko Jyoti [C]]", AppHost.texts(tagged("searchSongs").getView()).toString());
	}
}
