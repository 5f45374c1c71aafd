/*
 * Builds the tabbed main page from a ViewPager filled by MyPagerAdapter through the activity's
 * fragment manager. The pager is linked to a PagerSlidingTabStrip and opens at the index stored by
 * setPage.
 */
package com.selvorio.nsc_app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvorio.nsc_app.adapters.MyPagerAdapter;
import com.selvorio.nsc_app.adapters.PagerSlidingTabStrip;
import com.ralbelor.nsc_app.R;

//The second page that appears on the app, holding the tabbed pager of fragments
public class SecondPage extends Fragment {

	PagerSlidingTabStrip pagerTabStrip;
	Context context;
	ViewPager mPager;
	FragmentManager manager;
	int page;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.second_page, container, false);
		context=getActivity();
		manager=getActivity().getSupportFragmentManager();
		pagerTabStrip=(PagerSlidingTabStrip)view.findViewById(R.id.tabStrip);
		mPager = (ViewPager) view.findViewById(R.id.main_pager);
		MyPagerAdapter adapter = new MyPagerAdapter(manager);
	    mPager.setAdapter(adapter);
	    // Four dp is converted to pixels for the screen density, so a density of 2.0 gives 8 px.
	    // The int cast drops any fraction.
	    final int pageMargin = (int) TypedValue.applyDimension(
	            TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
	    mPager.setPageMargin(pageMargin);
	    // Up to three pages on each side of the current one are kept alive, so moving between
	    // nearby tabs does not rebuild their fragments.
	    mPager.setOffscreenPageLimit(3);
	    pagerTabStrip.setViewPager(mPager);
	    mPager.setCurrentItem(page);
		return view;
	}
	/**
	 * page is read only in onCreateView, so this must be called before the view is created to take
	 * effect. When it is never called the pager opens at index 0.
	 */
	public void setPage(int page){
		this.page=page;
	}

}
