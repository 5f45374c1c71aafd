/*
 * Covers the home grid and the smaller activities. Each grid entry opens NscMain at the matching
 * pager page with five tabs, and NscMain logs its start and stop under the analytics tag and
 * finishes on its back button. The about tab's rate button works only when some activity resolves
 * its market link. ZoomChord shows what it is handed, and StartActivity and SecondActivity come up
 * with their lists and tabs.
 */
package com.selvorio.nsc_app;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralbelor.nsc_app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void setUp() throws Exception {
		// Gives every test here the replacement server and the original service URLs.
		AppHost.useServer();
	}

	@Test
	public void homeOpensEachTabOfMainAtItsPosition() throws Exception {
		NscFirst home = AppHost.start();
		GridView grid = (GridView) home.findViewById(R.id.grid);
		// The grid shows GridAdapter's five titles in order.
		assertEquals("[All Artists, Search, Favourites, Recent, About]", AppHost.texts(grid).toString());
		for (int position = 0; position < 5; position++) {
			// Each tap's intent builds NscMain, whose pager must open at the same index, which
			// shows the grid order matches the tab order.
			grid.performItemClick(null, position, position);
			Intent intent = shadowOf(home).getNextStartedActivity();
			NscMain main = Robolectric.buildActivity(NscMain.class, intent).setup().get();
			assertEquals(position, ((ViewPager) main.findViewById(R.id.main_pager)).getCurrentItem());
			// The strip's first child holds the tab views, one for each page.
			ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tabStrip)).getChildAt(0);
			assertEquals(5, tabs.getChildCount());
		}
	}

	@Test
	public void mainReportsItsStartAndStopAndBackReturnsHome() throws Exception {
		ActivityController<NscMain> main = Robolectric.buildActivity(NscMain.class, new Intent().putExtra("positions", 0)).setup();
		// The first log under this tag is written when the activity starts, and the second,
		// checked below, when it stops.
		assertEquals("activity start: NscMain", ShadowLog.getLogsForTag("GoogleAnalytics").get(0).msg);
		// The back button only marks NscMain as finishing. The stop log comes with the lifecycle
		// steps that follow.
		main.get().findViewById(R.id.bckbtnss).performClick();
		assertTrue(main.get().isFinishing());
		main.pause().stop();
		assertEquals("activity stop: NscMain", ShadowLog.getLogsForTag("GoogleAnalytics").get(1).msg);
	}

	@Test
	public void aboutShowsItsTextAndRatesOnlyWithAStore() throws Exception {
		NscMain main = AppHost.openTab(4);
		String about = ((TextView) main.findViewById(R.id.tvAboutDetails)).getText().toString();
		assertTrue(about.contains(main.getString(R.string.about_details2)));
		assertTrue(about.contains("www.appmaker.example"));
		// With nothing able to handle the market link, the tap shows an error toast and starts no
		// activity.
		main.findViewById(R.id.btnRate).performClick();
		assertEquals("Couldn't connect to the play Store", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());

		Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + main.getPackageName()));
		ResolveInfo store = new ResolveInfo();
		store.activityInfo = new ActivityInfo();
		store.activityInfo.packageName = "store.example";
		store.activityInfo.name = "Store";
		// Registering an activity for exactly this market intent lets the second tap start it with
		// the same link.
		shadowOf(main.getPackageManager()).addResolveInfoForIntent(rate, store);
		main.findViewById(R.id.btnRate).performClick();
		assertEquals(rate.getData(), shadowOf(main).getNextStartedActivity().getData());
	}

	@Test
	public void zoomChordShowsTheChordsItIsHanded() {
		Intent intent = new Intent().putExtra("webChord", "G  F#m<br>Em  C");
		ZoomChord zoom = Robolectric.buildActivity(ZoomChord.class, intent).setup().get();
		WebView web = (WebView) zoom.findViewById(R.id.zoomWebView);
		// The extra arrives unchanged as the loaded HTML data.
		assertEquals("G  F#m<br>Em  C", shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void startAndSecondActivitiesOpenWithTheirViews() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The list has four rows, and the text view is filled with text beginning as shown.
		assertEquals(4, ((ListView) start.findViewById(R.id.listViewdisplay)).getAdapter().getCount());
		assertTrue(((TextView) start.findViewById(R.id.tvRender)).getText().toString().startsWith("E|-4h5"));
		SecondActivity second = Robolectric.buildActivity(SecondActivity.class).setup().get();
		assertEquals(5, second.getSupportActionBar().getTabCount());
		((ViewPager) second.findViewById(R.id.pager)).setCurrentItem(3);
		// Moving the pager to page 3 selects action bar tab 3 as well, so the pager and the tabs
		// stay in step.
		assertEquals(3, second.getSupportActionBar().getSelectedNavigationIndex());
	}
}
