/*
 * Feeds a fragment pager five pages, and each position from 0 to 4 gets a new FragmentArtists.
 */
package com.selvorio.nsc_app.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selvorio.nsc_app.nav_lists.FragmentArtists;

public class ViewPagerAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 5;

	/** Constructor of the class */
	public ViewPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	/** This method will be invoked when a page is requested to create */
	@Override
	public Fragment getItem(int position) {
		// A position outside 0 to 4 leaves fragment null; the pager asks only for positions below
		// getCount, which is 5.
		Fragment fragment = null;
		if (position == 0) {
			fragment = new FragmentArtists();

		}
		if (position == 1) {
			fragment = new FragmentArtists();
		}
		if (position == 2) {
			fragment = new FragmentArtists();
		}
		if (position == 3) {
			fragment = new FragmentArtists();
		}
		if (position == 4) {
			fragment = new FragmentArtists();
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
