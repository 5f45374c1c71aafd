/*
 * Shows a plain list of strings in the artists layout, one per list_nsc row, with no dividers.
 */
package com.selvorio.nsc_app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

// Lists the song titles of the artist tapped in Artists_Frag
public class Songs_Frag extends Fragment {

	ListView lvsDisplay;
	ArrayList<String> name = new ArrayList<String>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.artists, container, false);
		lvsDisplay = (ListView) view.findViewById(R.id.listViewdis);
		// The adapter wraps the list object itself and puts each string into the titleBand
		// TextView, in list order.
		lvsDisplay.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_nsc, R.id.titleBand, name));
		lvsDisplay.setDivider(null);
		return view;
	}

	/**
	 * Must be called before onCreateView, because the adapter is built over whichever list is held
	 * at that moment.
	 */
	public void SetValues(ArrayList<String> name) {
		this.name = name;
	}
}
