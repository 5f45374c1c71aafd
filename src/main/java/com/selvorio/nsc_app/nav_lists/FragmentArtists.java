/*
 * Lists artists in a ListView and filters them by a spinner of name ranges. Each spinner choice
 * points the shared StartUp.artist_temp at one of StartUp's prebuilt lists and notifies the
 * adapter. Tapping an artist while online stores its id and runs GETSongs_Online, which posts that
 * id to the server and parses the returned songs. It then replaces layFirstLists with a SongsFrag
 * tagged "Songss" on the back stack. When offline, an AlertDialog with UserFunctions.connMess is
 * shown instead.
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
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.internal.widget.IcsAdapterView;
import com.actionbarsherlock.internal.widget.IcsSpinner;
import com.selvorio.nsc_app.StartUp;
import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.Message;
import com.selvorio.nsc_app.adapters.MyCustomAdapter;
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

public class FragmentArtists extends Fragment
		implements
			IcsAdapterView.OnItemSelectedListener,
			AdapterView.OnItemClickListener {

	Context context;
	FragmentManager manager;
	IcsSpinner spinner;
	ArrayAdapter<String> adapterSpin;
	/**
	 * Spinner positions map by index onto the branches in onItemSelected: 0 "All" selects
	 * artist_all_artists, 1 "0-9+" selects artist_nums, and so on until 8 "T-Z+" selects
	 * artist_ttoz.
	 */
	String[] listnaV = {"All", "0-9+", "A+", "B-D+", "E-L+", "M-N+", "O-R+",
			"S+", "T-Z+"};
	public static ArrayList<Classes.Artists> artistsBLock = new ArrayList<Classes.Artists>();
	ArrayList<String> name = new ArrayList<String>();

	ListView artistsLists;
	MyCustomAdapter listAdap;

	int id;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_artists, container,
				false);
		context = getActivity();
		manager = getActivity().getSupportFragmentManager();

		artistsLists = (ListView) view.findViewById(R.id.lvArtistslists);

		listAdap = new MyCustomAdapter(getActivity(), name);
		artistsLists.setAdapter(listAdap);

		artistsLists.setDivider(null);
		artistsLists.setOnItemClickListener(this);

		spinner = (IcsSpinner) view.findViewById(R.id.spinnerLisst);
		adapterSpin = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_layout, listnaV);
		adapterSpin
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapterSpin);
		spinner.setOnItemSelectedListener(this);

		return view;

	}

	@Override
	public void onItemSelected(IcsAdapterView<?> parent, View view, int pos,
			long id) {
		if (parent.getId() == R.id.spinnerLisst) {
			if (pos == 0) {
				// Only the reference is reassigned, so artist_temp and the chosen range list are
				// the same object afterwards; only position 0 also calls notifyDataSetInvalidated.
				StartUp.artist_temp = StartUp.artist_all_artists;
				listAdap.notifyDataSetChanged();
				listAdap.notifyDataSetInvalidated();
			} else if (pos == 1) {
				StartUp.artist_temp = StartUp.artist_nums;

				listAdap.notifyDataSetChanged();
			} else if (pos == 2) {
				StartUp.artist_temp = StartUp.artist_a;
				listAdap.notifyDataSetChanged();
			} else if (pos == 3) {
				StartUp.artist_temp = StartUp.artist_btod;
				listAdap.notifyDataSetChanged();
			} else if (pos == 4) {
				StartUp.artist_temp = StartUp.artist_etok;
				listAdap.notifyDataSetChanged();
			} else if (pos == 5) {
				StartUp.artist_temp = StartUp.artist_mton;
				listAdap.notifyDataSetChanged();
			} else if (pos == 6) {
				StartUp.artist_temp = StartUp.artist_otor;
				listAdap.notifyDataSetChanged();
			} else if (pos == 7) {
				StartUp.artist_temp = StartUp.artist_s;
				listAdap.notifyDataSetChanged();
			} else if (pos == 8) {
				StartUp.artist_temp = StartUp.artist_ttoz;
				listAdap.notifyDataSetChanged();
			}

		}

	}

	@Override
	public void onNothingSelected(IcsAdapterView<?> parent) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent.getId() == R.id.lvArtistslists) {
			if (UserFunctions.isOnline(context)) {

				// The row position is looked up in StartUp.artist_temp, the list last chosen by
				// the spinner. The id goes into a field because doInBackground reads it for the
				// request, and the name goes in as the task argument.
				this.id = StartUp.artist_temp.get(position).id;
				new GETSongs_Online()
						.execute(StartUp.artist_temp.get(position).name);

			} else {
				AlertDialog diag = new AlertDialog();
				diag.setValue(UserFunctions.connMess);
				diag.show(manager, "alertNoCOnn");

			}
		}

	}

	/**
	 * Runs the songs request off the UI thread behind a non-cancellable progress dialog and, on
	 * success, swaps in SongsFrag.
	 */
	public class GETSongs_Online extends AsyncTask<String, String, String> {
		ProgressDialog pdialog;
		JSONArray data_songs_list = null;
		ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();

		ArrayList<String> song = new ArrayList<String>();
		ArrayList<String> song_id = new ArrayList<String>();
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String[] categories;
		String title, title_bk;
		int id_bk, success_bk, k;
		boolean[] isTab;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(getActivity());
			pdialog.setMessage("Connecting. Please wait...");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("id_artist", id + ""));
			try {
				// The artist name is stored first, so the result passed to onPostExecute is the
				// name that was tapped whatever the server returns.
				title = args[0];

				json = jsonParser.getJSONFromUrl(UserFunctions.GET_Songs,
						"POST", params);
				if (json.getString("success") != null) {

					data_songs_list = json.getJSONArray("songs");
					for (int i = 0; i < data_songs_list.length(); i++) {
						JSONObject c = data_songs_list.getJSONObject(i);
						int _id = c.getInt("_id");
						// This local title shadows the task's title field, so the field keeps the
						// artist name while each song title goes into the lists.
						String title = c.getString("title");
						String istb = c.getString("isTabs");
						song.add(title);
						song_id.add(_id + "");
						SongsList.add(new Classes.Songs(_id, title, istb));
					}

				}
			} catch (JSONException e) {
				// A parse failure or a null response cancels without interrupting, and the
				// completed task then reaches onCancelled rather than onPostExecute, so no
				// SongsFrag is shown.
				cancel(false);
			} catch (NullPointerException e) {
				cancel(false);
			}
			return title;
		}

		/**
		 * Runs in place of onPostExecute after a failed request, on the UI thread.
		 */
		@Override
		protected void onCancelled() {
			pdialog.dismiss();
			Message.message(context, "Failed No internet connection");
		}

		@Override
		protected void onPostExecute(String result) {

			SongsFrag frag = new SongsFrag();
			// SongsFrag receives the artist name, the parallel title and id lists and the Songs
			// objects; all of them are empty if the server sent no songs.
			frag.SetValues(result, song, song_id, SongsList);
			FragmentTransaction transc = manager.beginTransaction();
			transc.replace(R.id.layFirstLists, frag, "Songss");
			// The back-stack entry lets the back button return from the songs list to this artist
			// list.
			transc.addToBackStack("SongsFrag");
			// The task can finish after the activity has saved its state, where commit() would
			// throw; this variant commits anyway and accepts that the change may be lost on
			// restore.
			transc.commitAllowingStateLoss();
			pdialog.dismiss();
		}
	}

}
