/*
 * Shows a tabbed pager whose first page comes from the launching intent, and passes changes
 * between fragments. The callback methods look up other fragments by tag in the shared
 * FragmentManager and refresh the ones that exist. A refresh is a detach followed by an attach in
 * one transaction, which makes the fragment rebuild its view and reload what it shows. Favourite
 * changes also go to the fragment tagged "songsfavs". If the "nofavs" placeholder is showing
 * instead, a new favourites fragment replaces it. Any lookup that finds no fragment is skipped.
 */
package com.selvorio.nsc_app;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvorio.nsc_app.adapters.GridAdapter;
import com.selvorio.nsc_app.adapters.MyPagerAdapter;
import com.selvorio.nsc_app.adapters.PagerSlidingTabStrip;
import com.selvorio.nsc_app.fragments.FirstPage;
import com.selvorio.nsc_app.fragments.SecondPage;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.nav_lists.DisplayChordSearched;
import com.selvorio.nsc_app.nav_lists.DisplayChords;
import com.selvorio.nsc_app.nav_lists.DisplayChordsFav;
import com.selvorio.nsc_app.nav_lists.DisplayChordsRecent;
import com.selvorio.nsc_app.nav_lists.FragNoFav;
import com.selvorio.nsc_app.nav_lists.SongFragFav;
import com.selvorio.nsc_app.nav_lists.SongFragSearch;
import com.ralbelor.nsc_app.R;
import com.google.android.gms.analytics.GoogleAnalytics;

public class NscMain extends SherlockFragmentActivity implements FirstPage.triggerEvents, DisplayChords.RefreshFavs, DisplayChordsFav.RemoveFavs, SongFragFav.NoFavs, SongFragSearch.NoFavs, DisplayChordsRecent.RemoveFavsFromRecent{

