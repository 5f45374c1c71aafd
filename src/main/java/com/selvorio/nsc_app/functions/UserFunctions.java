/*
 * Runs background fetches against a web service and places the results into the app's screens.
 * Each public entry method stores its FragmentManager, and sometimes a TextView, a song-id list or
 * parameters, on instance fields, then starts one of the inner AsyncTasks. Those tasks are
 * non-static inner classes, so they read con, manager, tvs and songLists from this instance. Each
 * task builds form pairs, posts them with JSONParser.getJSONFromUrl in doInBackground and copies
 * the JSON into lists. On the UI thread it then swaps fragments, writes to MySQLAdapter or sets
 * StartUp's static artist lists. manager is read only when a task finishes, so it must still
 * belong to a live screen at that point.
 */
package com.selvorio.nsc_app.functions;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.selvorio.nsc_app.StartUp;
import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.Message;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.fragments.NoConnection;
import com.selvorio.nsc_app.nav_lists.DisplayChordSearched;
import com.selvorio.nsc_app.nav_lists.DisplayChordsRecent;
import com.selvorio.nsc_app.nav_lists.FragNoRecent;
import com.selvorio.nsc_app.nav_lists.FragmentArtists;
import com.selvorio.nsc_app.nav_lists.SongFragFav;
import com.selvorio.nsc_app.nav_lists.SongFragRecent;
import com.selvorio.nsc_app.nav_lists.SongFragSearch;
import com.selvorio.nsc_app.popups.AlertDialog;
import com.ralbelor.nsc_app.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The endpoint strings are public and static so other classes can read them, while each instance
 * carries the state that its inner tasks read when they run.
 */
public class UserFunctions {

    // url to get json from...
    public static String GET_Adv_Result = "http://www.webhost.example/web_services/get_advanced.php";
    /**
     * GET_Chords serves both chord tasks, GET_SongsFav both favourites tasks, GET_QueriedResult
     * SearchSync, GET_ARTISTS GETARTISTS_Online, Dum_URL Read, and GET_Adv_Result above it
     * AdvancedSearch.
     */
    public static String GET_Chords = "http://www.webhost.example/web_services/get_chord.php";
    public static String GET_Songs = "http://www.webhost.example/web_services/songs.php";
    public static String GET_SongsFav = "http://www.webhost.example/web_services/songs_fav.php";
    public static String GET_QueriedResult = "http://www.webhost.example/web_services/get_search.php";
    public static String GET_ARTISTS = "http://www.webhost.example/web_services/service_get_artists.php";
    public static String Dum_URL = "http://www.webhost.example/web_services/get_dummy.php";
    public static String GET_ASong = "http://www.webhost.example/web_services/a_song.php";
    public static String connMess = "Sorry No Connection...";
    private static String login_tag = "login";
    public static String nsc_tag = "nnscc";
    /**
     * Only Read uses this parser, because Read declares none of its own; every other task creates
     * its own JSONParser.
     */
    private JSONParser jsonParser = new JSONParser();
    ArrayList<Classes.Artists> ret_artists = new ArrayList<Classes.Artists>();
    /**
     * GETSongs_Online2 reads its song ids from this field rather than from execute arguments, so
     * AccessNewSoFav must set it before the task starts.
     */
    ArrayList<Integer> songLists = new ArrayList<Integer>();
    /**
     * Context used by the tasks for ProgressDialog, Message and MySQLAdapter. It is set by the
     * one-argument constructor or by readSub.
     */
    Context con;
    /**
     * Status label that GETSongs_Online2 sets to a wait message before its request and clears
     * after its commit.
     */
    TextView tvs;
    /**
     * Overwritten by every entry method. Tasks read it in onPostExecute, so a task that finishes
     * after a later call uses the later call's manager.
     */
    FragmentManager manager;
    String[] params;
    String title, code, year, yearpart, fac, sec, college, numpos;
    /**
     * Leaves con null, and only readSub sets it afterwards. Any task that shows a ProgressDialog
     * or opens the database needs con set before it starts.
     */
    public UserFunctions() {
    }

