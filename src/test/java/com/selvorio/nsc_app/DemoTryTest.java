/*
 * Checks the Demo_Try screen. It downloads the artists from the replacement server into a list,
 * toasts their count, opens an artist's songs on tap and closes them with its back button. On
 * failed or incomplete replies it tells the user and keeps the artists it already holds.
 */
package com.selvorio.nsc_app;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.ralbelor.nsc_app.R;
import com.selvorio.nsc_app.functions.UserFunctions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DemoTryTest {

	@Test
	public void downloadsTheArtistsAndATapListsThatArtistsSongs() throws Exception {
		AppHost.useServer();
		Demo_Try demo = Robolectric.buildActivity(Demo_Try.class).setup().get();
		AppHost.settle();
		// The toast carries the number of artists downloaded.
		assertEquals("13", ShadowToast.getTextOfLatestToast());
		ListView artists = (ListView) demo.findViewById(R.id.listViewdis);
		assertEquals(13, artists.getAdapter().getCount());
		assertEquals("Aakash Band", artists.getAdapter().getItem(1));
		// Position 1, the second artist, has two songs.
		artists.performItemClick(null, 1, 1);
		AppHost.settle();
		assertEquals("[Himal Chuchura, Timro Yaad]", AppHost.texts(demo.getSupportFragmentManager().findFragmentByTag("Songss").getView()).toString());
		demo.findViewById(R.id.buttonBack).performClick();
		AppHost.settle();
		assertNull(demo.getSupportFragmentManager().findFragmentByTag("Songss"));
		assertEquals(13, ((ListView) demo.findViewById(R.id.listViewdis)).getAdapter().getCount());
	}

	@Test
	public void failedDownloadsAreToldAndKeepTheArtists() throws Exception {
		AppHost.useServer();
		// A first, working start fills the static Demo_Try.artists, which the later failing starts
		// must keep.
		Robolectric.buildActivity(Demo_Try.class).setup();
		AppHost.settle();
		// no answer, then one without "artists"
		for (String artists : new String[] { UserFunctions.GET_Songs.replace("songs.php", "nothing.php"), UserFunctions.GET_Songs }) {
			// The artists URL is broken two ways in turn: first a page that gives no answer, then
			// the songs service, whose reply has no artists list.
			UserFunctions.GET_ARTISTS = artists;
			Demo_Try demo = Robolectric.buildActivity(Demo_Try.class).setup().get();
			AppHost.settle();
			assertTrue(AppHost.failureTold());
			// Both failures leave the 13 artists from the first start on screen and in the static
			// list.
			assertEquals(13, ((ListView) demo.findViewById(R.id.listViewdis)).getAdapter().getCount());
			assertEquals(13, Demo_Try.artists.size());
		}
		// a songs reply without "songs"
		AppHost.useServer();
		// useServer above restored GET_ARTISTS, so the artists load. Only the songs URL now points
		// at the artists service, whose reply has no songs.
		UserFunctions.GET_Songs = UserFunctions.GET_ARTISTS;
		Demo_Try demo = Robolectric.buildActivity(Demo_Try.class).setup().get();
		((ListView) demo.findViewById(R.id.listViewdis)).performItemClick(null, 1, 1);
		AppHost.settle();
		assertTrue(AppHost.failureTold());
		assertNull(demo.getSupportFragmentManager().findFragmentByTag("Songss"));
	}
}
