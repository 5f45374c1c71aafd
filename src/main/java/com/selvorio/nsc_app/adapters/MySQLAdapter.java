/*
 * Wraps a SQLite database file that is copied from the app's assets the first time the adapter is
 * built, and offers helpers for favourites, a capped recent-songs list and the musician, lyricist
 * and singer/band lookup lists. The constructor creates the nested helper, which finds the
 * database folder from the context and copies the asset only when no readable file exists there.
 * Each public method asks the helper for a writable database, runs its queries, inserts or
 * deletes, and closes any cursor it opened. The recent list depends on _id order: lower ids are
 * older, and reads sort by _id descending so the newest comes first.
 */
package com.selvorio.nsc_app.adapters;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvorio.nsc_app.functions.Classes;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MySQLAdapter extends Activity {

	private MyDbHelp ourHelper;
	Context context;

	/**
	 * Building the adapter is what starts the one-time asset copy, so the first construction on a
	 * device does file I/O on the calling thread.
	 */
	public MySQLAdapter(Context c) {
		this.context = c;
		ourHelper = new MyDbHelp(context);

		try {
			ourHelper.createDataBase();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// ============================ Favourites table ============================

	public void delete_Favs(int id)
	{
		// Deletes every favourite row whose song_id equals id, passed through the ? placeholder;
		// if no row matches, nothing changes.
		SQLiteDatabase db1 = ourHelper.getWritableDatabase();
		String[] whereargs = { id + "" };
		db1.delete(MyDbHelp.DATABASE_TABLE_FAVS, MyDbHelp.KEY_SONGID_FAV
				+ "=?", whereargs);
	}
	public void deleteallRecent()
	{
		// A null where clause deletes every row of the recent table.
		SQLiteDatabase db1 = ourHelper.getWritableDatabase();
		db1.delete(MyDbHelp.DATABASE_TABLE_songsRec,null,null);
	}

	public void UpgradeSQ_Fav(int songID)
	{
		// The loop body runs once and inserts a single favourites row for songID; DecideFavs calls
		// this only when no row for that id was found.
		ContentValues cv = new ContentValues();
		SQLiteDatabase ourDatabase;
		ourDatabase = ourHelper.getWritableDatabase();
		for (int i = 0; i < 1; i++) {
			cv.put(MyDbHelp.KEY_SONGID_FAV, songID);
			ourDatabase.insert(MyDbHelp.DATABASE_TABLE_FAVS, null, cv);
		}
	}

	// Keeps at most ten recent songs: an existing entry is moved to the top,
	// otherwise the oldest one is dropped when the list is full.
	public void UpgradeSQ_RecentTen(Classes.Songs_rec stuff) {
		// Example: with ten rows and a song not yet listed, the row with the lowest _id is deleted
		// and the new row is added, leaving ten. A song already listed is deleted and inserted
		// again, so it gets a newer _id and sorts first in getAllRecent. The count is checked only
		// when the song is not already present.
		if (DecideRecent(stuff.song_id)) {
			delete_Recent(stuff.song_id);
			UpgradeSQ_Recent(stuff);
		} else if (getRecentCounts() == 10) {
			delete_RecentOld();
			UpgradeSQ_Recent(stuff);

		} else
			UpgradeSQ_Recent(stuff);
	}

	public void UpgradeSQ_Recent(Classes.Songs_rec stuff)
	{

		// _id is not set here, and the other recent methods treat a larger _id as a newer entry.
		ContentValues cv = new ContentValues();
		SQLiteDatabase ourDatabase;
		ourDatabase = ourHelper.getWritableDatabase();
		cv.put(MyDbHelp.KEY_REC_songid, stuff.song_id);
		cv.put(MyDbHelp.KEY_REC_title, stuff.title);
		cv.put(MyDbHelp.KEY_REC_isTab, stuff.isTab);
		ourDatabase.insert(MyDbHelp.DATABASE_TABLE_songsRec, null, cv);

	}

	public Integer getRecentCounts() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_REC_isTab };
		// Counts rows by reading one column and taking the cursor's size; an empty table gives 0.
		Integer count = 0;
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_songsRec, columns,
				null, null, null, null, null);
		count = cursor.getCount();
		cursor.close();
		return count;
	}

	public boolean DecideRecent(int ID) {
		boolean check = false;
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_REC_songid };
		// The loop only records whether the cursor has any row, so the result is true when one or
		// more rows hold this song id.
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_songsRec, columns,
				MyDbHelp.KEY_REC_songid + "= '" + ID + "'", null, null, null,
				null);
		while (cursor.moveToNext()) {
			check = true;
		}
		cursor.close();
		return check;
	}

	public void delete_Recent(int id) {
		SQLiteDatabase db1 = ourHelper.getWritableDatabase();
		String[] whereargs = { id + "" };
		db1.delete(MyDbHelp.DATABASE_TABLE_songsRec, MyDbHelp.KEY_REC_songid
				+ "=?", whereargs);
	}

	public void delete_RecentOld() {
		SQLiteDatabase db1 = ourHelper.getWritableDatabase();
		// getOldRecent runs first to find the lowest _id, and only the row with that _id is
		// deleted.
		String[] whereargs = { getOldRecent() + "" };
		db1.delete(MyDbHelp.DATABASE_TABLE_songsRec, MyDbHelp.KEY_REC_id
				+ "=?", whereargs);
	}

	public Integer getOldRecent() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_REC_id };
		String order = MyDbHelp.KEY_REC_id;
		int songid = 0;
		// Sorting by _id ascending puts the oldest entry first, and only that first row is read.
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_songsRec, columns,
				null, null, null, null, order);
		// This needs at least one row; UpgradeSQ_RecentTen reaches this path only when the count
		// is ten.
		cursor.moveToNext();

		int index1 = cursor.getColumnIndex(MyDbHelp.KEY_REC_id);
		songid = cursor.getInt(index1);
		cursor.close();
		return songid;
	}

	public ArrayList<Classes.Songs_rec> getAllRecent() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_REC_id, MyDbHelp.KEY_REC_songid,
				MyDbHelp.KEY_REC_title, MyDbHelp.KEY_REC_isTab };

		ArrayList<Classes.Songs_rec> data = new ArrayList<Classes.Songs_rec>();
		// Descending _id puts the most recent entry at index 0.
		String order = MyDbHelp.KEY_REC_id + " DESC";
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_songsRec, columns,
				null, null, null, null, order);
		while (cursor.moveToNext()) {
			int index1 = cursor.getColumnIndex(MyDbHelp.KEY_REC_id);
			int _id = cursor.getInt(index1);

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_REC_songid);
			int songid = cursor.getInt(index2);

			int index3 = cursor.getColumnIndex(MyDbHelp.KEY_REC_title);
			String songname = cursor.getString(index3);

			int index4 = cursor.getColumnIndex(MyDbHelp.KEY_REC_isTab);
			String istab = cursor.getString(index4);
			// Each row becomes a Songs_rec that holds its own _id along with the song fields.
			data.add(new Classes.Songs_rec(_id, songid, songname, istab));
		}
		cursor.close();
		return data;
	}

	// ======================= Dummy table ==========================

	public void UpgradeSQ_Dum(ArrayList<Classes.Songs> stuff)
	{

		ContentValues cv = new ContentValues();
		SQLiteDatabase ourDatabase;
		ourDatabase = ourHelper.getWritableDatabase();
		// The same ContentValues object is reused, and each pass overwrites both keys before
		// inserting, so each list element adds one row to the musician table.
		for (int i = 0; i < stuff.size(); i++) {
			cv.put(MyDbHelp.KEY_ID_DUM, stuff.get(i).id);
			cv.put(MyDbHelp.KEY_name_DUM, stuff.get(i).title);
			ourDatabase.insert(MyDbHelp.DATABASE_TABLE_musician, null, cv);
		}
	}

	// Returns whether the song was a favourite; when isRun is set, toggles it.
	public boolean DecideFavs(int ID, boolean isRun) {
		// check is worked out before any toggle, so the result gives the state before the change:
		// true means the song was a favourite and, when isRun is set, has just been removed.
		boolean check = false;
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_SONGID_FAV };
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_FAVS, columns,
				MyDbHelp.KEY_SONGID_FAV + "= '" + ID + "'", null, null, null,
				null);
		while (cursor.moveToNext()) {
			check = true;
		}

		if (isRun) {
			if (check) {
				delete_Favs(ID);
			} else {
				UpgradeSQ_Fav(ID);
			}
		}
		cursor.close();
		return check;
	}

	public ArrayList<Integer> getAllFAvs() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_SONGID_FAV };

		ArrayList<Integer> data = new ArrayList<Integer>();

		// Song ids come back in the order the query yields them, because no sort order is given.
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_FAVS, columns, null,
				null, null, null, null);
		int favid;
		while (cursor.moveToNext()) {

			int index1 = cursor.getColumnIndex(MyDbHelp.KEY_SONGID_FAV);
			favid = cursor.getInt(index1);
			data.add(favid);
		}
		cursor.close();
		return data;
	}

	// ============================== Singer / band ==============================
	public ArrayList<String> getAllSBand() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_name_DUM };
		String order = MyDbHelp.KEY_name_DUM;
		ArrayList<String> data = new ArrayList<String>();
		// The label at index 0 lines up with the -1 that getAllSBandId puts at index 0, and both
		// queries sort by name, so index i in one list belongs to the same row as index i in the
		// other; for example, position 3 in the names maps to position 3 in the ids.
		data.add("Any Singer/Band");
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_singband, columns,
				null, null, null, null, order);
		while (cursor.moveToNext()) {

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_name_DUM);
			String singband = cursor.getString(index2);

			data.add(singband);
		}
		cursor.close();
		return data;
	}

	public ArrayList<Integer> getAllSBandId() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_ID_DUM };
		// Ids are ordered by name, not by id, so that they stay aligned with getAllSBand.
		String order = MyDbHelp.KEY_name_DUM;
		ArrayList<Integer> data = new ArrayList<Integer>();
		data.add(-1);
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_singband, columns,
				null, null, null, null, order);
		while (cursor.moveToNext()) {

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_ID_DUM);
			int singband2 = cursor.getInt(index2);

			data.add(singband2);
		}
		cursor.close();
		return data;
	}

	// ============================ Lyricists ============================
	public ArrayList<String> getAllLy() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_name_DUM };
		String order = MyDbHelp.KEY_name_DUM;
		ArrayList<String> data = new ArrayList<String>();
		// Same layout as the singer/band pair: a fixed label at index 0, then names in
		// alphabetical order; getAlllyId puts -1 at index 0 to match.
		data.add("Any Lyricists");
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_lyri, columns, null,
				null, null, null, order);
		while (cursor.moveToNext()) {

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_name_DUM);
			String lyricist = cursor.getString(index2);

			data.add(lyricist);
		}
		cursor.close();
		return data;
	}

	public ArrayList<Integer> getAlllyId() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_ID_DUM };
		String order = MyDbHelp.KEY_name_DUM;
		ArrayList<Integer> data = new ArrayList<Integer>();
		data.add(-1);
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_lyri, columns, null,
				null, null, null, order);
		while (cursor.moveToNext()) {

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_ID_DUM);
			int lyId = cursor.getInt(index2);

			data.add(lyId);
		}
		cursor.close();
		return data;
	}

	// ============================ Musicians ============================

	public ArrayList<String> getAllMus() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_name_DUM };
		String order = MyDbHelp.KEY_name_DUM;
		ArrayList<String> data = new ArrayList<String>();
		// The label at index 0 pairs with the -1 at index 0 in getAllMusId, and both lists sort by
		// name.
		data.add("Any Musicians");

		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_musician, columns,
				null, null, null, null, order);
		while (cursor.moveToNext()) {

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_name_DUM);
			String musician = cursor.getString(index2);

			data.add(musician);
		}
		cursor.close();
		return data;
	}

	public ArrayList<Integer> getAllMusId() {
		SQLiteDatabase db = ourHelper.getWritableDatabase();
		String[] columns = { MyDbHelp.KEY_ID_DUM };
		String order = MyDbHelp.KEY_name_DUM;
		ArrayList<Integer> data = new ArrayList<Integer>();
		data.add(-1);
		Cursor cursor = db.query(MyDbHelp.DATABASE_TABLE_musician, columns,
				null, null, null, null, order);
		while (cursor.moveToNext()) {

			int index2 = cursor.getColumnIndex(MyDbHelp.KEY_ID_DUM);
			int lyId = cursor.getInt(index2);

			data.add(lyId);
		}
		cursor.close();
		return data;
	}

	/**
	 * onCreate and onUpgrade are empty, so the tables and their data come from the copied asset
	 * file.
	 */
	static class MyDbHelp extends SQLiteOpenHelper {

		// ========================== Fav table ==========================

		public static final String KEY_ID_FAV = "_id";
		public static final String KEY_SONGID_FAV = "song_id";

		// ===================== Recent table=================================

		public static final String KEY_REC_id = "_id";
		public static final String KEY_REC_songid = "song_id";
		public static final String KEY_REC_title = "title";
		public static final String KEY_REC_isTab = "istab";

		private static final String DATABASE_NAME = "NSC_Db";
		private static final String DATABASE_TABLE_FAVS = "tbl_favourite";
		private static final String DATABASE_TABLE_songsRec = "tbl_songs_recent";

		// ===================Dummy ===============================

		public static final String KEY_ID_DUM = "_id";
		public static final String KEY_name_DUM = "name";

		private static final int DATABASE_VERSION = 4;
		private static final String DATABASE_TABLE_musician = "tbl_musician";
		private static final String DATABASE_TABLE_lyri = "tbl_lyricists";
		private static final String DATABASE_TABLE_singband = "tbl_singer_band";

		// The Android's default system path of your application database; the constructor takes
		// the real folder from the context.
		private static String DB_PATH = "/data/data/com.ralbelor.nsc_app/databases/";
		/**
		 * DB_NAME names both the asset to copy and the file on the device.
		 */
		private static String DB_NAME = "NSC_Db";
		private SQLiteDatabase myDataBase;
		private final Context myContext;

		/**
		 * Constructor Takes and keeps a reference of the passed context in
		 * order to access to the application assets and resources.
		 */
		public MyDbHelp(Context context) {
			// DB_PATH is static, so setting it from the context replaces the default string for
			// every helper instance.
			super(context, DB_NAME, null, 5);
			this.myContext = context;
			DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
		}

		public void createDataBase() throws IOException {

			// If a readable file already exists at DB_PATH + DB_NAME, the copy is skipped, so the
			// asset is copied only when that file is absent.
			boolean dbExist = checkDataBase();

			if (dbExist) {
				// do nothing - database already exist
			} else {

				// By calling this method and empty database will be created
				// into the default system path
				// of your application so we are gonna be able to overwrite
				// that database with our database.
				this.getReadableDatabase();

				try {

					copyDataBase();

				} catch (IOException e) {

					// The IOException becomes an unchecked Error, so the constructor's IOException
					// catch never sees it and the failure propagates to the caller.
					throw new Error("Error copying database");

				}
			}

		}

		/**
		 * Check if the database already exist to avoid re-copying the file each
		 * time you open the application.
		 * 
		 * @return true if it exists, false if it doesn't
		 */
		private boolean checkDataBase() {

			SQLiteDatabase checkDB = null;

			try {
				// Opening read-only throws SQLiteException when the file is absent; checkDB then
				// stays null and the method returns false.
				String myPath = DB_PATH + DB_NAME;
				checkDB = SQLiteDatabase.openDatabase(myPath, null,
						SQLiteDatabase.OPEN_READONLY);

			} catch (SQLiteException e) {

				// database doesn't exist yet.

			}

			if (checkDB != null) {

				checkDB.close();

			}

			return checkDB != null ? true : false;
		}

		/**
		 * Copies your database from your local assets-folder to the just
		 * created empty database in the system folder, from where it can be
		 * accessed and handled. This is done by transferring bytestream.
		 * */
		private void copyDataBase() throws IOException {

			// Open your local db as the input stream
			InputStream myInput = myContext.getAssets().open(DB_NAME);

			// Path to the just created empty db
			String outFileName = DB_PATH + DB_NAME;

			// Open the empty db as the output stream
			OutputStream myOutput = new FileOutputStream(outFileName);

			// transfer bytes from the inputfile to the outputfile
			byte[] buffer = new byte[1024];
			int length;
			// read returns -1 at end of stream, which ends the loop; a zero-length read would also
			// end it.
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}

			// Close the streams
			myOutput.flush();
			myOutput.close();
			myInput.close();

		}

		public void openDataBase() throws SQLException {

			// Open the database
			String myPath = DB_PATH + DB_NAME;
			// Stores a read-only handle in myDataBase, which close releases; the adapter's own
			// methods use getWritableDatabase instead.
			myDataBase = SQLiteDatabase.openDatabase(myPath, null,
					SQLiteDatabase.OPEN_READONLY);

		}

		@Override
		public synchronized void close() {

			if (myDataBase != null)
				myDataBase.close();

			super.close();

		}

		@Override
		public void onCreate(SQLiteDatabase db) {

		}

		/**
		 * Empty, so a version change keeps the existing file and its contents as they are.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}

	}

}
