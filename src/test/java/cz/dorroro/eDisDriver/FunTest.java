/*
 * Tests the shared helpers in `fun` and `errorcodes` against a freshly launched app, and one
 * designer-script layout rule. Each test gets a new host, and `ba` is `starter`'s dispatcher. The
 * expected results spell out the rules: phone number lengths per country, how times and ids are
 * parsed, how lists are merged, notification channels, and which status codes give which messages.
 */
package cz.dorroro.eDisDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.AbsoluteLayout;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The helpers the modules offer and the designer scripts' layout rules. */
@RunWith(RobolectricTestRunner.class)
public class FunTest {
	AppHost host;
	BA ba;

	@Before
	public void start() throws Exception {
		// `ba` is read after `launch`, because `starter.processBA` is only set once the app has
		// started.
		host = new AppHost().launch();
		ba = starter.processBA;
	}

	@After
	public void stop() {
		host.stop();
	}

	@Test
	public void phoneNumbersFollowTheDomainCountry() throws Exception {
		// Without a country setting, an empty number passes, as do nine digits and the `00421`
		// form. Ten digits and seven digits fail.
		assertTrue(fun._validatephonenumber(ba, ""));
		assertTrue(fun._validatephonenumber(ba, "777123456"));
		assertTrue(fun._validatephonenumber(ba, "00421777123456"));
		assertFalse(fun._validatephonenumber(ba, "7771234567"));
		assertFalse(fun._validatephonenumber(ba, "7771234"));
		// `DriverConfig` is replaced by a list with a single in-use `CountryCode` entry set to
		// `SK`. After that, nine digits are expected only after a leading 0.
		starter._config.DriverConfig = new List();
		starter._config.DriverConfig.Initialize();
		starter._configitem sk = new starter._configitem();
		sk.Initialize();
		sk.Code = "CountryCode";
		sk.inUse = true;
		sk.ConfigTextParam.value = "SK";
		starter._config.DriverConfig.Add(sk);
		assertTrue(fun._validatephonenumber(ba, "0907123456"));
		assertFalse(fun._validatephonenumber(ba, "907123456"));
	}

	@Test
	public void timesTextsAndIdsAreParsed() throws Exception {
		assertEquals(1767323045000L, fun._parsetimestringtolong(ba, "2026-01-02T03:04:05Z"));
		// Both strings are expected to give the same milliseconds, although the second one carries
		// `+01:00` and seven fraction digits. The assertions therefore require that neither the
		// offset nor the fraction changes the result.
		assertEquals(1767323045000L, fun._parsetimestringtolong(ba, "2026-01-02T03:04:05.1234567+01:00"));
		// The digits 1, 2, 3, 0 read from the end give 0321, which is the expected 321.
		assertEquals(321, fun._getonlynumbersfromstringid(ba, "ab12c30"));
		// A known code maps to its text, while an unknown one like `XYZ` comes back unchanged.
		assertEquals(starter._fin._t4, fun._createbuttonname(ba, "BERUPREORDER"));
		assertEquals("XYZ", fun._createbuttonname(ba, "XYZ"));
		starter._cargo c = new starter._cargo();
		c.Initialize();
		c.Persons = 2;
		c.BigBags = 1;
		// Expected form: the person count with its text, then `1x` and the big-bag text, joined by
		// a comma.
		assertEquals("2 " + starter._fin._t20 + ", 1x " + starter._fin._t22, fun._getoccupationdecription(ba, c));
		List target = fun._parsestringstolist(ba, "r1,r2");
		List source = fun._parsestringstolist(ba, "r2,r3,r3");
		// Expected merge: the target r1, r2, then r3 from the source, with duplicates dropped and
		// the order kept.
		assertEquals(java.util.List.of("r1", "r2", "r3"), fun._comparelists(ba, target, source).getObject());
	}

	@Test
	public void notificationItemsTakeTheirChannelFromTheSubtype() throws Exception {
		Map m = new Map();
		m.Initialize();
		m.Put("type", 2);
		m.Put("subType", "Assigned");
		m.Put("title", "ActivatedPreorder");
		m.Put("message", "Letiště");
		m.Put("rideId", "r-105");
		// Type 2 with subtype `Assigned` is expected to give the `My rides` channel. The title
		// code `ActivatedPreorder` is turned into its Czech message.
		monitorservice._notificationitem n = fun._parsejsontonotificationitem(ba, m);
		assertEquals("My rides", n.Channel);
		assertEquals("Aktivovaná předobjednávka", n.Message);
		assertEquals(51, n.nid);
		// The queue-move subtype gives no item. Instead it stores the message in
		// `starter._queuealert` and raises `starter._queuemovealert`.
		m.Put("subType", "MoveForwardToNextTaxiStand");
		assertNull(fun._parsejsontonotificationitem(ba, m));
		assertEquals("Letiště", starter._queuealert.Message);
		assertTrue(starter._queuemovealert);
	}

	@Test
	public void statusCodesGiveTheirMessagesAnd401Reauthorises() throws Exception {
		// 429 and 503 share one message. For 500 the detail is appended only once `_build` is `T`,
		// and 404 gives an empty text.
		assertEquals(starter._fin._t76, errorcodes._statuscoderesult(ba, "429", ""));
		assertEquals(starter._fin._t76, errorcodes._statuscoderesult(ba, "503", ""));
		assertEquals(starter._fin._t77, errorcodes._statuscoderesult(ba, "500", "stack"));
		starter._build = "T";
		assertEquals(starter._fin._t77 + "stack", errorcodes._statuscoderesult(ba, "500", "stack"));
		assertEquals("", errorcodes._statuscoderesult(ba, "404", ""));
		starter._loggedout = false;
		// 401 returns its message and also starts a re-authorisation, which only runs during
		// `settle`.
		assertEquals(starter._fin._t82, errorcodes._statuscoderesult(ba, "401", ""));
		host.settle();
		// No name and password are stored, so Authorize logs out.
		assertTrue(starter._loggedout);
	}

	@Test
	public void homeLayoutPutsTheSubmenuButtonsSideBySide() throws Exception {
		// Loading `home` runs its designer script. The pause button is expected to take a quarter
		// of the panel, and chat the fourth slot (x + 3 widths). The second chat button sits
		// exactly on the first.
		main.mostCurrent._activity.LoadLayout("home", main.mostCurrent.activityBA);
		AbsoluteLayout.LayoutParams pnl = (AbsoluteLayout.LayoutParams) main.mostCurrent.layout.findViewWithTag("submenupnl").getLayoutParams();
		AbsoluteLayout.LayoutParams pause = (AbsoluteLayout.LayoutParams) main.mostCurrent._pausebtn.getLayoutParams();
		AbsoluteLayout.LayoutParams chat = (AbsoluteLayout.LayoutParams) main.mostCurrent._chatbtn.getLayoutParams();
		assertEquals(pnl.width / 4, pause.width);
		assertEquals(pause.x + 3 * pause.width, chat.x);
		assertEquals(chat.x, ((AbsoluteLayout.LayoutParams) main.mostCurrent._chatbtn2.getLayoutParams()).x);
	}
}
