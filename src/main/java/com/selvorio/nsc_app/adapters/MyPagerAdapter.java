/*
 * Supplies the five main tab fragments of the pager, and an icon for each tab through
 * PagerSlidingTabStrip's icon provider.
 */
package com.selvorio.nsc_app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.selvorio.nsc_app.fragments.About_Frags;
import com.selvorio.nsc_app.fragments.FavParent;
import com.selvorio.nsc_app.fragments.RecentParent;
import com.selvorio.nsc_app.nav_lists.FirstLists;
import com.selvorio.nsc_app.nav_lists.Search;
import com.ralbelor.nsc_app.R;

public class MyPagerAdapter extends FragmentStatePagerAdapter implements
		PagerSlidingTabStrip.IconTabProvider {

	/**
	 * Indexed by tab position. Only the first five entries line up with getCount.
	 */
	private final int[] ICONS = { R.drawable.ic_allartists,
			R.drawable.ic_search, R.drawable.ic_favourites,
			R.drawable.ic_recent_songs, R.drawable.ic_about,
			R.drawable.all_artists_txt, R.drawable.all_artists_txt,
			R.drawable.all_artists_txt };

	public MyPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public int getCount() {
		return 5; // just 5 fragments
	}

	/**
	 * Builds a new fragment for positions 0 to 4: artists, search, favourites, recent and about.
	 * Any other position returns null.
	 */
	@Override
	public Fragment getItem(int posn) {

		Fragment frag = null;
		if (posn == 0) {
			frag = new FirstLists();
		} else if (posn == 1) {
			frag = new Search();
		} else if (posn == 2) {
			frag = new FavParent();
		} else if (posn == 3) {
			frag = new RecentParent();
		} else if (posn == 4) {
			frag = new About_Frags();
		}
		return frag;
	}

	/**
	 * Indexes ICONS directly, so a position of 8 or more throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public int getPageIconResId(int position) {

		return ICONS[position];
	}
}
