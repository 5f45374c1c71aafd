package com.selvorio.nsc_app.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.selvorio.nsc_app.functions.UserFunctions;
import com.ralbelor.nsc_app.R;

//if the person doesn't have any data connection they see this fragment instead. It displays no connection and ask the person to click on it
//if it was a temporary loading problem then the person can again tape on the this Text view and connects to the server on clicking the text view
public class NoConnection extends Fragment{
	
	TextView tvConn;
	Animation anim;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.no_connection, container, false);
		anim=AnimationUtils.loadAnimation(getActivity(), R.anim.zoom);
		tvConn=(TextView)view.findViewById(R.id.tvConn);
		// Tapping retries; when still offline only the animation plays and the screen stays.
		tvConn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// when the text view is clicked firs the animation is started then if online Get all artists are called uder user functions
				tvConn.startAnimation(anim);
				// Loading the artists is handed to UserFunctions with the activity's manager, so
				// the result replaces fragments outside this one.
				if (UserFunctions.isOnline(getActivity())) {
					UserFunctions func=new UserFunctions(getActivity());
					func.GetAllArtistsOnline(getActivity().getSupportFragmentManager());
				}
			}
		});
		return view;
	}
	
}
