/*
 * Shows Classes.Songs_rec entries as list rows. Each title gets " [T]" when the entry's isTab
 * reads "yes" and " [C]" otherwise, the same way as MyAdapterList.
 */
package com.selvorio.nsc_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selvorio.nsc_app.functions.Classes;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;
import java.util.Locale;

public class MyAdapterListRecent extends BaseAdapter {

	LayoutInflater inflater = null;
	/**
	 * This initial empty list is always replaced by the constructor argument.
	 */
	ArrayList<Classes.Songs_rec> data = new ArrayList<Classes.Songs_rec>();
	Context context;
	TextView tvTitle;

	public MyAdapterListRecent(Context ctx, ArrayList<Classes.Songs_rec> dat) {
		context = ctx;
		data = dat;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The returned item is just the row position, boxed as an Integer.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses convertView when available. For example, the title "Song" with isTab "Yes" lowercases
	 * to "yes" and shows "Song [T]".
	 */
	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		if (convertView == null) {
			vi = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.list_item, null);
		}

		tvTitle = (TextView) vi.findViewById(R.id.tVAName);
		if (data.get(position).isTab.toLowerCase(Locale.ENGLISH).equals("yes")) {
			tvTitle.setText(data.get(position).title + " [T]");
		} else {
			tvTitle.setText(data.get(position).title + " [C]");
		}

		return vi;
	}

	public int getCount() {
		return data.size();
	}

	/**
	 * Replaces the backing list without notifying the view; the caller has to call
	 * notifyDataSetChanged.
	 */
	public void changeValues(ArrayList<Classes.Songs_rec> dat) {
		data = dat;
	}
}