    public UserFunctions(Context con) {
        this.con = con;
    }

    /**
     * params must follow this order: [0] chord id as a decimal integer, [1] title, [2] song title,
     * [3] list position as a decimal integer, [4] tab value saved with the recent entry. For
     * example {"12","t","Song","3","x"} posts id_chord=12 and records position 3.
     */
    public void REcentChords(FragmentManager manager, String[] params) {
        this.manager = manager;
        this.params = params;
        new UserFunctions.GETChords_OnlineforRecent().execute(params);
    }

    /**
     * The ids travel through the songLists field instead of execute(), and tvs shows progress in
     * place of a ProgressDialog.
     */
    public void AccessNewSoFav(FragmentManager manager, ArrayList<Integer> songLists, TextView tvs) {
        this.tvs = tvs;
        this.manager = manager;
        this.songLists = songLists;
        new UserFunctions.GETSongs_Online2().execute();
    }

    /**
     * Uses the same five-element params layout as REcentChords. The result opens in the search
     * pane, and params is not stored on this instance.
     */
    public void GetChord(FragmentManager manager, String[] params) {
        this.manager = manager;
        new UserFunctions.GETChords_Online().execute(params);
    }

    /**
     * The array order keyword, artists, lyricists, musicians matches args[0] to args[3] as
     * AdvancedSearch posts them.
     */
    public void GetAdvancedSearch(FragmentManager manager, String keyword, String sing_band, String lyrici, String musician) {
        this.manager = manager;
        String o[] = {keyword, sing_band, lyrici, musician};
        new UserFunctions.AdvancedSearch().execute(o);
    }

    /**
     * The array order artists, lyricists, musicians matches args[0] to args[2] in SearchSync.
     */
    public void GetQuedResult(FragmentManager manager, String artist, String lyri, String music) {
        this.manager = manager;
        String o[] = {artist, lyri, music};
        new UserFunctions.SearchSync().execute(o);
    }

    /**
     * The list reaches GETSongs_Online as execute's single argument. That task shows no
     * ProgressDialog and never cancels, so the favourites pane is always replaced.
     */
    public void GetAllFAvs(FragmentManager manager, ArrayList<Integer> songLists) {
        this.manager = manager;
        new UserFunctions.GETSongs_Online().execute(songLists);
    }

    /**
     * The result is stored in StartUp's static artist lists, and either the artist list or a
     * no-connection fragment is shown.
     */
    public void GetAllArtistsOnline(FragmentManager manager) {
        this.manager = manager;
        new UserFunctions.GETARTISTS_Online().execute();
    }

    /**
     * Returns true when an active network exists and is connected or still connecting. Because
     * connecting counts, true does not mean data can flow yet; no active network gives false.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Reads the line number and replaces an empty one with the subscriber id.
     */
    private String getMyPhoneNumber(Context con) {
        TelephonyManager tMgr = (TelephonyManager) con.getSystemService(
                Context.TELEPHONY_SERVICE);
        // This ten-zero default survives only when getLine1Number throws NullPointerException,
        // since any returned value, including null, overwrites it.
        String MyPhoneNumber = "0000000000";
        try {
            MyPhoneNumber = tMgr.getLine1Number();
        } catch (NullPointerException e) {

        }

        // Only the exact empty string triggers the subscriber-id fallback.
        if (MyPhoneNumber.equals("")) {
            MyPhoneNumber = tMgr.getSubscriberId();
        }
        return MyPhoneNumber;
    }

    /**
     * Drops the first two characters, so a 12-character number keeps its last 10.
     */
    private String getMy10DigitPhoneNumber(Context con) {
        String s = getMyPhoneNumber(con);
        return s.substring(2);
    }


    /**
     * Sets con before starting Read, so an instance built with the no-argument constructor can run
     * it.
     */
    public void readSub(Context con) {
        this.con = con;
        new Read().execute();
    }



