/*
 * Shows a titled list of songs for one artist. When a row is tapped while online, it fetches that
 * song's chord text in a background task and swaps in a chord display fragment. The caller fills
 * the title and the song lists through SetValues before the view is built, onCreateView binds them
 * to the list adapter, and onSaveInstanceState stores the same four values so a recreated fragment
 * can restore them. The inner task reads the row's values from a string array and posts the id to
 * the chord endpoint. On success it records the song as recent, refreshes or creates the recent
 * list fragment and shows the chords on the back stack.
 */
package com.selvorio.nsc_app.nav_lists;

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

public class SongsFrag extends Fragment implements AdapterView.OnItemClickListener,
		View.OnClickListener {
	String title;
	ArrayList<String> songs = new ArrayList<>();
	ArrayList<String> songs_id = new ArrayList<>();
	ArrayList<Classes.Songs> songinfo = new ArrayList<>();
	Context con;
	FragmentManager manager;
	MyAdapterList adap;
	MySQLAdapter mySQLAdapter;
	ListView lv;
	TextView tV;
	ImageButton butImv;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frags_song, container, false);
		
		// On recreation the bundle values replace whatever SetValues supplied, using the keys
		// written in onSaveInstanceState; the key "boolTrue" holds the song objects.
		if (savedInstanceState != null) {
			songs = savedInstanceState.getStringArrayList("songsfrag");
			songs_id = savedInstanceState.getStringArrayList("songidfrag");
			songinfo = savedInstanceState
					.getParcelableArrayList("boolTrue");
			title = savedInstanceState.getString("titlefrag");
		}
		con = getActivity();
		mySQLAdapter=new MySQLAdapter(con);
		manager = getActivity().getSupportFragmentManager();
		lv = (ListView) view.findViewById(R.id.lvSongslist);
		tV = (TextView) view.findViewById(R.id.artTitle);
		butImv = (ImageButton) view.findViewById(R.id.iBBackto);
		butImv.setOnClickListener(this);
		tV.setText(title);
		// The adapter receives the songinfo reference itself, so the positions reported to
		// onItemClick index this same list.
		adap = new MyAdapterList(con, songinfo);
		lv.setAdapter(adap);
		lv.setDivider(null);
		lv.setOnItemClickListener(this);
		
		return view;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putString("titlefrag", title);
		outState.putParcelableArrayList("boolTrue", songinfo);
		outState.putStringArrayList("songsfrag", songs);
		outState.putStringArrayList("songidfrag", songs_id);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Stores the references without copying them; the lists passed in become the fragment's state
	 * and are later written to the bundle.
	 */
	public void SetValues(String intitle,
			ArrayList<String> songslist, ArrayList<String> songs_id_list,
			ArrayList<Classes.Songs> songinfo)
	{
		title = intitle;
		songs = songslist;
		songs_id = songs_id_list;
		this.songinfo = songinfo;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, final int arg2,
			long arg3) {
		if (arg0.getId() == R.id.lvSongslist) {
			// Positions index songinfo, so the adapter and this list must stay the same instance and
			// order. SetValues replaces the list reference and must run before onCreateView builds
			// the adapter.
			if (UserFunctions.isOnline(con) == true) {
				// id, artist title, song title, position, tab flag
				String[] params = new String[] {
						songinfo.get(arg2).id + "", title,
						songinfo.get(arg2).title, arg2 + "",
						songinfo.get(arg2).isTab };				
				// For example, tapping the third row sends position "2" along with that song's id,
				// title and tab flag as strings, and doInBackground parses entries 0 and 3 back to
				// ints.
				new GETChords_Online().execute(params);
				
			} else {
				AlertDialog diag = new AlertDialog();
				diag.setValue(UserFunctions.connMess);
				// No request is made while offline; the dialog shows the shared connection message
				// instead.
				diag.show(manager, "alertNoCOnn");
			}
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iBBackto) {
			// Pops back to and including the entry named "SongsFrag", so this fragment is removed
			// along with anything pushed above it.
			manager.popBackStack("SongsFrag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

	}
	public class GETChords_Online extends AsyncTask<String, String, String> {

		String chds;
		int posi;
		int id;
		ProgressDialog pdialog;
		JSONObject json;
		JSONArray data_chords = null;
		int success_bk, k;
		String title_bk;
		/**
		 * This title shadows the fragment's field; doInBackground fills it and title_song from the
		 * parameters so onPostExecute can pass them on.
		 */
		String title = "";
		String title_song = "";
		String[] categories;
		ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
		ArrayList<String> song = new ArrayList<String>();
		JSONParser jsonParser = new JSONParser();
		String tab = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is not cancelable, so it stays up until onPostExecute or onCancelled
			// dismisses it.
			pdialog = new ProgressDialog(getActivity());
			pdialog.setMessage("Connecting. Please wait...");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);
			pdialog.show();
		}

		/**
		 * Fetches the chord text of the selected song.
		 */
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id_chord", args[0]));
			id=Integer.parseInt(args[0]);
			posi=Integer.parseInt(args[3]);
			tab=args[4];
			try {

				title = args[1];
				title_song = args[2];
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_Chords,
						"POST", params);
				
				/**
				 * Checking Null value
				 */
				if (json.getString("success") != null) {
					data_chords = json.getJSONArray("chords");
					for (int i = 0; i < data_chords.length(); i++) {
						JSONObject c = data_chords.getJSONObject(i);
						chds = c.getString("song_text");

					}
				}
			} catch (JSONException e) {
				// cancel(false) makes the framework call onCancelled instead of onPostExecute, so
				// a parse failure or missing response is reported as a failed connection.
				cancel(false);

			}
			catch(NullPointerException e)
			{
				cancel(false);
			}
			// Returns null when "chords" is empty. Otherwise it returns the last entry's
			// song_text, so only the final chord object is kept.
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

		/**
		 * Stores the song as recent and shows its chords.
		 */
		protected void onPostExecute(String args) {
			// The recent entry is written first, so the recent list refreshed later in this method
			// can include this song.
			mySQLAdapter.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, id,
					title_song, tab));
			DisplayChords frag = new DisplayChords();
			frag.setValues(args, title, title_song, id,posi,tab);
			FragmentTransaction transc = manager.beginTransaction();


			// A "norecent" fragment means the recent area holds the empty placeholder, so it is
			// replaced with a new recent list; otherwise an existing recent list is detached and
			// attached to rebuild its view.
			FragNoRecent fragCheckss=(FragNoRecent)manager.findFragmentByTag("norecent");
			if(fragCheckss==null)
			{
			SongFragRecent fragCheck1=(SongFragRecent)manager.findFragmentByTag("songgrecent");			
			if(fragCheck1!=null)
			{
				// re-attach to refresh the recent list
				transc.detach(fragCheck1);
				transc.attach(fragCheck1);
			}
			}
			else
			{
				SongFragRecent fragg = new SongFragRecent();
				transc.replace(R.id.recentlayparant, fragg, "songgrecent");
			}
			// Both changes go into one transaction under the back stack name "DispChs";
			// commitAllowingStateLoss lets the commit run even after the activity has saved its
			// state.
			transc.replace(R.id.layFirstLists, frag, "DispChords");
			transc.addToBackStack("DispChs");
			transc.commitAllowingStateLoss();
			pdialog.dismiss();

		}
	}
}
