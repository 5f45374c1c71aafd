/*
 * Shows the shared no-connection layout and loads the favourite song ids through
 * MySQLAdapter.getAllFAvs when its view is created. Tapping the text starts the zoom animation
 * and, only when UserFunctions.isOnline reports a connection, hands those ids and the activity's
 * fragment manager to UserFunctions.GetAllFAvs.
 */
package com.selvorio.nsc_app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

public class NoconnRecent extends Fragment {

	MySQLAdapter mySQLAdapter;
	TextView tvConn;
	Animation anim;
	FragmentManager manager;
	ArrayList<Integer> songLists = new ArrayList<Integer>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.no_connection, container, false);
		anim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom);
		tvConn = (TextView) view.findViewById(R.id.tvConn);
		manager = getActivity().getSupportFragmentManager();
		mySQLAdapter = new MySQLAdapter(getActivity());
		// The list is read once per view creation and passed unchanged on every tap, even when it
		// is empty.
		songLists = mySQLAdapter.getAllFAvs();
		tvConn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tvConn.startAnimation(anim);
				if (UserFunctions.isOnline(getActivity())) {
					UserFunctions func = new UserFunctions(getActivity());
					func.GetAllFAvs(
							getActivity().getSupportFragmentManager(),
							songLists);
				}
			}
		});
		return view;
	}

}
