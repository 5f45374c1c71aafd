package com.selvorio.nsc_app;

import static org.junit.Assert.*;

import com.selvorio.nsc_app.adapters.JSONParser;
import com.selvorio.nsc_app.adapters.MySQLAdapter;
import com.selvorio.nsc_app.functions.Classes;
import com.selvorio.nsc_app.functions.UserFunctions;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ServerSocket;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	MySQLAdapter db = new MySQLAdapter(RuntimeEnvironment.getApplication());

	@Test
	public void recentKeepsTheTenNewestAndMovesARepeatToTheTop() {
		for (int id = 1; id <= 11; id++)
			db.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, id, "song " + id, "no"));
		assertEquals(10, db.getAllRecent().size());
		assertEquals(11, db.getAllRecent().get(0).song_id);
		assertEquals(2, db.getAllRecent().get(9).song_id);
		db.UpgradeSQ_RecentTen(new Classes.Songs_rec(1, 5, "song 5", "no"));
		assertEquals(10, db.getAllRecent().size());
		assertEquals(5, db.getAllRecent().get(0).song_id);
		assertEquals(2, db.getAllRecent().get(9).song_id);
	}

	@Test
	public void favouriteToggleReturnsTheStateBeforeTheChange() {
		assertFalse(db.DecideFavs(8, false));
		assertTrue(db.getAllFAvs().isEmpty());
		assertFalse(db.DecideFavs(8, true));
		assertTrue(db.DecideFavs(8, false));
		assertTrue(db.DecideFavs(8, true));
		assertTrue(db.getAllFAvs().isEmpty());
	}

	@Test
	public void peopleListsLineUpWithTheirIds() {
		assertEquals("[Any Singer/Band, Aakash Band, Elena Thapa, Suman Tamang, Tara Gurung]", db.getAllSBand().toString());
		assertEquals("[-1, 1, 2, 3, 4]", db.getAllSBandId().toString());
		assertEquals("[Any Lyricists, Hari Adhikari, Maya Basnet, Sita Poudel]", db.getAllLy().toString());
		assertEquals("[-1, 1, 2, 3]", db.getAlllyId().toString());
		assertEquals("[Any Musicians, Bishnu Thapa, Dipak Joshi, Ram Khadka]", db.getAllMus().toString());
		assertEquals("[-1, 3, 1, 2]", db.getAllMusId().toString());
	}

	@Test
	public void musiciansReplyWithoutItsListIsTold() throws Exception {
		AppHost.useServer();
		UserFunctions.Dum_URL = UserFunctions.GET_Songs; // a reply without "subs"
		new UserFunctions().readSub(Robolectric.buildActivity(NscFirst.class).setup().get());
		AppHost.settle();
		assertTrue(AppHost.failureTold());
	}

	@Test
	public void jsonParserReturnsNullWhenTheServiceCannotAnswer() throws Exception {
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		JSONParser parser = new JSONParser();
		ArrayList<NameValuePair> none = new ArrayList<NameValuePair>();
		assertNull(parser.getJSONFromUrl("http://127.0.0.1:" + closed + "/web_services/songs.php", "POST", none));
		AppHost.useServer();
		assertNull(parser.getJSONFromUrl(UserFunctions.GET_Songs.replace("songs.php", "nothing.php"), "POST", none));
		assertEquals(0, parser.getJSONFromUrl(UserFunctions.GET_Songs, "POST", none).getJSONArray("songs").length());
	}
}
