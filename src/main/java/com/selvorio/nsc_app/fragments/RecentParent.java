/*
 * Hosts the recent tab by loading the Songs_rec records from MySQLAdapter.getAllRecent and placing
 * a child fragment in recentlayparant. No records gives FragNoRecent. Otherwise a fresh
 * SongFragRecent is added under tag songgrecent, unless a fragment tagged DispChordsFavdd already
 * exists. The list comes only from the local database, so no connectivity check is made here.
 */
package com.selvorio.nsc_app.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.nav_lists.DisplayChordsFav;
import com.selvorio.nsc_app.nav_lists.FragNoRecent;
import com.selvorio.nsc_app.nav_lists.SongFragRecent;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

public class RecentParent extends Fragment{
	FragmentManager manager;
    MySQLAdapter mySQLAdapter;
    ArrayList<Classes.Songs_rec> songLists=new ArrayList<Classes.Songs_rec>();
    TextView tvLoad;
	Context context;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.parent_recent, container, false);
		manager=getActivity().getSupportFragmentManager();
		context=getActivity();
		tvLoad =(TextView) view.findViewById(R.id.tVloadrec);
		
		mySQLAdapter=new MySQLAdapter(getActivity());
		songLists=mySQLAdapter.getAllRecent();
		FragmentTransaction transaction=manager.beginTransaction();
		// The size is read on every view creation, so a record added since the last visit switches
		// the tab from the empty screen to the list.
		if (songLists.size()==0) {
			FragNoRecent frags=new FragNoRecent();
			transaction.replace(R.id.recentlayparant,frags, "norecent");
			transaction.commit();
		}else{
			SongFragRecent recent=(SongFragRecent)manager.findFragmentByTag("songgrecent");
			DisplayChordsFav fragCheckk2 = (DisplayChordsFav) manager.findFragmentByTag("DispChordsFavdd");
			// When the detail fragment exists, the transaction is left uncommitted and the current
			// child stays on screen.
			if (fragCheckk2 == null) {
					SongFragRecent fragg=new SongFragRecent();
					transaction.replace(R.id.recentlayparant, fragg,"songgrecent");
					transaction.commit();
			} 
		}
		return view;
	}

}
