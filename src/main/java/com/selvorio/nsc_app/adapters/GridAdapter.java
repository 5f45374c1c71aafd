/*
 * Backs the home grid with titled icons. ICONS and TITLES are parallel arrays read at one grid
 * position, and NscFirst passes that position on as the tab to open. Their order must therefore
 * match NscMain's tabs.
 */
package com.selvorio.nsc_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbelor.nsc_app.R;

/**
 * The home grid: one entry for each of NscMain's tabs, in MyPagerAdapter's order.
 */
public class GridAdapter extends BaseAdapter {

	/**
	 * Must stay the same length and order as TITLES, because getView indexes both with one
	 * position.
	 */
	private final int[] ICONS = { R.drawable.ic_allartists,
			R.drawable.ic_search, R.drawable.ic_favourites,
			R.drawable.ic_recent_songs, R.drawable.ic_about };
	private final String[] TITLES = { "All Artists", "Search", "Favourites",
			"Recent", "About" };
	Context context;

	public GridAdapter(Context ctx) {
		context = ctx;
	}

	/**
	 * An entry is identified only by its position, which serves as both item and id.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		// Only a fresh row is inflated. A recycled convertView is reused and just gets a new title
		// and icon.
		if (convertView == null)
			vi = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item, null);
		TextView tvTitle = (TextView) vi.findViewById(R.id.tVAName);
		tvTitle.setText(TITLES[position]);
		// The icon is set as the top compound drawable at its intrinsic size, so it sits above the
		// title.
		tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, ICONS[position], 0, 0);
		return vi;
	}

	/**
	 * The count comes from TITLES, so an icon without a matching title is never shown.
	 */
	public int getCount() {
		return TITLES.length;
	}
}