    /**
     * Fetches one song's chord text, records the song in the recent table, and opens it over the
     * recent list with a back-stack entry.
     */
    public class GETChords_OnlineforRecent extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_chords = null;
        String chds;
        String title = "";
        String title_song = "";
        int success_bk;
        String title_bk;
        String[] categories;
        int k;
        int id;
        int posi;
        String tab = "";

        ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
        ArrayList<String> song = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user. It is dismissed by onPostExecute on
            // success or by onCancelled after cancel(false).
            pdialog = new ProgressDialog(con);
            pdialog.setMessage("Connecting. Please wait...");
            pdialog.setIndeterminate(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The request carries only the chord id; the other arguments stay local for the
            // display and the recent entry.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("id_chord", args[0]));


            // args[0] and args[3] must be decimal integers. These parses sit outside the try, so
            // only the JSON and null-pointer failures below reach cancel(false).
            id = Integer.parseInt(args[0]);
            posi = Integer.parseInt(args[3]);
            tab = args[4];
            try {
                // args[1] and args[2] are only stored; title is not used by this task's display,
                // which passes a fixed heading instead.
                title = args[1];
                title_song = args[2];

                // On a parser result of null, the json.getString call in the if below throws
                // NullPointerException and the second catch cancels the task.
                json = jsonParser.getJSONFromUrl(GET_Chords, "POST", params);


                // The key only has to be present. Any value, including "0", passes this check; a
                // missing key throws JSONException and cancels the task.
                if (json.getString("success") != null) {

                    // The "chords" key is required once "success" is present; if it is absent,
                    // JSONException cancels the task.
                    data_chords = json.getJSONArray("chords");

                    // the text of the last chord entry wins
                    for (int i = 0; i < data_chords.length(); i++) {
                        JSONObject c = data_chords.getJSONObject(i);
                        chds = c.getString("song_text");
                    }
                }


            } catch (JSONException e) {

                // With false the worker thread is not interrupted. doInBackground runs on to its
                // return, and that value is discarded.
                cancel(false);

            } catch (NullPointerException np) {
                // Covers a null json reply as well as null args fields reached by the parse.
                cancel(false);
            }


            // The result is null when the reply holds no chords. onPostExecute still records the
            // song and opens the fragment with that null text.
            return chds;
        }

        /**
         * Runs in place of onPostExecute after a failed request, on the UI thread.
         */
        @Override
        protected void onCancelled() {
            pdialog.dismiss();
            Message.message(con, "Failed No internet connection");
        }


