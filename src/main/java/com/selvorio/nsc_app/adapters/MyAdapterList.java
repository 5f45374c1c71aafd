/*
 * Binds a list of Classes.Songs to list rows, showing each title with a " [T]" or " [C]" suffix.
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

public class MyAdapterList extends BaseAdapter {

	LayoutInflater inflater = null;
	ArrayList<Classes.Songs> data;
	Context context;
	TextView tvTitle;

	public MyAdapterList(Context ctx, ArrayList<Classes.Songs> dat) {
		context = ctx;
		data = dat;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Returns the position as an Integer, not the Songs object, so callers must index data
	 * themselves.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates list_item only when no recycled view is given. The suffix is " [T]" when isTab
	 * equals "yes" in any letter case, compared under the English locale, and " [C]" otherwise.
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
	 * Only swaps the list reference; notifyDataSetChanged is not called here, so the caller must
	 * trigger the refresh.
	 */
	public void changeValues(ArrayList<Classes.Songs> dat) {
		data = dat;
	}
}
