/*
 * Hosts the favourites tab by reading the saved favourite song ids from the local database each
 * time its view is created and placing a child fragment in favlayparant. With no ids it shows
 * FragNoFav, and when offline it shows NoConnectionFAv. Otherwise UserFunctions.AccessNewSoFav
 * gets the manager, the ids and the loading label, but only if no DispChordsFav fragment is
 * already present. The inner task posts the ids to the favourites endpoint in the background,
 * gathers titles and ids in parallel lists, and then swaps in SongFragFav on the UI thread.
 */
package com.selvorio.nsc_app.fragments;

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
import android.widget.TextView;

import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.selvorio.nsc_app.nav_lists.DisplayChordsFav;
import com.selvorio.nsc_app.nav_lists.FragNoFav;
import com.selvorio.nsc_app.nav_lists.SongFragFav;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavParent extends Fragment{
	
	FragmentManager manager;
	MySQLAdapter mySQLAdapter;
	ArrayList<Integer> songLists=new ArrayList<Integer>();
	Context context;
	TextView tvLoad;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.parent_fav, container, false);
		manager=getActivity().getSupportFragmentManager();
		context=getActivity();
		tvLoad =(TextView) view.findViewById(R.id.tVload);
		mySQLAdapter=new MySQLAdapter(getActivity());
		// getAllFAvs gives Integer song ids, and an empty list selects the empty-state screen
		// below.
		songLists=mySQLAdapter.getAllFAvs();
		FragmentTransaction transaction=manager.beginTransaction();
		if (songLists.size()==0) {
			FragNoFav frags=new FragNoFav();
			transaction.replace(R.id.favlayparant,frags, "nofavs");
			transaction.commit();
		}else{
			if (UserFunctions.isOnline(getActivity())) {
				SongFragFav fav=(SongFragFav)manager.findFragmentByTag("songsfavs");
				DisplayChordsFav fragCheckk2 = (DisplayChordsFav) manager.findFragmentByTag("DispChordsFav");
				// When the favourite's chords fragment is already in the manager, for example on
				// coming back to this tab, nothing is reloaded and that fragment stays showing.
				if (fragCheckk2 == null) {
					UserFunctions func=new UserFunctions(context);
					func.AccessNewSoFav(manager, songLists,tvLoad);
				}
		} else {
			NoConnectionFAv favno=new NoConnectionFAv();
			favno.setRetainInstance(false);
			transaction.replace(R.id.favlayparant, favno, "noConns");
			transaction.commit();
		}
		}
		return view;
	}

	
	public class GETSongs_Online extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();// Creating JSONParser object
		JSONObject json;
		JSONArray data_songs_list = null;
		ProgressDialog pdialog ;
		String title;
		
		ArrayList<Classes.Songs> SongsList=new ArrayList<Classes.Songs>();
		ArrayList<String> song=new ArrayList<String>();ArrayList<String> song_id=new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			tvLoad.setText("Loading.....");
		}

		protected String doInBackground(String... args) {
			// check for success tag
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			// The form carries run=yes, nums set to the count, then one field per id. For example,
			// ids [5, 9] give nums=2, id_song0=5 and id_song1=9.
			params.add(new BasicNameValuePair("run", "yes"));
			params.add(new BasicNameValuePair("nums", songLists.size()+""));
			for(int i=0;i<songLists.size();i++)
			params.add(new BasicNameValuePair("id_song"+i, ""+songLists.get(i)));
			
			
			try {
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_SongsFav,
						"POST", params);
				// A missing key or a null response ends in the empty catches below, which keep
				// whatever songs were parsed before the failure. onPostExecute still runs and
				// shows that partial or empty list.
				String res = json.getString("success");
				if (res != null) {
					data_songs_list = json.getJSONArray("songs");
					for (int i = 0; i < data_songs_list.length(); i++) {
						JSONObject c = data_songs_list.getJSONObject(i);
						int _id=c.getInt("_id");
						
						String title = c.getString("title");
						// song and song_id are appended in the same pass, so index i in both
						// refers to the same server item. SongFragFav relies on that pairing.
						song.add(title); song_id.add(_id+"");
						
						String isTab = c.getString("isTabs");
						SongsList.add(new Classes.Songs(_id,title,isTab));
					}
					
				}
			} catch (JSONException e) {
			} catch (NullPointerException e) {
			}
			return null;

		}

		protected void onPostExecute(String result) {
	
			// commitAllowingStateLoss lets the replace go through even if the activity has saved
			// its state before the request returns, but the change can be lost if that state is
			// later restored.
			FragmentTransaction transc = manager.beginTransaction();
			SongFragFav frags=new SongFragFav();
			frags.SetValues(song,song_id, SongsList);
			transc.replace(R.id.favlayparant, frags,
					"songsfavs");
			transc.commitAllowingStateLoss();
			
			
			// Clears the Loading text set in onPreExecute once the list fragment has been queued.
			tvLoad.setText("");
		}

	}
}
