/*
 * List adapter that renders artist names into list_item rows and shares its contents with
 * StartUp's static artist list.
 */
package com.selvorio.nsc_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorio.nsc_app.StartUp;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;

// rows are taken from StartUp.artist_temp, not from data
public class MyCustomAdapter extends BaseAdapter {

	LayoutInflater inflater = null;
	/**
	 * Kept from the constructor, but getView and getCount never read it.
	 */
	ArrayList<String> data;
	Context context;
	TextView tvTitle;

	public MyCustomAdapter(Context ctx, ArrayList<String> dat) {
		context = ctx;
		data = dat;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each row shows the name of the artist at the same position in StartUp.artist_temp, inflating
	 * a new row only when no recycled view is given.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		if (convertView == null)
			vi = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item, null);

		tvTitle = (TextView) vi.findViewById(R.id.tVAName);
		tvTitle.setText(StartUp.artist_temp.get(position).name);
		return vi;
	}

	/**
	 * The count tracks the static list's current size, so whatever code changes that list decides
	 * how many rows appear.
	 */
	public int getCount() {
		return StartUp.artist_temp.size();
	}
}
