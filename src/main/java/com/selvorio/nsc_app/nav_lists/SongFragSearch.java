/*
 * Shows search results in three parallel lists (titles, id strings and Songs objects) that stay
 * aligned by index. SetValues supplies them, and onSaveInstanceState and onCreateView carry them
 * across recreation. Tapping a row while online passes id, label, title, position and isTab to
 * UserFunctions.GetChord, and the back button pops the "BackSearcch" entry. The fragment also has
 * refferresh and remmove methods plus an inner chord-fetching task that opens DisplayChordsFav in
 * favlayparant. The host activity must implement NoFavs, or the cast in onAttach fails.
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

public class SongFragSearch extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener{ 

	MyAdapterList adap;
	ListView lv;
	Context con;
	String title;
	TextView tV;
	ImageButton butImv,backButton;
	ArrayList<String> songs = new ArrayList<String>();
	ArrayList<String> songs_id = new ArrayList<String>();
	ArrayList<Classes.Songs> songsinfo = new ArrayList<Classes.Songs>();
	boolean activated = false;
	FragmentManager manager;
	NoFavs nofav;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.search_songs, container, false);	

		if (savedInstanceState != null) {

			// These keys match those written in onSaveInstanceState.
			songs = savedInstanceState.getStringArrayList("songss");
			songs_id = savedInstanceState.getStringArrayList("songss_id");		
			songsinfo = savedInstanceState.getParcelableArrayList("songinfoSearch");

		}
		con   = getActivity();			 
		manager = getActivity().getSupportFragmentManager();
		lv   = (ListView) view.findViewById(R.id.lvSongssearch);		
		tV   = (TextView) view.findViewById(R.id.searchRes);	
		backButton  = (ImageButton) view.findViewById(R.id.iBBAckSrch);

		tV.setText("Search Results");				
		// The rows come from songsinfo, so a clicked position indexes songs and songs_id correctly
		// only while the lists stay aligned.
		adap   = new MyAdapterList(con,songsinfo);	
		lv.setAdapter(adap);
		lv.setDivider(null);
		lv.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		
		return view;
	}

	/**
	 * Only references are stored, so the caller's lists and these lists are the same objects.
	 */
	public void SetValues(ArrayList<String> songslist,ArrayList<String> songs_id_list,ArrayList<Classes.Songs> songsinfo){

		this.songs = songslist;
		this.songs_id = songs_id_list;
		this.songsinfo = songsinfo;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {


		outState.putStringArrayList("songss", songs);
		outState.putStringArrayList("songss_id", songs_id);	
		outState.putParcelableArrayList("songinfoSearch", songsinfo);

		super.onSaveInstanceState(outState);			
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {

		if(parent.getId() == R.id.lvSongssearch){

			if(UserFunctions.isOnline(con)){
				
				// The label "Search Result" fills the slot that the favourites list fills with
				// "Favourite".
				String[] params = {songs_id.get(position),"Search Result",songs.get(position),position+"",songsinfo.get(position).isTab};
				UserFunctions func = new UserFunctions(con);
				func.GetChord(manager, params);
				
			}else{

				AlertDialog diag = new AlertDialog();
				diag.setValue(UserFunctions.connMess);
				diag.show(manager, "alertNoCOnn");
			}
		}
	}

	@Override
	public void onClick(View view) {

		if(view.getId() == R.id.iBBAckSrch){
			// Pops back to and including the entry named "BackSearcch".
			manager.popBackStack("BackSearcch", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}		
	}

	/**
	 * Appends to all three lists. The adapter is refreshed only when isnew is false.
	 */
	public void refferresh(int id, String title,boolean isnew,Classes.Songs song){	

		songs.add(title);
		songs_id.add(id+"");
		songsinfo.add(song);

		if(!isnew){
			adap.changeValues(songsinfo);
			adap.notifyDataSetChanged();
			Message.message(con,"\""+song.title+"\" "+"Added to Favorites");
		}else{
			activated = true;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {	
		super.onAttach(activity);
		nofav = (NoFavs)activity;
	}

	/**
	 * All three values must be present. If one is missing, indexOf returns -1 and remove(-1)
	 * throws IndexOutOfBoundsException.
	 */
	public void remmove(int id,String title,Classes.Songs song){		

		songs.remove(songs.indexOf(title));
		songs_id.remove(songs_id.indexOf(id+""));
		// Matching uses Songs.equals, not the id as in the favourites list.
		songsinfo.remove(songsinfo.indexOf(song));

		// When the list empties, the activity shows its empty favourites view.
		if(songs.size() == 0){			
			nofav.dispNOFavs();
		}else{
			// The existing adapter is reused with changeValues instead of being replaced.
			adap.changeValues(songsinfo);
			adap.notifyDataSetChanged();
		}			

		Message.message(con,"\""+song.title+"\" "+"Removed from Favourites");
	}
	
	public interface NoFavs{

		void dispNOFavs();
	}



	/**
	 * The flow matches the favourites task, except there is no isTab argument and no recent-table
	 * update.
	 */
	public class GETChords_Online extends AsyncTask<String, String, String> {

		JSONObject json;
		String chds;
		int k;
		int id;
		JSONArray data_chords = null;
		String title = "",title_song = "";
		String[] categories;
		ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
		ArrayList<String> song = new ArrayList<String>();
		JSONParser jsonParser = new JSONParser();
		int success_bk,posi;
		String title_bk;
		ProgressDialog pdialog;

		/**
		 * Before starting background thread
		 * Show Progress Dialog
		 * */

		@Override
		protected void onPreExecute() {

			super.onPreExecute();
			pdialog = new ProgressDialog(getActivity());
			pdialog.setMessage("Connecting. Please wait...");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);
			pdialog.show();		
		}


		protected String doInBackground(String... args) {

			// Building Parameters 
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id_chord", args[0]));

			// These parses run outside the try, so non-numeric args[0] or args[3] throw
			// NumberFormatException without reaching the catch clauses.
			id = Integer.parseInt(args[0]);	
			posi = Integer.parseInt(args[3]);
			// getting  JSON Object
			try {			

				title      = args[1];
				title_song = args[2];
				// getting JSON string from URL
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_Chords, "POST", params);
				// A missing "success" key throws JSONException, and a null response throws
				// NullPointerException. Both cancel the task.
				if(json.getString("success") != null){

					data_chords = json.getJSONArray("chords");

					// looping through all chords
					for (int i = 0 ; i < data_chords.length(); i++){

						chds = (data_chords.getJSONObject(i)).getString("song_text");
					}
				}

			} catch (JSONException e) {

				// Cancelling sends control to onCancelled, which closes the dialog, instead of
				// onPostExecute.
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


		protected void onPostExecute(String result) {
			
			DisplayChordsFav frag = new DisplayChordsFav();
			frag.triggerBy("favs");
			frag.setValues(result, title, title_song,id,posi);
			
			FragmentTransaction transc = manager.beginTransaction();
				
			// The chord screen goes into favlayparant on the "DispChsFAv" back-stack entry.
			// commitAllowingStateLoss still commits if the activity has already saved its state.
			transc.replace(R.id.favlayparant, frag, "DispChordsFav");
			transc.addToBackStack("DispChsFAv");
			transc.commitAllowingStateLoss();
			pdialog.dismiss();
		}
	}
}
