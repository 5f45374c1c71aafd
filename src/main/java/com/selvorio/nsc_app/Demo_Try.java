package com.selvorio.nsc_app;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.Message;
import com.selvorio.nsc_app.fragments.Artists_Frag;
import com.selvorio.nsc_app.fragments.Songs_Frag;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hosts the artist list fragment, first filled from the static artists list and replaced when
 * GETARTISTS_Online, started in onCreate, finishes.
 */
public class Demo_Try extends SherlockFragmentActivity {

	ListView lvsDisplay;
	ImageButton but;
	ArrayAdapter<String> adap;
	ArrayList<String> name= new ArrayList<String>();
	/**
	 * Shared statically; onPostExecute points it at the newest downloaded list, so other classes
	 * reading it see that list and not a copy.
	 */
	public static ArrayList<Classes.Artists> artists= new ArrayList<Classes.Artists>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo_try);

		but= (ImageButton) findViewById(R.id.buttonBack);
		but.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Songs_Frag frag= (Songs_Frag)getSupportFragmentManager().findFragmentByTag("Songss");
				if(frag !=null){

					// Pops every back stack entry down to and including the one named
					// "ArtistFrag", so the artist list shows again; nothing happens unless the
					// songs fragment tagged "Songss" exists.
					getSupportFragmentManager().popBackStack("ArtistFrag", FragmentManager.POP_BACK_STACK_INCLUSIVE);
				}

			}
		});


		// Cleared first so that repeated onCreate calls on the same instance do not add the names
		// twice.
		name.clear();
		for(Classes.Artists art: artists){

			name.add(art.name);

		}

		Artists_Frag frag= new Artists_Frag();
		frag.SetValues(name);
		FragmentTransaction transc = getSupportFragmentManager().beginTransaction();
		// The tag "Artistss" lets the same slot be found and swapped again after the download.
		transc.replace(R.id.layAdd, frag,"Artistss");
		transc.commit();

		new GETARTISTS_Online().execute();
	}


	public class GETARTISTS_Online extends AsyncTask<String, String, String> {
		JSONParser jsonParser = new JSONParser();

		JSONObject json;

		int success_bk;
		String title_bk, sub_code_bk;
		int id_bk;
		int k;
		String[] categories;



		ProgressDialog pdialog;

		ArrayList<Classes.Artists> artistsList = new ArrayList<Classes.Artists>();

		// artists json array
		JSONArray data_artists_list = null;

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdialog = new ProgressDialog(Demo_Try.this);
			pdialog.setMessage("Connecting. Please wait...");
			pdialog.setIndeterminate(false);
			pdialog.setCancelable(false);

			pdialog.show();

		}
		/**
		 * getting artists from url
		 * */
		@Override
		protected String doInBackground(String... args) {

			// Building Parameters
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// getting JSON string from URL
			try{


				json = jsonParser.getJSONFromUrl(
						UserFunctions.GET_ARTISTS, "POST",
						params);
				// getString throws JSONException when "success" is missing, which skips parsing
				// and goes to the catch block, which cancels the task.
				if(json.getString("success") != null) {
					// Checking for SUCCESS TAG



					data_artists_list =json.getJSONArray("artists");

					for (int i = 0; i < data_artists_list.length(); i++) {
						JSONObject c = data_artists_list.getJSONObject(i);

						// Storing each json item in variable
						int _id = c.getInt("_id");
						String name =c.getString("name");
						String website =c.getString("website");

						// adding each artist to artist list
						artistsList.add(new Classes.Artists(_id,name,website));

					}

					// The result string is not used; onPostExecute reads artistsList instead.
					return null;

				}
			}catch(JSONException err){


				cancel(false);

			}catch(NullPointerException e){cancel(false);}

			return null;

		}

		/**
		 * Runs in place of onPostExecute after a failed download, so the shown list and artists
		 * stay.
		 */
		@Override
		protected void onCancelled() {
			pdialog.dismiss();
			Message.message(Demo_Try.this, "Failed No internet connection");
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		@Override
		protected void onPostExecute(String result) {
			Message.message(Demo_Try.this, artistsList.size()+"");


			name.clear();
			for(Classes.Artists art: artistsList){

				name.add(art.name);

			}

			// artists is cleared before it is pointed at the new list, so the old list object is
			// left empty for anyone still holding it.
			artists.clear();
			artists=artistsList;



			Artists_Frag frag= new Artists_Frag();
			frag.SetValues(name);
			FragmentTransaction transc = getSupportFragmentManager().beginTransaction();
			transc.replace(R.id.layAdd, frag,"Artistss");
			transc.commitAllowingStateLoss();



			// The dialog is dismissed only after the fragment swap has been committed.
			pdialog.dismiss();

		}

	}

}
