/*
 * Inflates the search screen and, unless a search-results list ("searchSongs") or a searched-chord
 * display ("DispChordsSearched") is already registered with the activity's fragment manager, fills
 * the layforSearch container with a fresh AdvancedSearch tagged "searchFirstPage". The tag check
 * means that when the view is rebuilt over an existing results or chord screen, that screen is
 * kept rather than reset to the first search page.
 */
package com.selvorio.nsc_app.nav_lists;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralbelor.nsc_app.R;

public class Search extends Fragment {

	Context context;
	FragmentManager manager;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view;
		
		view = inflater.inflate(R.layout.search_layout, container, false);
		context = getActivity();
		manager = getActivity().getSupportFragmentManager();
		
		SongFragSearch fragcheck = (SongFragSearch) manager.findFragmentByTag("searchSongs");
		DisplayChordSearched fragcheck2 = (DisplayChordSearched) manager.findFragmentByTag("DispChordsSearched");
		AdvancedSearch search =  (AdvancedSearch) manager.findFragmentByTag("searchFirstPage");
		
		if(fragcheck == null && fragcheck2 == null){
			
			AdvancedSearch advSrh = new AdvancedSearch();
			advSrh.setRetainInstance(false);
			FragmentTransaction transc = manager.beginTransaction();
			transc.replace(R.id.layforSearch, advSrh, "searchFirstPage");
			transc.commit();
		}
			
		
		return view;
	}

	
}
