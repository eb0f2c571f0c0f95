package cz.dorroro.eDisDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The home screen, driver state, pause, car, domain config, queue, pickup and exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	AppHost host;

	@Before
	public void start() throws Exception {
		host = new AppHost().launch();
		LoginTest.logIn(host, "novak", "heslo1");
		// All three conditions are needed, because the header, the cars and the config come from
		// separate requests that can finish in any order.
		host.waitFor(() -> host.current() instanceof main && "Novák".equals(main.mostCurrent._drivernamelbl.getText().toString())
				&& main.mostCurrent._carselect.getAdapter() != null && starter._config.IsInitialized);
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Saves a position for the logged-in driver. */
	static void at(AppHost host, double lat, double lon) throws Exception {
		starter._latitude = String.valueOf(lat);
		starter._longitude = String.valueOf(lon);
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, monitorservice.class, "SaveGps");
	}

	@Test
	public void homeShowsDriverCarAndConfigAndStartsTheServices() throws Exception {
		assertEquals("home", main._screen);
		// Logging in is expected to have started `monitorservice` and `driverservice` through the
		// host.
		assertTrue(host.services.containsKey(monitorservice.class));
		assertTrue(host.services.containsKey(driverservice.class));
		assertEquals(2, main.mostCurrent._carselect.getAdapter().getCount());
		assertEquals("Škoda Octavia", main.mostCurrent._carselect.getSelectedItem());
		assertEquals(starter._fin._t23, main.mostCurrent._menuhomelbl.getText().toString());
		assertEquals("dsp", starter._config.domainShort);
		assertEquals(3, starter._config.paymentTypes.getSize());
		assertEquals(2, starter._config.currencies.getSize());
		assertTrue(fun._ispermited(main.processBA, "useQueuingSystem"));
		assertEquals("CZ", fun._getstringfromconfig(main.processBA, "CountryCode"));
		assertTrue(starter._isworking);
		assertEquals(View.VISIBLE, main.mostCurrent._pausebtn.getVisibility());
		assertEquals(View.GONE, main.mostCurrent._pausebtn2.getVisibility());
	}

	@Test
	public void pauseAndResumeFollowTheServer() throws Exception {
		main.mostCurrent._pausebtn.performClick();
		// Waits on the second button showing, and only then checks the server flag, because the
		// screen changes after the server has answered.
		host.waitFor(() -> main.mostCurrent._pausebtn2.getVisibility() == View.VISIBLE);
		assertTrue(host.api.driver("novak").getBoolean("onPause"));
		assertEquals(View.GONE, main.mostCurrent._pausebtn.getVisibility());
		assertTrue(starter._isonpause);
		main.mostCurrent._pausebtn2.performClick();
		host.waitFor(() -> main.mostCurrent._pausebtn.getVisibility() == View.VISIBLE);
		assertFalse(host.api.driver("novak").getBoolean("onPause"));
	}

	@Test
	public void choosingACarSetsItAndAFailureIsReported() throws Exception {
		// Calls the item-click handler directly with index and text, just as the spinner would.
		main._carselect_itemclick(1, "Toyota Corolla");
		host.waitFor(() -> "c2".equals(host.api.driver("novak").optString("car")));
		host.waitFor(() -> "Toyota Corolla".equals(main.mostCurrent._carselect.getSelectedItem()));
		assertEquals("c2", starter._currenttransportid);
		// The current car is not sent again.
		main._carselect_itemclick(1, "Toyota Corolla");
		host.api.stop();
		main._carselect_itemclick(0, "Škoda Octavia");
		host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& starter._fin._t62.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
	}

	/** A module that only records the car config callbacks it gets. */
	public static class CallbackProbe {
		public static anywheresoftware.b4a.BA processBA;
		static final java.util.List<Object> calls = new java.util.ArrayList<>();

		public static void _carconfigcallback(boolean success) {
			calls.add(success);
		}
	}

	@Test
	public void carConfigCallbackComesOnceWithTrueAndFalseWithoutDomain() throws Exception {
		java.util.List<Object> calls = CallbackProbe.calls;
		calls.clear();
		CallbackProbe.processBA = new anywheresoftware.b4a.BA(host.app, null, null, "cz.dorroro.eDisDriver", CallbackProbe.class.getName());
		CallbackProbe.processBA.loadHtSubs(CallbackProbe.class);
		// Passes the probe class as the module to call back when the car config is done.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, configservice.class, "GetCarConfig", CallbackProbe.class);
		host.waitFor(() -> calls.size() > 0);
		// One more second passes after the first callback, so that any second callback would also
		// be recorded. Only then is the call count checked.
		host.advance(1000);
		assertEquals(java.util.List.of(true), calls);
		calls.clear();
		// With `_domainids` empty, the callback is expected to come once with `false`.
		starter._domainids = "";
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, configservice.class, "GetCarConfig", CallbackProbe.class);
		host.waitFor(() -> calls.size() > 0);
		host.advance(1000);
		assertEquals(java.util.List.of(false), calls);
	}

	@Test
	public void queueJoinAndLeave() throws Exception {
		at(host, 50.0876, 14.4214);
		// The server must hold a position before the refresh, or there is no queue area to offer.
		host.waitFor(() -> host.api.driver("novak").getLong("lastGps") > 0);
		host.view("refreshbtn").performClick();
		host.waitFor(() -> main.mostCurrent._queueaddbtn.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.mostCurrent._queueleavebtn.getVisibility());
		main.mostCurrent._queueaddbtn.performClick();
		host.waitFor(() -> main.mostCurrent._queueleavebtn.getVisibility() == View.VISIBLE);
		// Joining is expected to show the stand name, the area in brackets and the driver's place
		// in the queue.
		assertEquals("Náměstí (Centrum): 1", main.mostCurrent._queuelbl.getText().toString());
		main.mostCurrent._queueleavebtn.performClick();
		host.settle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(starter._fin._t108, shadowOf(d).getMessage().toString());
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.waitFor(() -> main.mostCurrent._queueaddbtn.getVisibility() == View.VISIBLE);
		assertEquals("", main.mostCurrent._queuelbl.getText().toString());
		// A failed area lookup ends the driver's download with no area to queue in.
		com.sun.net.httpserver.HttpServer front = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		front.createContext("/", ex -> {
			boolean area = ex.getRequestURI().getPath().endsWith("IsDriverInQueueArea");
			byte[] b = (area ? "{}" : "{\"success\":true,\"data\":{\"state\":{\"isWorking\":{\"success\":true}}}}").getBytes("UTF-8");
			ex.sendResponseHeaders(area ? 500 : 200, b.length);
			ex.getResponseBody().write(b);
			ex.close();
		});
		front.start();
		starter._api = "http://127.0.0.1:" + front.getAddress().getPort() + "/";
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, driverservice.class, "GetDriver", main.class);
		host.waitFor(() -> starter._driver.areaForQueue == null && main.mostCurrent._queueaddbtn.getVisibility() == View.GONE);
		front.stop(0);
	}

	@Test
	public void queueRefusalsAreShownAndOutsideTheAreaNoJoinIsOffered() throws Exception {
		// No position yet: the server's code is translated.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed3(main.processBA, driverservice.class, "AddToQueue", main.class, "a1");
		host.waitFor(() -> starter._fin._t131.equals(ShadowToast.getTextOfLatestToast()));
		at(host, 50.2, 14.6);
		host.waitFor(() -> host.api.driver("novak").getString("lat").startsWith("50.2"));
		// Zeroed before the next toast is expected.
		starter._lasttoastmessageshown = 0;
		anywheresoftware.b4a.keywords.Common.CallSubDelayed3(main.processBA, driverservice.class, "AddToQueue", main.class, "a1");
		// This refusal is expected to show the server's code as it stands, untranslated.
		host.waitFor(() -> "failed-DriverNotInArea".equals(ShadowToast.getTextOfLatestToast()));
		host.view("refreshbtn").performClick();
		host.waitFor(() -> starter._driver.areaForQueue == null);
		assertEquals(View.GONE, main.mostCurrent._queueaddbtn.getVisibility());
		assertEquals(View.GONE, main.mostCurrent._queueleavebtn.getVisibility());
	}

	@Test
	public void pickupAddressComesFromTheGpsPosition() throws Exception {
		// A latitude of `"0"` is expected to give the `_t95` message and no address found.
		starter._latitude = "0";
		host.view("newridebtn").performClick();
		host.waitFor(() -> starter._fin._t95.equals(main.mostCurrent._pickupaddresslbl.getText().toString()));
		assertFalse(starter._pickupaddressfound);
		starter._latitude = "50.0811";
		starter._longitude = "14.4281";
		// Going back home first, so that `newridebtn` starts the lookup again.
		host.view("menuhomepnl").performClick();
		assertEquals("home", main._screen);
		host.view("newridebtn").performClick();
		// `_t98` shows at once on the click, and the address replaces it once the server answers.
		assertEquals(starter._fin._t98, main.mostCurrent._pickupaddresslbl.getText().toString());
		host.waitFor(() -> "Václavské náměstí 1, Praha".equals(main.mostCurrent._pickupaddresslbl.getText().toString()));
		assertTrue(starter._pickupaddressfound);
	}

	@Test
	public void exitStopsServicesAndFinishesActivities() throws Exception {
		// Triggers the logout callback directly, without any server request.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, main.class, "ApiLogoutCB");
		host.settle();
		// Either no service is left, or at least `monitorservice` was destroyed.
		assertTrue(host.services.isEmpty() || !host.services.containsKey(monitorservice.class));
		assertTrue(main.mostCurrent.isFinishing());
		assertTrue(login.mostCurrent.isFinishing());
		// The activity list of `exitallactivities` is expected to exist and to be empty.
		assertNotNull(exitallactivities._lstact);
		assertEquals(0, exitallactivities._lstact.getSize());
	}
}
