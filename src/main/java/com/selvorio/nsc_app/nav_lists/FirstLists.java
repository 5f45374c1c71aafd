/*
 * Chooses the first child for R.id.layFirstLists. When StartUp.artist_all_artists has entries it
 * shows FragmentArtists; otherwise it shows NoConnection. The artist list is installed only when
 * neither a "Songss" nor a "DispChords" fragment is found, so a songs list or chord display
 * already in the manager is not replaced when this view is rebuilt.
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

import com.selvorio.nsc_app.StartUp;
import com.selvorio.nsc_app.adapters.Message;
import com.selvorio.nsc_app.fragments.NoConnection;
import com.ralbelor.nsc_app.R;

public class FirstLists extends Fragment {

	Context context;
	FragmentManager manager;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.first_lists, container, false);
		context = getActivity();
		manager = getActivity().getSupportFragmentManager();

		if (StartUp.artist_all_artists.size() > 0) {
			FragmentArtists artists = (FragmentArtists) manager
					.findFragmentByTag("artistsFirst");
			SongsFrag fragCheck2 = (SongsFrag) manager
					.findFragmentByTag("Songss");
			DisplayChords fragCheck3 = (DisplayChords) manager
					.findFragmentByTag("DispChords");
			// SongsFrag is added with tag "Songss" by FragmentArtists, so once the user has opened
			// an artist, a rebuilt view leaves that screen in place.
			if (fragCheck2 == null && fragCheck3 == null) {
				FragmentArtists artists1 = new FragmentArtists();
				FragmentTransaction transc = manager.beginTransaction();
				transc.replace(R.id.layFirstLists, artists1, "artistsFirst");
				transc.commit();
			}
		} else {
			// If creating or committing the NoConnection transaction throws, a short "error"
			// message is shown and an empty container is left instead of crashing.
			try {
				NoConnection noConn = new NoConnection();
				noConn.setRetainInstance(false);
				FragmentTransaction transc = manager.beginTransaction();
				transc.replace(R.id.layFirstLists, noConn, "noConnFirst");
				transc.commit();
			} catch (Exception e) {
				Message.message(context, "error");
			}
		}

		return view;

	}

}