        @Override
        protected void onPostExecute(String result) {
            // The song is recorded before the fragment opens, so it enters the recent table even
            // when result is null.
            MySQLAdapter mySQLAdapter = new MySQLAdapter(con);
            mySQLAdapter.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, id, title_song, tab));
            DisplayChordsRecent frag = new DisplayChordsRecent();

            // Passes the fixed heading "Recent Songs" where GETChords_Online passes the caller's
            // title; id, posi and tab come from the parsed arguments.
            frag.setValues(result, "Recent Songs", title_song, id, posi, tab);
            FragmentTransaction transc = manager.beginTransaction();


            // Replaces the content of recentlayparant, and the back-stack entry lets Back return
            // to the list underneath.
            transc.replace(R.id.recentlayparant, frag, "DispChordsRecent");
            transc.addToBackStack("DispChsRecent");
            // commitAllowingStateLoss commits even after the activity has saved its state, where
            // commit would throw IllegalStateException. The change can then be lost on restore.
            transc.commitAllowingStateLoss();
            // Dismissed last, after the transaction has been queued.
            pdialog.dismiss();
        }
    }

    /**
     * Same request and parsing as GETChords_OnlineforRecent. The song opens in the search pane,
     * and the recent pane is refreshed in the same transaction.
     */
    public class GETChords_Online extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_chords = null;
        String chds;
        String title = "";
        String title_song = "";
        int success_bk;
        String title_bk;
        String[] categories;
        int k;
        int id;
        String tab;
        int position;

        ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
        ArrayList<String> song = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(con);
            pdialog.setMessage("Connecting. Please wait...");
            pdialog.setIndeterminate(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("id_chord", args[0]));

            // args[0] and args[3] must be decimal integers; tab and position feed both the recent
            // entry and the display.
            id = Integer.parseInt(args[0]);
            tab = args[4];
            position = Integer.parseInt(args[3]);
            try {
                title = args[1];
                title_song = args[2];

                json = jsonParser.getJSONFromUrl(GET_Chords, "POST", params);


                // Only the presence of "success" matters, not its value. A missing key throws
                // JSONException and cancels the task.
                if (json.getString("success") != null) {

                    data_chords = json.getJSONArray("chords");

                    // the text of the last chord entry wins
                    for (int i = 0; i < data_chords.length(); i++) {
                        JSONObject c = data_chords.getJSONObject(i);
                        chds = c.getString("song_text");
                    }
                }


            } catch (JSONException e) {
                // The task is marked cancelled, so onCancelled shows the failure message and
                // onPostExecute is skipped.
                cancel(false);
            } catch (NullPointerException np) {
                cancel(false);
            }


            return chds;
        }

        /**
         * Runs in place of onPostExecute after a failed request, on the UI thread.
         */
        @Override
        protected void onCancelled() {
            pdialog.dismiss();
            Message.message(con, "Failed No internet connection");
        }


        @Override
        protected void onPostExecute(String result) {
            MySQLAdapter mySQLAdapter = new MySQLAdapter(con);
            mySQLAdapter.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, id, title_song, tab));
            DisplayChordSearched frag = new DisplayChordSearched();

            // Here the heading is the caller's args[1], unlike the recent task's fixed heading.
            frag.setValues(result, title, title_song, id, position, tab);
            FragmentTransaction transc = manager.beginTransaction();

            // refresh the recent list, or replace the "no recent" placeholder with it
            FragNoRecent fragCheckss = (FragNoRecent) manager
                    .findFragmentByTag("norecent");
            // When no "norecent" placeholder exists, an existing "songgrecent" list is refreshed.
            // If neither tag is found, the recent pane is left as it is.
            if (fragCheckss == null) {
                SongFragRecent fragCheck1 = (SongFragRecent) manager
                        .findFragmentByTag("songgrecent");
                if (fragCheck1 != null) {
                    // Detaching and reattaching within one transaction rebuilds the fragment's
                    // view, so it can show the song just recorded.
                    transc.detach(fragCheck1);
                    transc.attach(fragCheck1);
                }

            } else {
                // The placeholder is replaced by a fresh list under the "songgrecent" tag, which
                // later calls then find in the branch above.
                SongFragRecent fragg = new SongFragRecent();
                transc.replace(R.id.recentlayparant, fragg, "songgrecent");
            }


            // All three changes commit together, so the recent refresh and the search display
            // appear at the same time.
            transc.replace(R.id.layforSearch, frag, "DispChordsSearched");
            transc.addToBackStack("DispChsSearched");
            transc.commitAllowingStateLoss();
            pdialog.dismiss();
        }
    }

    /**
     * Loads favourite songs by id with no progress dialog and no cancellation, then always
     * replaces the favourites pane.
     */
    public class GETSongs_Online extends AsyncTask<ArrayList<Integer>, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_songs_list = null;
        String title;
        ArrayList<Integer> songLists = new ArrayList<Integer>();
        ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
        ArrayList<String> song = new ArrayList<String>();
        ArrayList<String> song_id = new ArrayList<String>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(ArrayList<Integer>... args) {
            // The whole id list arrives as the single execute argument.
            songLists = args[0];

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("run", "yes"));
            // "nums" tells the server how many numbered ids follow. For [5, 9] the form is
            // run=yes, nums=2, id_song0=5, id_song1=9.
            params.add(new BasicNameValuePair("nums", String.valueOf(songLists.size())));


            for (int i = 0; i < songLists.size(); i++) {
                params.add(new BasicNameValuePair("id_song" + i, String.valueOf(songLists.get(i))));
            }

            try {
                json = jsonParser.getJSONFromUrl(GET_SongsFav, "POST", params);


                // Any "success" value passes, and a missing key is swallowed by the catch below,
                // leaving the lists empty.
                if (json.getString("success") != null) {

                    data_songs_list = json.getJSONArray("songs");

                    // The three lists grow together, so index i in song, song_id and SongsList
                    // describes the same song.
                    for (int i = 0; i < data_songs_list.length(); i++) {
                        JSONObject c = data_songs_list.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String title = c.getString("title");
                        String isTab = c.getString("isTabs");

                        song.add(title);
                        song_id.add(_id + "");
                        SongsList.add(new Classes.Songs(_id, title, isTab));
                    }
                }


            } catch (JSONException e) {

            } catch (NullPointerException np) {
            }


            // Both catches swallow their exception, so onPostExecute still runs and shows whatever
            // entries were parsed before the failure, possibly none.
            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            // No ProgressDialog was created here, so there is none to dismiss.
            FragmentTransaction transc = manager.beginTransaction();
            SongFragFav frags = new SongFragFav();

            frags.SetValues(song, song_id, SongsList);
            // The "songsfavs" tag replaces whatever fragment occupies favlayparant. No back-stack
            // entry is added.
            transc.replace(R.id.favlayparant, frags, "songsfavs");

                    transc.commitAllowingStateLoss();

        }
    }

    /**
     * Same request and parsing as GETSongs_Online, but the ids come from the outer songLists field
     * and tvs shows progress.
     */
    public class GETSongs_Online2 extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_songs_list = null;
        String title;

        ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
        ArrayList<String> song = new ArrayList<String>();
        ArrayList<String> song_id = new ArrayList<String>();


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new task starts with an empty list, so the wait text is set before each request.
            if (SongsList.size() == 0)
                tvs.setText("please wait..");
        }

        @Override
        protected String doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("run", "yes"));
            // songLists is the outer field and is read on the worker thread, so the caller's list
            // should stay unchanged until the task ends.
            params.add(new BasicNameValuePair("nums", String.valueOf(songLists.size())));


            for (int i = 0; i < songLists.size(); i++) {
                params.add(new BasicNameValuePair("id_song" + i, String.valueOf(songLists.get(i))));
            }

            try {
                json = jsonParser.getJSONFromUrl(GET_SongsFav, "POST", params);


                // Only the key's presence is checked. JSON or null failures are swallowed below,
                // and an empty fragment is shown.
                if (json.getString("success") != null) {

                    data_songs_list = json.getJSONArray("songs");

                    for (int i = 0; i < data_songs_list.length(); i++) {
                        JSONObject c = data_songs_list.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String title = c.getString("title");
                        String isTab = c.getString("isTabs");

                        song.add(title);
                        song_id.add(_id + "");
                        SongsList.add(new Classes.Songs(_id, title, isTab));
                    }
                }


            } catch (JSONException e) {

            } catch (NullPointerException np) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            FragmentTransaction transc = manager.beginTransaction();
            SongFragFav frags = new SongFragFav();

            frags.SetValues(song, song_id, SongsList);
            transc.replace(R.id.favlayparant, frags, "songsfavs");

            // Uses plain commit and swallows any exception from it. In that case the pane keeps
            // its old fragment, while tvs is still cleared.
            try {
                transc.commit();
            } catch (Exception xx) {
            }
            tvs.setText("");

        }
    }

    /**
     * Loads every artist in eight groups with one request. Each artist goes into its group list
     * and into a combined list, and these are published through StartUp.
     */
    public class GETARTISTS_Online extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_artists_list = null;
        JSONArray data_artists_listnum = null;
        JSONArray data_artists_lista = null;
        JSONArray data_artists_listbtod = null;
        JSONArray data_artists_listetok = null;
        JSONArray data_artists_listmton = null;
        JSONArray data_artists_listotor = null;
        JSONArray data_artists_lists = null;
        JSONArray data_artists_listttoz = null;
        ArrayList<Classes.Artists> artistsList = new ArrayList<Classes.Artists>();
        String title_bk;
        String[] categories;
        int k;
        int id_bk;

        ArrayList<Classes.Artists> artists_nums = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_a = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_btod = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_etok = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_mton = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_otor = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_s = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_ttoz = new ArrayList<Classes.Artists>();

        ArrayList<Classes.Artists> artists_all_artists = new ArrayList<Classes.Artists>();

        String sub_code_bk;
        int success_bk;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pdialog = new ProgressDialog(con);
            pdialog.setMessage("Connecting. Please wait...");
            pdialog.setIndeterminate(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The request carries no parameters; the server returns all groups at once.
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            try {


                json = jsonParser.getJSONFromUrl(GET_ARTISTS, "POST", params);


                // Any "success" value passes; a missing key is swallowed and all nine lists stay
                // empty.
                if (json.getString("success") != null) {

                    // Groups are read in a fixed order, and each array is required. A missing one
                    // throws, keeping the groups already read and leaving later ones empty.
                    data_artists_listnum = json.getJSONArray("artists_num");

                    for (int i = 0; i < data_artists_listnum.length(); i++) {
                        JSONObject c = data_artists_listnum.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");
                        artists_nums.add(new Classes.Artists(_id, name, website));
                        // A separate Artists object goes into the combined list. With 2 entries in
                        // artists_num and 3 in artists_a, artists_all_artists holds 5, the two
                        // numeric ones first.
                        artists_all_artists.add(new Classes.Artists(_id, name, website));
                    }


                    data_artists_lista = json.getJSONArray("artists_a");

                    for (int i = 0; i < data_artists_lista.length(); i++) {
                        JSONObject c = data_artists_lista.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");
                        artists_a.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                    data_artists_listbtod = json.getJSONArray("artists_btod");

                    for (int i = 0; i < data_artists_listbtod.length(); i++) {
                        JSONObject c = data_artists_listbtod.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");

                        artists_btod.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                    data_artists_listetok = json.getJSONArray("artists_etok");

                    for (int i = 0; i < data_artists_listetok.length(); i++) {
                        JSONObject c = data_artists_listetok.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");

                        artists_etok.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                    data_artists_listmton = json.getJSONArray("artists_mton");

                    for (int i = 0; i < data_artists_listmton.length(); i++) {
                        JSONObject c = data_artists_listmton.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");

                        artists_mton.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                    data_artists_listotor = json.getJSONArray("artists_otor");

                    for (int i = 0; i < data_artists_listotor.length(); i++) {
                        JSONObject c = data_artists_listotor.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");

                        artists_otor.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                    data_artists_lists = json.getJSONArray("artists_s");

                    for (int i = 0; i < data_artists_lists.length(); i++) {
                        JSONObject c = data_artists_lists.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");

                        artists_s.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                    data_artists_listttoz = json.getJSONArray("artists_ttoz");

                    for (int i = 0; i < data_artists_listttoz.length(); i++) {
                        JSONObject c = data_artists_listttoz.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String name = c.getString("name");
                        String website = c.getString("website");

                        artists_ttoz.add(new Classes.Artists(_id, name, website));
                        artists_all_artists.add(new Classes.Artists(_id, name, website));

                    }

                }


            } catch (JSONException e) {
            } catch (NullPointerException np) {
            }


            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // StartUp's static lists are replaced on the UI thread even after a failed request, in
            // which case some or all of them are empty.
            StartUp.artist_nums = artists_nums;
            StartUp.artist_a = artists_a;
            StartUp.artist_btod = artists_btod;
            StartUp.artist_etok = artists_etok;
            StartUp.artist_mton = artists_mton;
            StartUp.artist_otor = artists_otor;
            StartUp.artist_s = artists_s;
            StartUp.artist_ttoz = artists_ttoz;
            StartUp.artist_all_artists = artists_all_artists;
            // An empty combined list, whether from a failure before the first artist or from a
            // reply with no artists, shows the NoConnection fragment in the same container.
            if (StartUp.artist_all_artists.size() > 0) {
                FragmentArtists artists = new FragmentArtists();
                FragmentTransaction transc = manager.beginTransaction();
                transc.replace(R.id.layFirstLists, artists, "artistsFirst");
                transc.commitAllowingStateLoss();
            } else {
                NoConnection noConn = new NoConnection();
                FragmentTransaction transc = manager.beginTransaction();
                transc.replace(R.id.layFirstLists, noConn, "noConnFirst");
                transc.commitAllowingStateLoss();

            }
            // The dialog is dismissed after either fragment is committed.
            pdialog.dismiss();

        }


    }

    /**
     * Searches songs by artist, lyricist and musician, then either shows a results list or a "No
     * result found" alert.
     */
    public class SearchSync extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_songs_list = null;
        String title;

        ArrayList<Integer> songLists = new ArrayList<Integer>();
        ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
        ArrayList<String> song = new ArrayList<String>();
        ArrayList<String> song_id = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(con);
            pdialog.setMessage("Searching. Please wait...");
            pdialog.setIndeterminate(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("run", "yes"));
            // The three filters are posted as given, including empty strings; this code applies no
            // filtering of its own.
            params.add(new BasicNameValuePair("artists", args[0]));
            params.add(new BasicNameValuePair("lyricists", args[1]));
            params.add(new BasicNameValuePair("musicians", args[2]));

            try {

                json = jsonParser.getJSONFromUrl(GET_QueriedResult, "POST", params);


                // Failures inside the try are swallowed, so a failed search ends with empty lists
                // and the alert below.
                if (json.getString("success") != null) {

                    data_songs_list = json.getJSONArray("songs");

                    for (int i = 0; i < data_songs_list.length(); i++) {
                        JSONObject c = data_songs_list.getJSONObject(i);
                        int _id = c.getInt("_id");
                        // Search replies use "name" for the title, whereas the favourites replies
                        // use "title".
                        String title = c.getString("name");
                        String isTab = c.getString("isTabs");

                        song.add(title);
                        song_id.add(_id + "");
                        SongsList.add(new Classes.Songs(_id, title, isTab));
                    }
                }


            } catch (JSONException e) {

            } catch (NullPointerException np) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            // Zero results covers both an empty reply and a failed request. The alert is shown,
            // and the search pane is not touched.
            if (song.size() == 0) {
                AlertDialog diag = new AlertDialog();
                diag.setValue("No result found");
                diag.show(manager, "noREsults");

            } else {


                FragmentTransaction transc = manager.beginTransaction();
                SongFragSearch srchfrags = new SongFragSearch();

                srchfrags.SetValues(song, song_id, SongsList);
                transc.replace(R.id.layforSearch, srchfrags, "searchSongs");
                // The back-stack entry lets Back return from the results to the previous search
                // screen.
                transc.addToBackStack("BackSearcch");

                transc.commitAllowingStateLoss();
            }
            pdialog.dismiss();

        }
    }

    /**
     * Downloads a list of songs and hands it to MySQLAdapter.UpgradeSQ_Dum when the reply parses.
     */
    public class Read extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONObject json;
        JSONArray data_cat = null;
        JSONArray data_item = null;
        JSONArray data_imp = null;
        String[] categories;

        ArrayList<Classes.Songs> dummy = new ArrayList<Classes.Songs>();

        MySQLAdapter dbadapter;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(con);
            pdialog.setMessage("Initializing. Please wait...");
            pdialog.setIndeterminate(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            // The request is posted with no parameters.
            List<NameValuePair> params = new ArrayList<NameValuePair>();

            try {

                // This is the outer class's shared parser, because Read has none of its own.
                json = jsonParser.getJSONFromUrl(Dum_URL, "POST", params);

                // "subs" is read without a success check. A missing key throws JSONException, which
                // cancels the task, so nothing is handed to the database.
                data_item = json.getJSONArray("subs");

                for (int i = 0; i < data_item.length(); i++) {
                    JSONObject c = data_item.getJSONObject(i);

                    // These rows use the key "id", not the "_id" that the other replies use.
                    int _id = c.getInt("id");
                    String title = c.getString("name");
                    String isTab = c.getString("isTabs");


                    dummy.add(new Classes.Songs(_id, title, isTab));

                }

                // Returning here skips the catch blocks; the return below runs only after
                // cancel(false).
                return null;

            } catch (JSONException e) {
                cancel(false);
            } catch (NullPointerException np) {
                cancel(false);
            }
            return null;
        }

        /**
         * Runs in place of onPostExecute after a failed request, on the UI thread.
         */
        @Override
        protected void onCancelled() {
            pdialog.dismiss();
            Message.message(con, "Failed No internet connection");
        }

        @Override
        protected void onPostExecute(String result) {
            // The adapter is created on the UI thread at the time of writing.
            dbadapter = new MySQLAdapter(con);
            // This runs whenever the reply was read, so UpgradeSQ_Dum receives a list, possibly an
            // empty one.
            dbadapter.UpgradeSQ_Dum(dummy);
            pdialog.dismiss();
        }

    }

    /**
     * Works like SearchSync but adds a keyword and posts to the advanced-search endpoint.
     */
    public class AdvancedSearch extends AsyncTask<String, String, String> {
        ProgressDialog pdialog;
        JSONParser jsonParser = new JSONParser();
        JSONObject json;
        JSONArray data_songs_list = null;
        String title;

        ArrayList<Integer> songLists = new ArrayList<Integer>();
        ArrayList<Classes.Songs> SongsList = new ArrayList<Classes.Songs>();
        ArrayList<String> song = new ArrayList<String>();
        ArrayList<String> song_id = new ArrayList<String>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdialog = new ProgressDialog(con);
            pdialog.setMessage("Searching. Please wait...");
            pdialog.setIndeterminate(false);
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected String doInBackground(String... args) {

            List<NameValuePair> params = new ArrayList<NameValuePair>();
            params.add(new BasicNameValuePair("run", "yes"));
            // The args order keyword, artists, lyricists, musicians comes from GetAdvancedSearch.
            params.add(new BasicNameValuePair("keyword", args[0]));
            params.add(new BasicNameValuePair("artists", args[1]));
            params.add(new BasicNameValuePair("lyricists", args[2]));
            params.add(new BasicNameValuePair("musicians", args[3]));
            try {

                json = jsonParser.getJSONFromUrl(GET_Adv_Result, "POST", params);


                // Any "success" value passes, and failures are swallowed, so a failed request
                // looks the same as a search with no matches.
                if (json.getString("success") != null) {

                    data_songs_list = json.getJSONArray("songs");

                    for (int i = 0; i < data_songs_list.length(); i++) {
                        JSONObject c = data_songs_list.getJSONObject(i);
                        int _id = c.getInt("_id");
                        String title = c.getString("name");
                        String isTab = c.getString("isTabs");

                        song.add(title);
                        song_id.add(_id + "");
                        SongsList.add(new Classes.Songs(_id, title, isTab));
                    }
                }


            } catch (JSONException e) {

            } catch (NullPointerException np) {
            }


            return null;
        }


        @Override
        protected void onPostExecute(String result) {

            // An empty result shows the alert and leaves the search pane unchanged; otherwise the
            // list replaces it with a back-stack entry.
            if (song.size() == 0) {
                AlertDialog diag = new AlertDialog();
                diag.setValue("No result found");
                diag.show(manager, "noREsults");

            } else {


                FragmentTransaction transc = manager.beginTransaction();
                SongFragSearch srchfrags = new SongFragSearch();

                srchfrags.SetValues(song, song_id, SongsList);
                transc.replace(R.id.layforSearch, srchfrags, "searchSongs");
                transc.addToBackStack("BackSearcch");

                transc.commitAllowingStateLoss();
            }
            pdialog.dismiss();

        }
    }
}
