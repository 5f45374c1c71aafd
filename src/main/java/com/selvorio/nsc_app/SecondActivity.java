/*
 * Shows five action-bar tabs over a view pager and keeps the two in step. A swipe selects the
 * matching tab, and a tab tap moves the pager. The pages come from ViewPagerAdapter on the
 * activity's fragment manager, which this activity also registers with as a back-stack listener.
 */
package com.selvorio.nsc_app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvorio.nsc_app.adapters.ViewPagerAdapter;
import com.ralbelor.nsc_app.R;

public class SecondActivity extends SherlockFragmentActivity implements FragmentManager.OnBackStackChangedListener{

	ViewPager mPager;
	ActionBar mActionBar;
	ActionBar.Tab tab;

	/**
	 * There are five titles; icons must hold at least as many entries, or the loop indexes past its
	 * end.
	 */
	private static final String[] tabs= {"All Artists" , "Search By Artists","Search by Lyricists","Search By Music","Contribution"};
	FragmentManager fm;
	

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.second_activity);
		getSupportActionBar().show();
		mActionBar=getSupportActionBar();
		// Puts the action bar in tab mode so that the tabs added at the end of onCreate appear as
		// tabs.
		mActionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		mActionBar.setHomeButtonEnabled(false);
		mPager= (ViewPager) findViewById(R.id.pager);
		// With five pages and four kept on each side, every page stays alive once it has been
		// created; for example, from page 0, pages 1 to 4 are all within the limit.
		mPager.setOffscreenPageLimit(4);
		
		fm= getSupportFragmentManager();
		fm.addOnBackStackChangedListener(this);
		
		ViewPager.SimpleOnPageChangeListener ViewPagerListener= new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				super.onPageSelected(position);
				// Tab position i is taken to be pager page i; the loop below adds tabs at
				// positions 0 to 4 in title order.
				mActionBar.setSelectedNavigationItem(position);
			}
		};

		mPager.setOnPageChangeListener(ViewPagerListener);
		ViewPagerAdapter viewpageradapter= new ViewPagerAdapter(fm);
		mPager.setAdapter(viewpageradapter);

		// Create an Tablistener
		ActionBar.TabListener tabListener= new ActionBar.TabListener() {

			@Override
			public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}

			@Override
			public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
				mPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {

			}
		};

		// Five entries, one per title, read by ct in step with the loop.
		int[] icons= {R.drawable.ic_action_cc_bcc, R.drawable.ic_action_cc_bcc, R.drawable.ic_action_cc_bcc, R.drawable.ic_action_cc_bcc, R.drawable.ic_action_cc_bcc};
		int ct=0;
		// Add a tab for each title
		for(String tab_name: tabs){

			// Adding tabs in array order gives them positions 0 to 4, which the two listeners map
			// one-to-one to pager pages.
			mActionBar.addTab(mActionBar.newTab().setIcon(icons[ct]).setText(tab_name).setTabListener(tabListener));

			ct++;
		}

	}

	@Override
	public void onBackStackChanged() {
		
	}

}
