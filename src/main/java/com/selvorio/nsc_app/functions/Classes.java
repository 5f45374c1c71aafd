/*
 * Groups three data holders as static nested classes. Only Songs has behaviour beyond
 * construction: it flattens itself into a Parcel and is rebuilt from one through CREATOR.
 */
package com.selvorio.nsc_app.functions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The plain records the screens pass around: artists, songs (saved in fragment state, so
 * Parcelable) and rows of the recent list.
 */
public class Classes {

	public static class Artists {
		public int id;
		public String name;
		public String website;

		public Artists(int id, String name, String website) {
			this.id = id;
			this.name = name;
			this.website = website;
		}
	}

	public static class Songs implements Parcelable {
		public int id;
		public String title;
		public String isTab;

		public Songs(int id, String title, String isTab) {
			this.id = id;
			this.title = title;
			this.isTab = isTab;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Writes id, title and isTab in this order. createFromParcel must read them back in
			// the same order, or the fields shift.
			dest.writeInt(id);
			dest.writeString(title);
			dest.writeString(isTab);
		}

		public static final Parcelable.Creator<Songs> CREATOR = new Parcelable.Creator<Songs>() {
			public Songs createFromParcel(Parcel in) {
				// Java evaluates arguments left to right, so the int is read before the two
				// strings, mirroring writeToParcel.
				return new Songs(in.readInt(), in.readString(), in.readString());
			}

			public Songs[] newArray(int size) {
				return new Songs[size];
			}
		};
	}

	/**
	 * Holds two ids, _id and song_id. The recent-list tests check song_id against the song that
	 * was opened.
	 */
	public static class Songs_rec {
		public int _id;
		public int song_id;
		public String title;
		public String isTab;

		public Songs_rec(int _id, int song_id, String title, String isTab) {
			this._id = _id;
			this.song_id = song_id;
			this.title = title;
			this.isTab = isTab;
		}
	}
}
