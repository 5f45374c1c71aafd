/*
 * Shows one favourite song's chord text in a WebView, wrapping it in HTML whose style block loads
 * cour.ttf from the app's files directory. The host must call setValues, and may call triggerBy,
 * before the view is built; after recreation, onCreateView restores the same fields from the saved
 * Bundle instead. The back button pops a back-stack entry chosen by triString. The favourite
 * button pops the favourites entry, deletes the row through MySQLAdapter and reports the removal
 * to the host activity through RemoveFavs. A long press on the WebView opens ZoomChord with the
 * raw chord text.
 */
package com.selvorio.nsc_app.nav_lists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

public class DisplayChordsFav extends Fragment implements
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
	int id;
	int posi;
	ArrayList<String> songs = new ArrayList<String>();
	MySQLAdapter mySQLAdapter;
	String triString = "";
	RemoveFavs r_fav;

	/**
	 * Only stores the values; onCreateView reads them, so this must run before the fragment's view
	 * is created on first display.
	 */
	public void setValues(String chord, String title, String title_song,
			int id, int posi) {
		this.chords = chord;
		this.title = title;
		this.title_song = title_song;
		this.id = id;
		this.posi = posi;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys must match the ones read back in onCreateView, or a recreated fragment shows
		// null text and id 0.
		outState.putString("chorddispch", chords);
		outState.putString("titledisps", title);
		outState.putString("titlesongdisp", title_song);
		outState.putInt("iddisps", id);
		outState.putInt("tabFavss", posi);
		super.onSaveInstanceState(outState);
	}

	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.chord_display_fav, container, false);
		con = getActivity();
		// The Bundle is non-null only when the fragment is being recreated, and then its values
		// replace the fields that setValues would otherwise supply.
		if (savedInstanceState != null) {
			chords = savedInstanceState.getString("chorddispch");
			title = savedInstanceState.getString("titledisps");
			posi = savedInstanceState.getInt("tabFavss");
			title_song = savedInstanceState.getString("titlesongdisp");
			id = savedInstanceState.getInt("iddisps");
		}

		mySQLAdapter = new MySQLAdapter(con);
		manager = getActivity().getSupportFragmentManager();

		tV = (TextView) view.findViewById(R.id.chordTitfav);
		webView = (WebView) view.findViewById(R.id.activity_main_webviewfav);
		// No space is inserted, so title_song "Intro" with title "Am" shows as "Intro(Am)".
		tV.setText(title_song + "(" + title + ")");
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// The software layer is applied on API 19 only; every other version keeps the WebView's
		// default layer type.
		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		// The chord string goes into the page body unescaped, so any markup it contains is
		// rendered as HTML.
		webView.loadDataWithBaseURL(null, getHtmlData(getActivity(), chords), "text/html",
				"UTF-8", null);
		webView.setOnLongClickListener(this);
		butImv = (ImageButton) view.findViewById(R.id.iBBackto2fav);
		addFav = (ImageButton) view.findViewById(R.id.addFavfav);
		butImv.setOnClickListener(this);
		addFav.setOnClickListener(this);

		return view;
	}

	/**
	 * A value of "favs" makes the back button pop "DispChsFAv"; anything else, including the
	 * default "", pops "DispChs".
	 */
	public void triggerBy(String trig) {
		triString = trig;
	}

	/**
	 * Builds a full HTML page with a Courier font-face pointing at a file URL under getFilesDir(),
	 * so the text renders in that font when the file is present.
	 */
	private String getHtmlData(Context context, String data) {

		String head = "<head><style>@font-face {font-family: 'courier';src: url('file://"
				+ context.getFilesDir().getAbsolutePath()
				+ "/cour.ttf');}body {font-family: 'courier';}</style></head>";
		String htmlData = "<html>" + head + "<body><div>" + data
				+ "</div></body></html>";
		return htmlData;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iBBackto2fav) {
			if (triString.equals("favs")) {
				manager.popBackStack("DispChsFAv",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			} else {
				manager.popBackStack("DispChs",
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		} else if (view.getId() == R.id.addFavfav) {
			// After the pop, the row is deleted by id, and then the host receives id, title_song
			// and posi so that it can update its own list.
			manager.popBackStack("DispChsFAv",
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
			mySQLAdapter.delete_Favs(id);
			r_fav.removefav(id, title_song, posi);
		}

	}

	public interface RemoveFavs {
		public void removefav(int id, String tabt, int pos);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast throws ClassCastException unless the host activity implements RemoveFavs.
		r_fav = (RemoveFavs) activity;
	}

	@Override
	public boolean onLongClick(View v) {

		if (v.getId() == R.id.activity_main_webviewfav) {
			Intent intent = new Intent(getActivity(), ZoomChord.class);
			intent.putExtra("webChord", chords);
			startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}
		// Returning false leaves the long click unconsumed, so the WebView's own long-press
		// handling still runs after ZoomChord is started.
		return false;
	}

}