	PagerSlidingTabStrip pagerTabStrip;
	GridView grid;
	GridAdapter gridAdapter;
	int page, positions;
	Context context;
	ViewPager mPager;
	FragmentManager manager;
	ImageButton but;
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with reportActivityStop in onStop, so analytics records each time this screen is
		// visible.
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		
	}

	@Override
	protected void onStop() {
		super.onStop();

		GoogleAnalytics.getInstance(this).reportActivityStop(this);

	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.main_nac);
		MyApplication application = (MyApplication) getApplication();
		application.getTracker(MyApplication.TrackerName.APP_TRACKER);

		// Extras must be present or this line throws; the default 0 only applies when extras exist
		// but lack the key. The value chooses the pager page shown first.
		positions= getIntent().getExtras().getInt("positions", 0);
			
		manager=getSupportFragmentManager();
		
		but= (ImageButton) findViewById(R.id.bckbtnss);
		
		pagerTabStrip= (PagerSlidingTabStrip) findViewById(R.id.tabStrip);
		
		mPager= (ViewPager) findViewById(R.id.main_pager);
		MyPagerAdapter adapter = new MyPagerAdapter(manager);
		mPager.setAdapter(adapter);
		// Keeps up to four pages on each side of the current one alive, rather than the default of
		// one.
		mPager.setOffscreenPageLimit(4);
		pagerTabStrip.setViewPager(mPager);
		// Runs after setAdapter and setViewPager so the pager has pages to move to and the tab
		// strip follows the selection.
		mPager.setCurrentItem(positions);
		
		but.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

	}

	@Override
	public void secondPage(int page) {

		SecondPage sec = new SecondPage();
		sec.setPage(page);

		FragmentTransaction trans= manager.beginTransaction();
		trans.addToBackStack("seconds");
		trans.commit();	

	}

	@Override
	public void refresh(int id, String title, Classes.Songs song, String TrigBY) {

		FragNoFav frage= (FragNoFav)   manager.findFragmentByTag("nofavs");
		DisplayChords ch= (DisplayChords) manager.findFragmentByTag("DispChords");
		DisplayChordSearched ch1 = (DisplayChordSearched)manager.findFragmentByTag("DispChordsSearched");
		DisplayChordsRecent ch2= (DisplayChordsRecent) manager.findFragmentByTag("DispChordsRecent");
		// All three refreshes share one transaction, so they are applied together when it commits.
		FragmentTransaction	trans= manager.beginTransaction();

		if(ch!=null ){
			// The trigger decides which list is rebuilt: "Srh" rebuilds only DispChords and "Disp"
			// rebuilds only DispChordsSearched. For example, a call with "Disp" while both exist
			// leaves DispChords as it is. TrigBY is dereferenced here, so it must not be null when
			// either fragment exists.
			if(TrigBY.equals("Srh")){
			trans.detach(ch);
			trans.attach(ch);
			}

		}
		if(ch1!=null){
			
			if(TrigBY.equals("Disp")){
			trans.detach(ch1);
			trans.attach(ch1);
			}

		}
		
		// The recent list is rebuilt whatever the trigger is.
		if(ch2!=null){
			
			trans.detach(ch2);
			trans.attach(ch2);

		}
		trans.commit();

		

		// When the placeholder is showing, a new favourites fragment is built with the flag true
		// and swapped into favlayparant. It is tagged "songsfavs", the tag the else branch looks
		// up. Otherwise the existing favourites fragment is updated in place with the flag false.
		if(frage !=null){
			SongFragFav fragg= new SongFragFav();
			fragg.refferresh(id, title,true, song);

			FragmentTransaction transc= manager.beginTransaction();
			transc.replace(R.id.favlayparant, fragg,"songsfavs");
			transc.commit();

		}else{

			SongFragFav frag= (SongFragFav)  manager.findFragmentByTag("songsfavs");
			if(frag !=null){
				frag.refferresh(id, title,false, song);

			}
		}



	}

	@Override
	public void remove(int id, String title, int position,String TrigBY) {

		// The favourites list drops the item first; the rebuilds below follow the same trigger
		// rules as refresh.
		SongFragFav frag= (SongFragFav)  manager.findFragmentByTag("songsfavs");
		if(frag !=null){
			frag.remmove(id, title, position);
		}
		
		DisplayChords ch= (DisplayChords) manager.findFragmentByTag("DispChords");
		DisplayChordSearched ch1 = (DisplayChordSearched)manager.findFragmentByTag("DispChordsSearched");
		DisplayChordsRecent ch2= (DisplayChordsRecent) manager.findFragmentByTag("DispChordsRecent");
		FragmentTransaction	transaction= manager.beginTransaction();

		if(ch!=null){
			
			if(TrigBY.equals("Srh")){
				transaction.detach(ch);
				transaction.attach(ch);
			}

		}
		if(ch1!=null){
			
			if(TrigBY.equals("Disp")){
				transaction.detach(ch1);
				transaction.attach(ch1);
			}

		}
		if(ch2!=null){						
		
			transaction.detach(ch2);
			transaction.attach(ch2);
		}

		transaction.commit();

	}

	@Override
	public void removefav(int id, String title, int position) {

		// Unlike remove, this rebuilds every display list that exists, with no trigger check.
		SongFragFav frag= (SongFragFav)  manager.findFragmentByTag("songsfavs");
		if(frag !=null){
			frag.remmove(id, title, position);
		}
		
		DisplayChords ch= (DisplayChords) manager.findFragmentByTag("DispChords");
		DisplayChordSearched ch1 = (DisplayChordSearched)manager.findFragmentByTag("DispChordsSearched");
		DisplayChordsRecent ch2= (DisplayChordsRecent) manager.findFragmentByTag("DispChordsRecent");
		FragmentTransaction	transaction= manager.beginTransaction();

		if(ch!=null){

			transaction.detach(ch);
			transaction.attach(ch);
		}
		if(ch1!=null){

			transaction.detach(ch1);
			transaction.attach(ch1);
		}
		if(ch2!=null){

			transaction.detach(ch2);
			transaction.attach(ch2);
		}

		transaction.commit();

	}

	@Override
	public void dispNOFavs() {

		// Tagged "nofavs" so that the next refresh or refreshfav_recent finds it and replaces it
		// with a favourites list.
		FragNoFav noFav= new FragNoFav();

		FragmentTransaction fragmentTransaction = manager.beginTransaction();
		fragmentTransaction.replace(R.id.favlayparant,noFav,"nofavs");
		fragmentTransaction.commit();
	}
	@Override
	protected void onResume() {
		
		super.onResume();
		// Applies a fade-in and fade-out animation to the pending activity transition.
		overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
	}

	@Override
	public void removefav_recent(int id, String title, int position) {
		
		SongFragFav frag= (SongFragFav)  manager.findFragmentByTag("songsfavs");
		if(frag !=null){
			frag.remmove(id, title, position);
		}
		
		DisplayChords ch= (DisplayChords) manager.findFragmentByTag("DispChords");
		DisplayChordSearched ch1 = (DisplayChordSearched)manager.findFragmentByTag("DispChordsSearched");
		// Works like removefav, except that DispChordsRecent is neither looked up nor rebuilt.
		FragmentTransaction	transaction= manager.beginTransaction();

		if(ch!=null){

			transaction.detach(ch);
			transaction.attach(ch);
		}
		if(ch1!=null){

			transaction.detach(ch1);
			transaction.attach(ch1);
		}
		
		transaction.commit();
	}

	@Override
	public void refreshfav_recent(int id, String title, Classes.Songs songg) {
		
		// Works like refresh without the trigger check: both display lists are rebuilt and the
		// recent list is left alone.
		FragNoFav frage= (FragNoFav)   manager.findFragmentByTag("nofavs");
		DisplayChords ch= (DisplayChords) manager.findFragmentByTag("DispChords");
		DisplayChordSearched ch1 = (DisplayChordSearched)manager.findFragmentByTag("DispChordsSearched");
		FragmentTransaction	trans= manager.beginTransaction();

		if(ch!=null){
			
		
			trans.detach(ch);
			trans.attach(ch);
			

		}
		if(ch1!=null){
			
			trans.detach(ch1);
			trans.attach(ch1);

		}
		
		
		trans.commit();

		

		if(frage !=null){
			SongFragFav fragg= new SongFragFav();
			fragg.refferresh(id, title,true, songg);

			FragmentTransaction transc= manager.beginTransaction();
			transc.replace(R.id.favlayparant, fragg,"songsfavs");
			transc.commit();

		}else{

			SongFragFav frag= (SongFragFav)  manager.findFragmentByTag("songsfavs");
			if(frag !=null){
				frag.refferresh(id, title,false, songg);

			}
		}
		
		
	}

}
