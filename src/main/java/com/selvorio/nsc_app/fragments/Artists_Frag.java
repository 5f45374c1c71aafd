package com.selvorio.nsc_app.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selvorio.nsc_app.Demo_Try;
import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.Message;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//In our Artists Fragment we display the lists of all Artists on the ListView and depending on what artist a person clicks, the loading animation is run. A request is made to the server asking to display those which song is associated to that Artist whose name has been clicked
//Then if the request is successful replaces the Fragment to the Songs and displays songs of that Artist
public class Artists_Frag extends Fragment implements AdapterView.OnItemClickListener{
	
	ListView lvsDisplay;
	ArrayAdapter<String> adap;
	FragmentManager manager;
	ArrayList<String> name=new ArrayList<String>();
	ArrayList<String> Songsname=new ArrayList<String>();
	int id;
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.artists, container, false);
		
		lvsDisplay=(ListView)view.findViewById(R.id.listViewdis);
		
		adap = new ArrayAdapter<String>(getActivity(), R.layout.list_nsc, R.id.titleBand, name);
		lvsDisplay.setAdapter(adap);
		manager=getActivity().getSupportFragmentManager();
		lvsDisplay.setDivider(null);
		lvsDisplay.setOnItemClickListener(this);
		
		return view;
	}

	
	/**
	 * Replaces the list object itself, so it must be called before onCreateView builds the
	 * adapter; the adapter keeps whichever list was set at that point.
	 */
	public void SetValues(ArrayList<String> name){
		this.name=name;
	}
	
	

	/**
	 * Fetches the clicked artist's songs, then swaps this fragment for Songs_Frag on the back
	 * stack so Back returns to the artist list.
	 */
	public class GETSongs_Online extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();// Creating JSONParser object
		JSONObject json;
		JSONArray data_songs_list = null;
		ProgressDialog pdialog ;
		String sub_code_bk;int id_bk;int success_bk;String  title_bk;
		ArrayList<Classes.Songs> SongsList=new ArrayList<Classes.Songs>();
		String[] categories;
		int k;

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
			// check for success tag
			List<NameValuePair> params=new ArrayList<NameValuePair>();
			// Reads the outer field id, set in onItemClick right before execute, so a second click
			// while a task runs changes what a later task sends.
			params.add(new BasicNameValuePair("id_artist", id+""));
			try {
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_Songs,
						"POST", params);
				// getString throws JSONException when "success" is absent, so the null check never
				// filters anything; a missing key lands in the catch, which cancels the task.
				String res = json.getString("success");
				if (res != null) {
					data_songs_list = json.getJSONArray("songs");
					for (int i = 0; i < data_songs_list.length(); i++) {
						JSONObject c = data_songs_list.getJSONObject(i);
						int _id=c.getInt("_id");
						String title = c.getString("title");
						
						
						String isTab = c.getString("isTabs");
						SongsList.add(new Classes.Songs(_id,title,isTab));
					}
					
				}
			} catch (JSONException e) {
				cancel(false);
			} catch (NullPointerException e) {
				cancel(false);
			}
			return null;

		}

		/**
		 * Runs in place of onPostExecute after a failed fetch, on the UI thread.
		 */
		@Override
		protected void onCancelled() {
			pdialog.dismiss();
			Message.message(getActivity(), "Failed No internet connection");
		}

		protected void onPostExecute(String result) {
							// Songsname is shared across tasks and handed to the new fragment, so
							// clearing it also empties the list held by any earlier Songs_Frag.
							Songsname.clear();
							for(Classes.Songs song:SongsList){
								Songsname.add(song.title);
							}	
							Songs_Frag frag =new Songs_Frag();
							frag.SetValues(Songsname);
							FragmentTransaction transc=manager.beginTransaction();
							transc.replace(R.id.layAdd, frag, "Songss");
							transc.addToBackStack("ArtistFrag");
							transc.commitAllowingStateLoss();
							pdialog.dismiss(); 
	}
	}


	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(arg0.getId()==R.id.listViewdis){
			
			// arg2 indexes Demo_Try.artists, so that list must have the same order as the names
			// shown in the adapter.
			id=Demo_Try.artists.get(arg2).id;
			new GETSongs_Online().execute();
		}
	}

}
