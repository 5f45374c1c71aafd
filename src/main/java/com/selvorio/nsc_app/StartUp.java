/*
 * Shows an animated splash screen, then opens NscFirst and finishes itself. On the first launch it
 * also copies a bundled font from assets into private storage. When the device is online, the
 * GETARTISTS_Online task downloads one JSON response on a background thread and splits it into
 * eight artist groups plus a combined list. Its onPostExecute then swaps those lists into the
 * public static fields before moving on. When offline, it waits two seconds and leaves the static
 * lists as they were.
 */
package com.selvorio.nsc_app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.ralbelor.nsc_app.R;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartUp extends SherlockFragmentActivity {

	// splash screen timeout
	private static int SPLASH_TIME_OUT = 3000;

	ImageView imgs, imgs_down,imvBel;
	Context context;
	/**
	 * MyCustomAdapter reads its rows and count from this list, and nothing in this class ever
	 * assigns it.
	 */
	public static ArrayList<Classes.Artists> artist_temp = new ArrayList<Classes.Artists>();
	/**
	 * The eight group lists below are not filled in place: onPostExecute replaces each one by
	 * reference with the task's list of the matching JSON array.
	 */
	public static ArrayList<Classes.Artists> artist_nums = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_a = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_btod = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_etok = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_mton = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_otor = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_s = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artist_ttoz = new ArrayList<Classes.Artists>();
	/**
	 * Holds every artist from the eight groups in the order the groups are parsed: numbers, a,
	 * b–d, e–k, m–n, o–r, s, t–z.
	 */
	public static ArrayList<Classes.Artists> artist_all_artists = new ArrayList<Classes.Artists>();
	public static ArrayList<Classes.Artists> artistsLists = new ArrayList<Classes.Artists>();
	public static ArrayList<String> artistsListsName = new ArrayList<String>();

	public static String fileName = "myFile";
	TextView txtview;
	MySQLAdapter dbAdapter;
	ArrayList<String> name = new ArrayList<String>();
	ArrayList<Integer> data = new ArrayList<Integer>();
	FragmentManager manager;

	Animation anim, anim2, anim3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.startup);
		dbAdapter = new MySQLAdapter(StartUp.this);
		data = dbAdapter.getAllFAvs();

		context = StartUp.this;
		txtview = (TextView) findViewById(R.id.textViewstartup);
		imvBel = (ImageView) findViewById(R.id.imageViewSplash);
		anim = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.fadein);
		anim2 = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.rotate_clock);
		manager = getSupportFragmentManager();

		txtview.setText(Html.fromHtml("<b>Nepali</b>Song<b>Chords</b>"));

		txtview.startAnimation(anim);
		imvBel.startAnimation(anim2);

		// on first launch, copy the font file from assets to the app folder
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The flag defaults to false, so the first launch, or a launch after preferences are
		// cleared, triggers the copy. The flag is set whatever copyFile returns, so a failed copy
		// is not retried on later launches.
		if (prefs.getBoolean("firstTime", false) == false) {
			copyFile(this, "cour.ttf");
			SharedPreferences.Editor editor = prefs.edit();
			editor.putBoolean("firstTime", true);
			editor.commit();
		}

		// Both branches end by starting NscFirst and calling finish(). The online branch has no
		// fixed delay and waits only for the download to finish.
		if (UserFunctions.isOnline(StartUp.this)) {

			new GETARTISTS_Online().execute();
		} else {
			// The offline path has no data to wait for, so a fixed 2000 ms delay keeps the splash
			// on screen before navigation.
			txtview.startAnimation(anim);
			new Handler().postDelayed(new Runnable() {

				/*
				 * Showing splash screen with a timer.
				 */

				@Override
				public void run() {
					// This method will be executed once the timer is over
					// Start your app main activity
					Intent i = new Intent(StartUp.this, NscFirst.class);
					startActivity(i);

					// close this activity
					finish();
				}
			}, 2000L);
		}
	}

	/* copying the font file from assets to local */

	private boolean copyFile(Context ctx, String filename) {
		// Streams the asset with the same name into a private file in 1024-byte chunks.
		// MODE_PRIVATE replaces any existing file of that name. Any exception during open, read or
		// write makes the method return false.
		try {
			FileOutputStream fos = ctx.openFileOutput(filename,
					Context.MODE_PRIVATE);
			InputStream inputStream = ctx.getAssets().open(filename);
			byte[] buffer = new byte[1024];
			int length = 0;
			while ((length = inputStream.read(buffer)) > 0) {
				fos.write(buffer, 0, length);
			}
			fos.close();
			inputStream.close();
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	// this class gets the artist lists from the server
	public class GETARTISTS_Online extends AsyncTask<String, String, String> {

		ProgressDialog pdialog;
		int k;
		ArrayList<Classes.Artists> artistsList = new ArrayList<Classes.Artists>();

		String title_bk, sub_code_bk;
		String[] categories;
		int success_bk, id_bk;
		JSONObject json;

		/**
		 * These hold the raw JSON arrays of each group; the loops below copy them into typed
		 * lists.
		 */
		JSONArray data_artists_list = null;
		JSONArray data_artists_listnum = null;
		JSONArray data_artists_lista = null;
		JSONArray data_artists_listbtod = null;
		JSONArray data_artists_listetok = null;
		JSONArray data_artists_listmton = null;
		JSONArray data_artists_listotor = null;
		JSONArray data_artists_lists = null;
		JSONArray data_artists_listttoz = null;

		JSONParser jsonParser = new JSONParser();

		/**
		 * These lists are filled only on the background thread and are handed to the static fields
		 * in onPostExecute, which runs on the UI thread after doInBackground has returned.
		 */
		ArrayList<Classes.Artists> artists_nums = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_a = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_btod = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_etok = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_mton = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_otor = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_s = new ArrayList<Classes.Artists>();
		ArrayList<Classes.Artists> artists_ttoz = new ArrayList<Classes.Artists>();

		ArrayList<Classes.Artists> artists_all_artists = new ArrayList<Classes.Artists>();

		/**
		 * Restarts the title fade-in on the UI thread just before the background download begins.
		 */
		@Override
		protected void onPreExecute() {

			super.onPreExecute();

			txtview.startAnimation(anim);
		}

		/**
		 * Runs off the UI thread. It parses the groups one after another, so an exception stops
		 * parsing at that point. For example, if "artists_etok" is missing, the numbers, a and b–d
		 * lists stay filled, and every later list stays empty.
		 */
		@Override
		protected String doInBackground(String... args) {

			List<NameValuePair> params = new ArrayList<NameValuePair>();

			try {

				// Sends a POST with no parameters. If the parser returns null, the next line
				// throws NullPointerException, which is caught below.
				json = jsonParser.getJSONFromUrl(UserFunctions.GET_ARTISTS,
						"POST", params);

				// getString throws JSONException when "success" is absent, so this works as a
				// presence check. The value itself is never inspected.
				if (json.getString("success") != null) {

					// Artists_nums Array Lists
					data_artists_listnum = json
							.getJSONArray("artists_num");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_listnum.length(); i++) {
						// Each element must have "_id", "name" and "website". If any is missing,
						// JSONException abandons the remaining elements and groups.
						JSONObject c = data_artists_listnum.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_nums.add(new Classes.Artists(_id, name, website));
						// A second Artists object is built for the combined list, so the group
						// list and the combined list do not share instances.
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_a Array Lists
					data_artists_lista = json
							.getJSONArray("artists_a");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_lista.length(); i++) {
						JSONObject c = data_artists_lista.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_a.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_b to d Array Lists
					data_artists_listbtod = json
							.getJSONArray("artists_btod");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_listbtod.length(); i++) {
						JSONObject c = data_artists_listbtod
								.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_btod.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_e to k Array Lists
					data_artists_listetok = json
							.getJSONArray("artists_etok");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_listetok.length(); i++) {
						JSONObject c = data_artists_listetok
								.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_etok.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_m to n Array Lists
					data_artists_listmton = json
							.getJSONArray("artists_mton");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_listmton.length(); i++) {
						JSONObject c = data_artists_listmton
								.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_mton.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_o to r Array Lists
					data_artists_listotor = json
							.getJSONArray("artists_otor");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_listotor.length(); i++) {
						JSONObject c = data_artists_listotor
								.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_otor.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_s Array Lists
					data_artists_lists = json
							.getJSONArray("artists_s");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_lists.length(); i++) {
						JSONObject c = data_artists_lists.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_s.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Artists_t to z Array Lists
					data_artists_listttoz = json
							.getJSONArray("artists_ttoz");
					// looping through all artists in this group
					for (int i = 0; i < data_artists_listttoz.length(); i++) {
						JSONObject c = data_artists_listttoz
								.getJSONObject(i);

						int _id = c.getInt("_id");
						String name = c
								.getString("name");
						String website = c
								.getString("website");

						artists_ttoz.add(new Classes.Artists(_id, name, website));
						artists_all_artists.add(new Classes.Artists(_id, name,
								website));
					}

					// Every exit path returns null, and onPostExecute ignores its argument, so
					// success and failure lead to the same navigation.
					return null;
				}
			} catch (JSONException e) {
				return null;
			} catch (NullPointerException e) {
				return null;
			}

			return null;
		}

		/**
		 * Runs on the UI thread after parsing. On a total failure, each of the nine static lists
		 * becomes an empty list. Code still holding the old list objects keeps seeing the old
		 * contents.
		 */
		@Override
		protected void onPostExecute(final String result) {

			artist_nums = artists_nums;
			artist_a = artists_a;
			artist_btod = artists_btod;
			artist_etok = artists_etok;
			artist_mton = artists_mton;
			artist_otor = artists_otor;
			artist_s = artists_s;
			artist_ttoz = artists_ttoz;
			artist_all_artists = artists_all_artists;

			// Navigation happens even when nothing was downloaded; finish() then removes the
			// splash from the back stack.
			Intent i = new Intent(StartUp.this, NscFirst.class);
			startActivity(i);

			// close this activity
			finish();
		}
	}

}
