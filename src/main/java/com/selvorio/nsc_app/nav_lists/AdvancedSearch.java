/*
 * Shows a search form with a keyword box and three spinners filled from the local database, and
 * passes the chosen criteria to UserFunctions.GetAdvancedSearch. onCreateView loads a name list
 * and a parallel id list for each spinner from MySQLAdapter. onItemSelected turns a spinner
 * position back into an id, and onClick checks connectivity and that something was chosen before
 * sending the keyword and the three ids.
 */
package com.selvorio.nsc_app.nav_lists;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.popups.AlertDialog;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

public class AdvancedSearch extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener, IcsAdapterView.OnItemSelectedListener {
	Button butSearch;
	Context context;
	FragmentManager manager;
	EditText eTkeyword;
	IcsSpinner icsSpinnersb;
	IcsSpinner icsSpinnerly;
	IcsSpinner icsSpinnermu;
	MySQLAdapter dbAdapter;
	/**
	 * Name and id lists are parallel: onItemSelected reads the id at the same index as the chosen
	 * name, so each pair must keep the same length and order.
	 */
	ArrayList<String> bandname;
	ArrayList<Integer> bandnameId;
	ArrayList<String> musname = new ArrayList<String>();
	ArrayList<Integer> musnameId = new ArrayList<Integer>();
	ArrayList<String> lyname;
	ArrayList<Integer> lynameId;
	
	/**
	 * Current spinner ids. onClick treats -1 as no choice for that spinner, and a Java int field
	 * starts at 0 until onItemSelected sets it.
	 */
	int sbid, lyid, muid;
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.search_advanced, container, false);
		context = this.getActivity();
		manager = getActivity().getSupportFragmentManager();
		dbAdapter	=	new MySQLAdapter(context);
		
		eTkeyword = (EditText) view.findViewById(R.id.eTkey);
		icsSpinnersb = (IcsSpinner) view.findViewById(R.id.spinnersb);
		bandname	=	dbAdapter.getAllSBand();
		bandnameId	=	dbAdapter.getAllSBandId();
		// spinner_layout2 draws the closed spinner, and the platform dropdown item layout draws
		// the open list.
		ArrayAdapter<String> adapSb = new ArrayAdapter<String>(context, R.layout.spinner_layout2, bandname);
		adapSb.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		icsSpinnersb.setAdapter(adapSb);
		icsSpinnerly = (IcsSpinner) view.findViewById(R.id.spinnerly);
		lyname	=	dbAdapter.getAllLy();
		lynameId	=	dbAdapter.getAlllyId();
		ArrayAdapter<String> adaply = new ArrayAdapter<String>(context, R.layout.spinner_layout2, lyname);
		adaply.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		icsSpinnerly.setAdapter(adaply);
		
		icsSpinnermu = (IcsSpinner) view.findViewById(R.id.spinnermu);
		 musname	=	dbAdapter.getAllMus();
		 musnameId	=	dbAdapter.getAllMusId();
		ArrayAdapter<String> adapMus = new ArrayAdapter<String>(context, R.layout.spinner_layout2, musname);
		adapMus.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		icsSpinnermu.setAdapter(adapMus);
	
		butSearch	=	(Button) view.findViewById(R.id.bTsearch);
		butSearch.setOnClickListener(this);
		
		// All three spinners report to the same listener, which tells them apart by view id.
		icsSpinnersb.setOnItemSelectedListener(this);
		icsSpinnerly.setOnItemSelectedListener(this);
		icsSpinnermu.setOnItemSelectedListener(this);
		return view;
		}
	 @Override
	public void onClick(View v) {
		 switch (v.getId()){
		 case R.id.bTsearch:
		 {
			 if(UserFunctions.isOnline(context)){
			 String keyword	=	eTkeyword.getText().toString().trim();
			 // Searching is refused only when the trimmed keyword is empty and all three ids are
			 // -1. For example, a keyword of "  " with sbid 3 still searches.
			 if(keyword.equals("")&&sbid==-1&&lyid==-1&&muid==-1)
				{
					AlertDialog diag = new AlertDialog();
					diag.setValue("Choose atleast one query");
					diag.show(manager, "allLess");
					break;
				}
			 
			UserFunctions func = new UserFunctions(context);
			// Ids are sent as decimal strings, so -1 goes out as "-1".
			func.GetAdvancedSearch(manager, keyword, sbid+"",lyid+"",muid+"");
			// Hides the soft keyboard that the keyword box opened, using that box's window token.
			InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(this.eTkeyword.getWindowToken(), 0);
			
			break;
			 }else{
					// When offline, the shared connection message from UserFunctions is shown
					// instead of searching.
					AlertDialog diag = new AlertDialog();
					diag.setValue(UserFunctions.connMess);
					diag.show(manager, "noConn");
					break;
			}
		 }
		 
		 }
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int posi, long id) {
		
	}

	/**
	 * Maps a position to an id through the list that matches the spinner's view id. An id list
	 * shorter than its name list would throw IndexOutOfBoundsException here.
	 */
	@Override
	public void onItemSelected(IcsAdapterView<?> parent, View view, int i,long id) {
		if(parent.getId() == R.id.spinnersb){
			sbid	=	bandnameId.get(i);
		}else if(parent.getId() == R.id.spinnerly){
			lyid	=	lynameId.get(i);
		}else if(parent.getId() == R.id.spinnermu){
			muid	=	musnameId.get(i);
		}
		
	}

	@Override
	public void onNothingSelected(IcsAdapterView<?> parent) {
		
	}


	
	
	
}
