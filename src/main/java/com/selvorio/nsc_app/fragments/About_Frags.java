/*
 * Builds the about screen from three string resources joined into one justified HTML paragraph
 * that ends in a link. A rate button opens the app's store listing when some activity can handle
 * it, and otherwise shows a failure message through Message.message.
 */
package com.selvorio.nsc_app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.selvorio.nsc_app.adapters.Message;
import com.ralbelor.nsc_app.R;

// here we comes the About us buttons with full details
public class About_Frags extends Fragment implements View.OnClickListener{
	
	TextView tvDetails;
	Button rateBut;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.frags_about, container, false);
		tvDetails=(TextView) view.findViewById(R.id.tvAboutDetails);
		rateBut=(Button) view.findViewById(R.id.btnRate);
		// The three resource texts are separated by two line breaks each. Html.fromHtml turns the
		// anchor into a link span.
		String readApp="<html><body><p align=\"justify\">"+getString(R.string.about_details)+"<br/><br/>"+
				getString(R.string.about_details2)+"<br/><br/>"+getString(R.string.about_details3)+
				"<a href=\"http://www.appmaker.example\">www.appmaker.example</a>)\"</p> </body></html>";
		tvDetails.setText(Html.fromHtml(readApp));
		// Without LinkMovementMethod the link span would be drawn but taps on it would do nothing.
		tvDetails.setMovementMethod(LinkMovementMethod.getInstance());
		rateBut.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btnRate){
			// The market URI is built from the running app's own package name, so it points at
			// this app's listing.
			Uri uri = Uri.parse("market://details?id=" + getActivity().getApplicationContext().getPackageName());
			Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
			// An empty result means no installed activity handles market URIs, and startActivity
			// would then throw, so that case shows the message instead.
			if (getActivity().getPackageManager().queryIntentActivities(rateAppIntent,0).size()>0){
				startActivity(rateAppIntent);
			}else Message.message(getActivity(), "Couldn't connect to the play Store");
		}
	}

}
