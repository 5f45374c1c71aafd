/*
 * Shows one song's chord sheet in a WebView with a title line, a back button, a favourite toggle
 * and a long press that opens ZoomChord. Song values arrive through setValues and are kept across
 * recreation through the saved-state bundle. The tag given to triggerBy decides which back-stack
 * entry the back button pops. Favourite changes are written through MySQLAdapter.DecideFavs and
 * reported to the host activity through RefreshFavs, tagged "Disp".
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

public class DisplayChords extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener, View.OnLongClickListener {
	ListView lv;
	/**
	 * Song id used for the favourite lookup, for the RefreshFavs calls and for the a_id parameter.
	 */
	int id;
	ArrayAdapter<String>  adap;
	ArrayList<String> songs	=	new ArrayList<String>();
	TextView tV;
	 private WebView webView;
	 String chords;
	 String tab;
	 Context con;
	 ImageButton butImv, addFav;
	 MySQLAdapter mySQLAdapter;
	 FragmentManager manager;
	 RefreshFavs ref;
	 /**
	  * Position from setValues, passed unchanged to RefreshFavs.remove.
	  */
	 int posi;
	 String title, title_song;
	 String titles;
	 /**
	  * Starts as an empty string, so the back button pops DispChs until triggerBy stores another
	  * tag.
	  */
	 String triString	=	"";
	 String viewport = "<meta name=\"viewport\" content=\"width=device-width, user-scalable=no\" />";
	/**
	 * These keys pair with the reads in onCreateView and differ from the ones DisplayChordSearched
	 * uses. Both sides must change together.
	 */
	@Override
	public void onSaveInstanceState(android.os.Bundle outState) {
		outState.putString("chorddispch", chords);
		outState.putString("titledisps", title);
		outState.putString("titlesongdisp", title_song);
		outState.putInt("istbbs", posi);
		outState.putInt("iddisps", id);
		outState.putString("tabbdisps", tab);
		super.onSaveInstanceState(outState);
	}
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.chord_display, container, false);
		con = getActivity();
		// Without saved state, the fields keep what setValues stored. Otherwise the bundle values
		// replace them.
		if(savedInstanceState!=null){
			chords	=	savedInstanceState.getString("chorddispch");
			tab	=	savedInstanceState.getString("tabbdisps");
			title	=	savedInstanceState.getString("titledisps");
			posi	=	savedInstanceState.getInt("istbbs");
			title_song	=	savedInstanceState.getString("titlesongdisp");
			id	=	savedInstanceState.getInt("iddisps");
		}
		
		mySQLAdapter=new MySQLAdapter(con);
		manager	=	getActivity().getSupportFragmentManager();
		tV = (TextView) view.findViewById(R.id.chordTit);
		webView = (WebView) view.findViewById(R.id.activity_main_webview);
		// Missing values print as "null", for example "null(null)" when setValues was never
		// called.
		tV.setText(title_song+"("+title+")");
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true); 
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		// Scrollbars are drawn over the content at the view's edge and take no layout space.
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		// Software rendering is applied only when the SDK level equals KITKAT; earlier and later
		// levels are left unchanged.
		if(Build.VERSION.SDK_INT ==Build.VERSION_CODES.KITKAT){
			webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		webView.loadDataWithBaseURL(null, getHtmlData(getActivity(), chords), "text/html", "UTF-8", null);
		webView.setOnLongClickListener(this);
		butImv = (ImageButton) view.findViewById(R.id.iBBackto2);
		addFav	=	(ImageButton) view.findViewById(R.id.addFav);
		
		butImv.setOnClickListener(this);
		addFav.setOnClickListener(this);
		// Starting icon from a read-only DecideFavs(id, false): true shows fav_rem, anything else
		// fav_add.
		if(mySQLAdapter.DecideFavs(id, false)==true ){
			addFav.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_rem));
		}else{
			addFav.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_add));
		}
		return view;
	}
	/**
	 * Posts run=yes and the fragment's id as a_id to UserFunctions.GET_ASong, and collects each
	 * songs entry's _id, title and isTabs into this task's lists and SongsList.
	 */
	public class GETASongs_Online extends AsyncTask<String, String, String> {
		 
		ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
		// Progress Dialog
				ProgressDialog pdialog;
				// Creating JSON Parser object
				JSONParser jsonParser = new JSONParser();
				// songs JSONArray
				JSONArray data_songs_list = null;
				int ids;
				ArrayList<String> song	=	new ArrayList<String>();
				ArrayList<String> song_id	=	new ArrayList<String>();
				String title;
				JSONObject json;
				/**
		         * Before starting background thread Show Progress Dialog
		         * */
		        @Override
		        protected void onPreExecute() {
		            super.onPreExecute();
		            // A non-cancellable progress dialog, dismissed in onPostExecute, keeps the
		            // user waiting while the request runs.
		            pdialog = new ProgressDialog(getActivity());
		            pdialog.setMessage("Please wait...");
		            pdialog.setIndeterminate(false);
		            pdialog.setCancelable(false);
		            pdialog.show();
		        }
		        /**
		         * Fetches the song with the current id from the server
		         * */
		        @Override
		        protected String doInBackground(String... args) {
		            
		             // Building Parameters
			        List<NameValuePair> params = new ArrayList<NameValuePair>();
			        params.add(new BasicNameValuePair("run", "yes"));
			        params.add(new BasicNameValuePair("a_id", id+""));
			        try{
		            // getting JSON string from URL
		            json = jsonParser.getJSONFromUrl(UserFunctions.GET_ASong, "POST", params);
		            
		            // The check passes whenever success is present. A missing field, a bad array
		            // or a null response throws, the exception is swallowed, and the lists keep
		            // what was parsed so far.
		            if(json.getString("success")!=null){
		                // songs JSONArray
		                data_songs_list = json.getJSONArray("songs");
		                
		                for (int i = 0; i < data_songs_list.length(); i++) {
		                    JSONObject c = data_songs_list.getJSONObject(i);
		                    ids = c.getInt("_id");
		                    // Writes the fragment's titles field, so after the loop it holds the
		                    // last entry's title.
		                    titles = c.getString("title");
		                    song.add(titles);
		                    song_id.add(ids+"");
		                    String isTab = c.getString("isTabs");
		                    SongsList.add(new Classes.Songs(ids, titles,isTab));
		                    
		                     
		                }
		               
		            }
			}catch ( JSONException |NullPointerException e ) {
			  
			}
		            
		             
		            // Always null; the parsed entries live in the task's fields.
		            return null;
		        }
		        /**
		         * After completing background task Dismiss the progress dialog
		         * **/
		        @Override
		        protected void onPostExecute(String result) {
		            // dismiss the dialog
		            pdialog.dismiss();
		            
		        }
		}
		
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	public void triggerBy(String trig){
		triString	=	trig;
	}
	/**
	 * Builds a page whose style block loads a 'courier' font from cour.ttf in the app's files
	 * directory for the body. The chord text goes in unescaped as markup.
	 */
	private String getHtmlData(Context context, String bodyHTML) {
		String head				=	"<head><style>@font-face {font-family: 'courier';src: url('file://"
				+context.getFilesDir().getAbsolutePath()+"/cour.ttf');}body {font-family: 'courier';}</style></head>";				
		String htmlData 			= "<html>" +head+ "<body>" +  "<div>" + bodyHTML + "</div></body></html>";
		return htmlData;
	}	
	/**
	 * Implemented by the host activity and cast in onAttach. refresh gets a newly added favourite
	 * as a Songs object; remove gets the id, title and position of one removed. from is "Disp"
	 * here and "Srh" from DisplayChordSearched.
	 */
	public interface RefreshFavs{
		void refresh(int id, String title, Classes.Songs song, String from);

		void remove(int id, String title, int posi, String from);
	}
	/**
	 * Call before the view is created on a fresh fragment, since onCreateView reads these fields
	 * when there is no saved state.
	 */
	public void setValues(String chord, String title, String title_song, int id, int posi, String tab){
		this.chords	=	chord;
		this.title	=	title;
		this.title_song	=	title_song;
		this.id	=	id;
		this.posi	=	posi;
		this.tab	=	tab;
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iBBackto2){
			// Only the exact tag "favs" pops DispChsFAv. Any other value pops DispChs, and both
			// pops also remove the named entry itself.
			if(triString.equals("favs")){
				manager.popBackStack("DispChsFAv", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}else{
				manager.popBackStack("DispChs", FragmentManager.POP_BACK_STACK_INCLUSIVE);
			}
		}else if(v.getId() == R.id.addFav){
			// Clicks are blocked while the toggle runs and allowed again at the end of the
			// handler.
			addFav.setClickable(false);
				// DecideFavs(id, true) flips the stored state. A true result means it was a
				// favourite and is now gone, so the icon reverts and remove is sent with posi.
				// Otherwise refresh receives a new Songs built from id, title_song and tab.
				boolean is	=	mySQLAdapter.DecideFavs(id, true);
				if(is==true ){
					addFav.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_add));
					ref.remove(id, title_song, posi, "Disp");
				}else{
					addFav.setImageDrawable(con.getResources().getDrawable(R.drawable.fav_rem));
					ref.refresh(id, title_song, new Classes.Songs(id,title_song, tab), "Disp");
				}
			addFav.setClickable(true);
		}
	}
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException unless the host activity implements RefreshFavs, so every host
		// of this fragment must provide both callbacks.
		ref = (RefreshFavs) activity;
	}
	@Override
	public boolean onLongClick(View v) {
		if(v.getId() == R.id.activity_main_webview){
			// Passes the raw chord HTML, without the font wrapper, under the webChord extra, with
			// a fade transition.
			Intent intent = new Intent(getActivity(),ZoomChord.class);
			intent.putExtra("webChord", chords);
			startActivity(intent);
			getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		// Returning false leaves the long press unconsumed, so other long-press handling on the
		// WebView can still run.
		return false;
	}
}
