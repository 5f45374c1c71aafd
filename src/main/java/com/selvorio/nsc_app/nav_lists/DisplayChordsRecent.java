/*
 * Shows a recently viewed song's chord text in a WebView, set up the same way as the favourites
 * display, and lets the user toggle that song's favourite state. The host calls setValues before
 * the view is built, and onSaveInstanceState with onCreateView carry the same fields across
 * recreation. The favourite button asks MySQLAdapter.DecideFavs which branch to take, swaps its
 * icon between fav_add and fav_rem, and notifies the host activity through RemoveFavsFromRecent.
 * The inner AsyncTask posts the song id to UserFunctions.GET_ASong and hands the first returned
 * song to the same host callback.
 */
package com.selvorio.nsc_app.nav_lists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.selvorio.nsc_app.ZoomChord;
import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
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

public class DisplayChordsRecent extends Fragment implements
		AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener {
	String chords;
	private WebView webView;
	ListView lv;
	ImageButton butImv;
	ImageButton addFav;
	ArrayAdapter<String> adap;
	TextView tV;
	Context con;
	FragmentManager manager;
	String title;
	String title_song;
	String titles;
	int id;
	int posi;
	String tab;
	ArrayList<String> songs = new ArrayList<String>();
	MySQLAdapter mySQLAdapter;
	RemoveFavsFromRecent r_fav;

	/**
	 * Compared with the favourites version, tab is added; it becomes the third argument of the
	 * Classes.Songs built when the song is passed to refreshfav_recent.
	 */
	public void setValues(String chord, String title, String title_song,
			int id, int posi, String tab) {
		this.chords = chord;
		this.title = title;
		this.title_song = title_song;
		this.id = id;
		this.posi = posi;
		this.tab = tab;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Every key carries a "rec" suffix and must match the reads in onCreateView.
		outState.putString("chorddispchrec", chords);
		outState.putString("isTabbrec", tab);
		outState.putString("titledispsrec", title);
		outState.putString("titlesongdisprec", title_song);
		outState.putInt("iddispsrec", id);
		outState.putInt("tabFavssrec", posi);
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chord_display_recent, container,
				false);
		con = getActivity();
		if (savedInstanceState != null) {
			chords = savedInstanceState.getString("chorddispchrec");
			tab = savedInstanceState.getString("isTabbrec");
			title = savedInstanceState.getString("titledispsrec");
			posi = savedInstanceState.getInt("tabFavssrec");
			title_song = savedInstanceState.getString("titlesongdisprec");
			id = savedInstanceState.getInt("iddispsrec");
		}

		mySQLAdapter = new MySQLAdapter(con);
		manager = getActivity().getSupportFragmentManager();
		tV = (TextView) view.findViewById(R.id.chordTitrec);
		webView = (WebView) view.findViewById(R.id.activity_main_webviewrec);
		tV.setText(title_song + "(" + title + ")");
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.loadDataWithBaseURL(null, getHtmlData(getActivity(), chords), "text/html",
				"UTF-8", null);
		webView.setOnLongClickListener(this);
		butImv = (ImageButton) view.findViewById(R.id.iBBackto2rec);
		addFav = (ImageButton) view.findViewById(R.id.addFavrec);
		butImv.setOnClickListener(this);
		addFav.setOnClickListener(this);

		// The icon is chosen from DecideFavs(id, false): true shows fav_rem and false shows
		// fav_add, and onClick keeps it in step using DecideFavs(id, true).
		if (mySQLAdapter.DecideFavs(id, false)) {
			addFav.setImageDrawable(con.getResources().getDrawable(
					R.drawable.fav_rem));
		} else {
			addFav.setImageDrawable(con.getResources().getDrawable(
					R.drawable.fav_add));
		}

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	}

	private String getHtmlData(Context context, String data) {

		String head = "<head><style>@font-face {font-family: 'courier';src: url('file://"
				+ context.getFilesDir().getAbsolutePath()
				+ "/cour.ttf');}body {font-family: 'courier';}</style></head>";
		String htmlData = "<html>" + head + "<body><div>" + data
				+ "</div></body></html>";
		return htmlData;

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iBBackto2rec) {
			// Popping inclusively removes the "DispChsRecent" entry itself along with anything
			// stacked above it.
			manager.popBackStack("DispChsRecent",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}

		else if (view.getId() == R.id.addFavrec) {
			// The button is made unclickable while the database call and callback run, and made
			// clickable again at the end of the same UI-thread call.
			addFav.setClickable(false);
			// True switches the icon to fav_add and reports a removal at posi; false switches it
			// to fav_rem and sends the host a new Songs built from id, title_song and tab.
			boolean is = mySQLAdapter.DecideFavs(id, true);
			if (is) {
				addFav.setImageDrawable(con.getResources().getDrawable(
						R.drawable.fav_add));
				r_fav.removefav_recent(id, title_song, posi);
			} else {
				addFav.setImageDrawable(con.getResources().getDrawable(
						R.drawable.fav_rem));
				r_fav.refreshfav_recent(id, title_song,
						new Classes.Songs(id, title_song, tab));
			}
			addFav.setClickable(true);
		}

	}

	/**
	 * Implemented by the host activity so that it can drop or add the song in its favourites list
	 * when the toggle fires here.
	 */
	public interface RemoveFavsFromRecent {
		public void removefav_recent(int id, String tabt, int pos);

		public void refreshfav_recent(int id, String titleSong, Classes.Songs song);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host activity must implement RemoveFavsFromRecent, or this cast throws
		// ClassCastException.
		r_fav = (RemoveFavsFromRecent) activity;
	}

	@Override
	public boolean onLongClick(View v) {

		if (v.getId() == R.id.activity_main_webviewrec) {
			Intent intent = new Intent(getActivity(), ZoomChord.class);
			intent.putExtra("webChord", chords);
			startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		// Returning false leaves the long click unconsumed, so the WebView still receives it.
		return false;
	}

	/**
	 * Posts run=yes and a_id set to the fragment's id, parses the "songs" array into parallel
	 * lists, and writes the fragment's titles field from the background thread.
	 */
	public class GETASongs_Online extends AsyncTask<String, String, String> {
		ProgressDialog pdialog;
		JSONArray data_songs_list = null;
		ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();

		ArrayList<String> song = new ArrayList<String>();
		ArrayList<String> song_id = new ArrayList<String>();
		JSONParser jsonParser = new JSONParser();
		JSONObject json;
		String title;
		int ids;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(getActivity());
			pdialog.setMessage("Please wait...");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected String doInBackground(String... args) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("run", "yes"));
			params.add(new BasicNameValuePair("a_id", id + ""));
			try {
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_ASong,
						"POST", params);
				// A null json object, or a missing "success" key or "songs" array, throws, and the
				// catch below absorbs the exception; any songs already parsed stay in the lists.
				if (json.getString("success") != null) {

					data_songs_list = json.getJSONArray("songs");
					for (int i = 0; i < data_songs_list.length(); i++) {
						JSONObject c = data_songs_list.getJSONObject(i);
						// ids and titles are overwritten on each pass, so after the loop they hold
						// the last entry; with three songs, the callback gets the third song's id
						// and title together with the first Songs object.
						ids = c.getInt("_id");
						titles = c.getString("title");
						song.add(titles);
						song_id.add(ids + "");
						String isTab = c.getString("isTabs");
						SongsList.add(new Classes.Songs(ids, titles, isTab));
					}

				}
			} catch (JSONException | NullPointerException e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			// The host is called only when at least one song was parsed.
			if (!SongsList.isEmpty())
				r_fav.refreshfav_recent(ids, titles, SongsList.get(0));
			pdialog.dismiss();
		}
	}

}
