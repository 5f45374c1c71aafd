/*
 * Shows the no-connection layout for the favourites tab. The favourite song ids are read from the
 * local database once, when the view is created. Each tap on the text plays the zoom animation
 * and, if the device is online again, passes those ids with the activity's fragment manager to
 * UserFunctions.GetAllFAvs.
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

public class NoConnectionFAv extends Fragment {

	TextView tvConn;
	Animation anim;
	FragmentManager manager;
	MySQLAdapter mySQLAdapter;
	ArrayList<Integer> songLists = new ArrayList<Integer>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.no_connection, container, false);
		anim = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom);
		tvConn = (TextView) view.findViewById(R.id.tvConn);
		manager = getActivity().getSupportFragmentManager();
		mySQLAdapter = new MySQLAdapter(getActivity());
		// The ids are read here and not at tap time, so favourites changed after this view was
		// built are not in the retry.
		songLists = mySQLAdapter.getAllFAvs();
		tvConn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				tvConn.startAnimation(anim);
				if (UserFunctions.isOnline(getActivity())) {
					UserFunctions func=new UserFunctions(getActivity());
					// While offline a tap only animates and nothing is sent.
					func.GetAllFAvs(getActivity().getSupportFragmentManager(),songLists);
			}
			}
		});
		return view;
	}

}
