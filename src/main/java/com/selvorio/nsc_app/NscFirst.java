package com.selvorio.nsc_app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selvorio.nsc_app.adapters.GridAdapter;
import com.ralbelor.nsc_app.R;

/**
 * Home screen: a grid with one entry for each of NscMain's tabs; an entry opens NscMain at its
 * tab.
 */
public class NscFirst extends SherlockFragmentActivity implements AdapterView.OnItemClickListener {

	GridView grid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nsc_first);
		grid = (GridView) findViewById(R.id.grid);
		grid.setAdapter(new GridAdapter(this));
		grid.setOnItemClickListener(this);
	}

	/**
	 * The grid position is handed on as "positions", the tab NscMain opens at, so GridAdapter's
	 * order must match the order of NscMain's tabs.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, NscMain.class);
		intent.putExtra("positions", position);
		startActivity(intent);
	}
}
