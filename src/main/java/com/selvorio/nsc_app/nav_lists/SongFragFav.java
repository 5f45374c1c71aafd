/*
 * Shows the favourite songs, held in three parallel lists (titles, id strings and Songs objects)
 * that stay aligned by index. SetValues supplies the lists, refferresh appends to them and remmove
 * deletes from them, and onSaveInstanceState carries them across recreation. Tapping a row while
 * online starts GETChords_Online, which posts the song id to the chords URL, stores the song in
 * the recent table and shows DisplayChordsFav in favlayparant on the back stack. The same task
 * also refreshes the recent list, or creates it if it is missing. The host activity must implement
 * NoFavs so that removing the last favourite can switch to an empty view.
 */
package com.selvorio.nsc_app.nav_lists;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.Message;
import com.selvorio.nsc_app.adapters.MyAdapterList;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.popups.AlertDialog;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SongFragFav extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{
	
	MyAdapterList adap;
	ListView lv;
	Context con;
	String title;
	TextView tV;
	ImageButton butImv;
	ArrayList<String> songs = new ArrayList<String>();
	ArrayList<String> songs_id = new ArrayList<String>();
	ArrayList<Classes.Songs> songinfo = new ArrayList<Classes.Songs>();
	/**
	 * Set by refferresh when the view does not exist yet, so the "Added" toast is delayed until
	 * onCreateView runs.
	 */
	boolean activated = false;
	FragmentManager manager;
	NoFavs nofav;
	/**
	 * Index of the removed song in songinfo, found by the search in remmove. Because it is a
	 * field, it keeps its value between calls.
	 */
	int positio;
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
		// These keys must match the ones read back in onCreateView.
		outState.putString("titlefrag", title);		
		outState.putStringArrayList("songsfrag", songs);
		outState.putStringArrayList("songidfrag", songs_id);		
		outState.putParcelableArrayList("favSongArray",songinfo);
		
		super.onSaveInstanceState(outState);			
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view;
		
		view  = inflater.inflate(R.layout.frags_song_fav, container, false);	
		con   = getActivity(); 
		
		// Restored lists replace any lists that SetValues gave before the recreation.
		if (savedInstanceState != null) {
			songs = savedInstanceState.getStringArrayList("songsfrag");
			songs_id = savedInstanceState.getStringArrayList("songidfrag");
			title = savedInstanceState.getString("titlefrag");
			songinfo = savedInstanceState.getParcelableArrayList("favSongArray");
		}
		
		manager = getActivity().getSupportFragmentManager();

		lv   = (ListView) view.findViewById(R.id.lvSongslistfav);	
		tV   = (TextView)   view.findViewById(R.id.artTitlefav);	 
		
		tV.setText("Favourites");
		
		// Rows come from songinfo, so a clicked position also indexes songs and songs_id only
		// while the three lists stay aligned.
		adap   = new MyAdapterList(con,songinfo);	
		lv.setAdapter(adap);
		lv.setDivider(null);
		lv.setOnItemClickListener(this);
		
		if(activated){				
			// The last title is the one refferresh appended while the flag was set.
			Message.message(con,"\""+songs.get(songs.size()-1)+"\" "+"Added to Favorites");
			activated = false;
		}	
		
		return view;
	}
	
	/**
	 * Only references are stored, so later adds and removes here also change the caller's lists.
	 */
	public void SetValues(ArrayList<String> songslist,ArrayList<String> songs_id_list,ArrayList<Classes.Songs> songinfo){
		
		this.songs = songslist;
		this.songs_id = songs_id_list;
		this.songinfo = songinfo;				
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		if(parent.getId() == R.id.lvSongslistfav){ 	
        	if(UserFunctions.isOnline(con)){
		
        		// The order is id, header label, song title, row position, isTab. doInBackground
        		// reads these by index 0 to 4.
        		String[] params = {songs_id.get(position),"Favourite",songs.get(position),position+"",songinfo.get(position).isTab}; 
				new GETChords_Online().execute(params);
        	}else{

        		AlertDialog diag = new AlertDialog();
        		diag.setValue(UserFunctions.connMess);
        		diag.show(manager, "alertNoCOnn");
        	}
		}
	}
	
	
	@Override
	public void onClick(View view) {	
        
        if(view.getId() == R.id.iBBackto){
        	// Pops every back-stack entry down to and including the one named "SongsFrag".
        	manager.popBackStack("SongsFrag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}		
	}
	
/**
 * Appends the song to all three lists. When isnew is true, only the flag is set, because the
 * adapter is not created until onCreateView.
 */
public void refferresh(int id, String title,boolean isnew,Classes.Songs with_isTab){	
		
		songs.add(title);
		songs_id.add(id+"");
		songinfo.add(with_isTab);
		
		if(!isnew){
			adap.changeValues(songinfo);
			adap.notifyDataSetChanged();
			Message.message(con,"\""+with_isTab.title+"\" "+"Added to Favorites");
		}else{
			activated = true;
		}
	}

	
	@Override
	public void onAttach(Activity activity) {	
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement NoFavs.
		nofav = (NoFavs)activity;
	}
public void remmove(int id, String title,int posi){	
	
	try{

		// Removes the first entry with an equal title, so with duplicate titles the earliest one
		// goes.
		songs.remove(songs.indexOf(title));
		songs_id.remove(songs_id.indexOf(id+""));
		int poss = 0;
		// Linear search by id. For ids [4, 9, 12] and id 9, the loop stops with positio = 1.
		for(Classes.Songs sg :songinfo){


			if(sg.id == id){
				positio = poss;
				break;
			}
			poss++;
		}
		songinfo.remove(positio);
		
		// Once the list is empty, the host activity replaces this screen with its no-favourites
		// view.
		if(songs.size() == 0){			
			nofav.dispNOFavs();
		}else{
			// A new adapter is built over the shortened songinfo and set on the list, instead of
			// calling changeValues.
			adap = new MyAdapterList(con, songinfo);
			adap.notifyDataSetChanged();
			lv.setAdapter(adap);
		}			

		Message.message(con,"\""+title+"\" "+"Removed from Favourites");
		
	}catch(ArrayIndexOutOfBoundsException e){
		
		Message.message(con,title+" "+"Already Removed");
	}

}
	public interface NoFavs{
		
		void dispNOFavs();
	}
	
	
	
/**
 * Fetches a song's chord text on a background thread, then opens it in the favourites pane.
 */
public class GETChords_Online extends AsyncTask<String, String, String> {
		
		JSONObject json;
		String chds;
		int success_bk;
		int posi;
		String title_bk,tab;
		int k;
		int id;
		JSONArray data_chords       = null;
		String title = "",title_song = "";
		String[] categories;
		ArrayList<Classes.Songs> SongsList  = new ArrayList<Classes.Songs>();
		ArrayList<String> song      = new ArrayList<String>();
		JSONParser jsonParser       = new JSONParser();		
		ProgressDialog pdialog;
		
		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
			pdialog = new ProgressDialog(getActivity());
			pdialog.setMessage("Connecting. Please wait...");
			pdialog.setIndeterminate(false);
			// The dialog can't be dismissed by the user. Only onCancelled or onPostExecute close
			// it.
			pdialog.setCancelable(false);
			pdialog.show();		
		}
		
		@Override
		protected String doInBackground(String... args) {
			
			// Building the parameters 
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id_chord", args[0]));
			
			// args[0] and args[3] must be integer strings. These parses sit outside the try, so a
			// NumberFormatException is not caught below.
			id = Integer.parseInt(args[0]);		
			posi = Integer.parseInt(args[3]);
			tab = args[4];
			// getting the chords from the url  
			try {			
				
				title      = args[1];
				title_song = args[2];
				
				// getting JSON string from URL
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_Chords, "POST", params);
				// getString throws JSONException when "success" is absent, so a response without
				// that key ends in cancellation.
				if(json.getString("success") != null){
					
					data_chords = json.getJSONArray("chords");
					
					// Each pass overwrites chds, so only the last song_text is returned. An empty
					// array leaves it null.
					for (int i = 0 ; i < data_chords.length(); i++){
						
						chds = (data_chords.getJSONObject(i)).getString("song_text");
					}
				}
				
				
				
			}catch (JSONException e) {
				
				// With cancel, the AsyncTask calls onCancelled instead of onPostExecute.
				cancel(false);
			}
			catch (NullPointerException e) {
				cancel(false);
			}	
			return chds;
		}
		
		/**
		 * Runs in place of onPostExecute after a failed request, on the UI thread.
		 */
		@Override
		protected void onCancelled() {
			pdialog.dismiss();
			Message.message(con, "Failed No internet connection");
		}
		
		@Override
		protected void onPostExecute(String result) {
			
			MySQLAdapter mySQLAdapter = new MySQLAdapter(con);
	        // Records the opened song in the recent table before the transaction below refreshes
	        // the recent list.
	        mySQLAdapter.UpgradeSQ_RecentTen(new Classes.Songs_rec(1,id,title_song,tab));
	        
	        DisplayChordsFav frag = new DisplayChordsFav();
	        frag.triggerBy("favs");
			frag.setValues(result, title, title_song,id,posi);
			FragmentTransaction transc = manager.beginTransaction();					
			
			// If no "norecent" placeholder is present, the existing recent list is detached and
			// reattached so its view is rebuilt and reloads from the database. Otherwise the
			// placeholder is replaced by a new list.
			FragNoRecent fragCheckss =(FragNoRecent) manager.findFragmentByTag("norecent");
			if(fragCheckss == null){
				SongFragRecent fragCheck = (SongFragRecent) manager.findFragmentByTag("songgrecent");					
				if(fragCheck != null){
					transc.detach(fragCheck);
					transc.attach(fragCheck);
				}				
			}else{
				SongFragRecent fragg = new SongFragRecent();
				transc.replace(R.id.recentlayparant, fragg, "songgrecent");
			}
			
			transc.replace(R.id.favlayparant, frag, "DispChordsFav");
			transc.addToBackStack("DispChsFAv");
			// Allows the commit even if the activity saved its state while the request was
			// running.
			transc.commitAllowingStateLoss();
			pdialog.dismiss();
		}	
	}
}
