/*
 * Shows a fixed list of band names and renders an HTML snippet into a text view.
 */
package com.selvorio.nsc_app;

import android.os.Bundle;
import android.text.Html;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.ralbelor.nsc_app.R;

public class StartActivity extends SherlockFragmentActivity {


	ListView lvsDisplay;
	TextView tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

// Html.fromHtml turns each <br> into a line break, so each segment between the tags shows on its
// own line.
String htmlText="<span class=\"SongLyrics\">E|-4h5-7--4h5-7---2h3-5--2h3-5----2-3-5-2--------12--10-12-10-----------------|<br>B|------------------------------3---------3-5-----------------12-10----10-12--|<br>G|-----------------------------------------------------------------13---------|<br>D|----------------------------------------------------------------------------|<br>A|----------------------------------------------------------------------------|<br>E|----------------------------------------------------------------------------|<br><br></span>";

		setContentView(R.layout.activity_start);
		String[] bands= {"Abahaya band", "Nebsidiz", "Karma Band", "Band Band"};

		lvsDisplay= (ListView) findViewById(R.id.listViewdisplay);
		tv= (TextView) findViewById(R.id.tvRender);
		
		tv.setText(Html.fromHtml(htmlText));

		// Each band name is set into the titleBand text view inside one list_nsc row.
		ArrayAdapter<String> adap= new ArrayAdapter<String>(this, R.layout.list_nsc, R.id.titleBand, bands);

		lvsDisplay.setAdapter(adap);
		// Removes the divider lines between rows.
		lvsDisplay.setDivider(null);

	}




}
