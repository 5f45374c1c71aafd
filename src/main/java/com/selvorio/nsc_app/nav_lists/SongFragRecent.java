/*
 * Lists recently opened songs, read from SQLite through MySQLAdapter.getAllRecent every time the
 * view is created. Because of this, detaching and reattaching the fragment refreshes it. Tapping a
 * row while online passes its data to UserFunctions.REcentChords. The clear-all button empties the
 * table and swaps in FragNoRecent under the "norecent" tag, which SongFragFav checks.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvorio.nsc_app.adapters.MyAdapterListRecent;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.popups.AlertDialog;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

public class SongFragRecent extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	
	MyAdapterListRecent adap;
	ListView lv;
	Context con;
	String title;
	TextView tV;
	ImageButton butImv;
	ArrayList<String> songs    = new ArrayList<String>();
	ArrayList<String> songs_id = new ArrayList<String>();
	ArrayList<Classes.Songs>  songinfo = new ArrayList<Classes.Songs>();
	ArrayList<Classes.Songs_rec>  recentSongs = new ArrayList<Classes.Songs_rec>();
	FragmentManager manager;
	Button clearRecentall;
	MySQLAdapter mySQLAdapter;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view;

		view  = inflater.inflate(R.layout.frag_song_recent, container, false);	


		if (savedInstanceState != null) {
			songs     = savedInstanceState.getStringArrayList("songsfrag");
			songs_id  = savedInstanceState.getStringArrayList("songidfrag");		
			songinfo  = savedInstanceState.getParcelableArrayList("boolTrue");
			title     = savedInstanceState.getString("titlefrag");
		}

		con   = getActivity();			 
		mySQLAdapter = new MySQLAdapter(con);
		// recentSongs, not the restored lists, backs the adapter and the click handler.
		recentSongs = mySQLAdapter.getAllRecent();

		manager  = getActivity().getSupportFragmentManager();
		lv   = (ListView)  view.findViewById(R.id.lvSongslistrec);		
		tV   = (TextView)  view.findViewById(R.id.artTitlerec);
		clearRecentall = (Button) view.findViewById(R.id.btnClearall);
		clearRecentall.setOnClickListener(this);

		adap   = new MyAdapterListRecent(con,recentSongs);	
		lv.setAdapter(adap);
		lv.setDivider(null);
		lv.setOnItemClickListener(this);
		return view;
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		if(parent.getId() == R.id.lvSongslistrec){  	 	
            if(UserFunctions.isOnline(con)){
		
            	
            	// The same five-part order used by the other lists: id, label, title, position,
            	// isTab. Here the label is the title field, which is set only from a restored
            	// bundle.
            	String[] params = {recentSongs.get(position).song_id+"" , title 
            			, recentSongs.get(position).title , position+"" 
            			, recentSongs.get(position).isTab}; 
            	UserFunctions func = new UserFunctions(con);
            	// Opening the chord is left to UserFunctions.REcentChords with this fragment
            	// manager.
            	func.REcentChords(manager, params);
		
            }else{
            	
            	AlertDialog diag = new AlertDialog();
            	diag.setValue(UserFunctions.connMess);
            	diag.show(manager, "alertNoCOnn");
            }
		}
	}


	@Override
	public void onClick(View v) {	

		if(v.getId() == R.id.iBBackto){

			manager.popBackStack("SongsFrag", FragmentManager.POP_BACK_STACK_INCLUSIVE);			
		}else if(v.getId() == R.id.btnClearall){
			
			// Rows are deleted first, so a recent list created later starts empty.
			mySQLAdapter.deleteallRecent();
			FragmentTransaction fragmentTransaction = manager.beginTransaction();
			FragNoRecent frags = new FragNoRecent();
			// Replaces this fragment in recentlayparant. The "norecent" tag is how other code
			// tells that the placeholder is showing.
			fragmentTransaction.replace(R.id.recentlayparant, frags, "norecent");
			fragmentTransaction.commit();
			
		}
	}

}
