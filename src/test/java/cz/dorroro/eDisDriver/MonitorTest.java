package cz.dorroro.eDisDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Re-authorisation, chat, GPS, heartbeat, status and dispatch notifications. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {
	AppHost host;
	NotificationManager nm;

	@Before
	public void start() throws Exception {
		host = new AppHost();
		// Enabled before launch, so that everything the app does at start already sees the
		// provider on.
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		host.launch();
		LoginTest.logIn(host, "novak", "heslo1");
		host.waitFor(() -> host.current() instanceof main && starter._isworking && starter._config.IsInitialized);
		nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void stop() {
		host.stop();
	}

	/**
	 * Returns the first notification on the given channel, or null when there is none.
	 */
	Notification posted(String channel) {
		for (Notification n : shadowOf(nm).getAllNotifications())
			if (channel.equals(n.getChannelId()))
				return n;
		return null;
	}

	void move(double lat, double lon) {
		// The fix carries the current wall-clock time, which the app gets through
		// `simulateLocation`; the settle runs what the fix triggered.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(l);
		host.settle();
	}

	@Test
	public void unauthorisedCallAuthenticatesAgain() throws Exception {
		starter._jwt = "expired";
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, driverservice.class, "GetDriver", main.class);
		host.waitFor(() -> !starter._jwt.equals("expired") && !starter._jwt.equals(""));
		assertEquals(starter._jwt, starter._kvs._get("Jwt"));
		assertEquals(starter._jwt, host.api.driver("novak").getString("token"));
	}

	@Test
	public void chatFromDispatchIsShownNotifiedAndAnswered() throws Exception {
		post("StandIn/DispatchChat", "{\"username\":\"novak\",\"message\":\"Jedeš?\"}");
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, driverservice.class, "GetChatDriver", main.class);
		host.waitFor(() -> main.mostCurrent._chatbtn2.getVisibility() == View.VISIBLE);
		Notification n = posted("Chat");
		assertNotNull(n);
		// Expected sub text `Chat` and colour `_belizeholebluecolor`.
		assertEquals("Chat", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals(starter._belizeholebluecolor, n.color);
		main.mostCurrent._chatbtn2.performClick();
		assertEquals("chat", main._screen);
		assertEquals(View.VISIBLE, main.mostCurrent._chatbtn.getVisibility());
		host.waitFor(() -> main.mostCurrent._chatlistpnl.getChildCount() == 1);
		assertEquals("Jedeš?", main.mostCurrent._chatitemmsglbl.getText().toString());
		main.mostCurrent._chattxt.setText("Ano");
		host.view("chatsendbtn").performClick();
		// The field is cleared after sending, and the list then holds the dispatch message and the
		// driver's reply.
		host.waitFor(() -> main.mostCurrent._chattxt.getText().toString().equals(""));
		host.waitFor(() -> main.mostCurrent._chatlistpnl.getChildCount() == 2);
		assertEquals("Ano", main.mostCurrent._chatitemmsglbl.getText().toString());
		// Sending with an empty field is expected to give only the `_t75` toast.
		host.view("chatsendbtn").performClick();
		assertEquals(starter._fin._t75, ShadowToast.getTextOfLatestToast());
		// A load of the whole chat, as in a new process: a message after the driver's own delivered one is new.
		starter._chatnotfirstload = false;
		post("StandIn/DispatchChat", "{\"username\":\"novak\",\"message\":\"Kde jsi?\"}");
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, driverservice.class, "GetChatDriver", main.class);
		host.waitFor(() -> main.mostCurrent._chatbtn2.getVisibility() == View.VISIBLE);
	}

	@Test
	public void locationIsSavedWhenTheDriverMovesAndAHeartbeatWhenIdle() throws Exception {
		// The first fix only seeds the position; a fix within 5 s of the last one is dropped, so the
		// last update time is set back as if that time had passed.
		move(50.0800, 14.4200);
		monitorservice._lastupdatetime = 0;
		move(50.0900, 14.4300);
		host.waitFor(() -> host.api.driver("novak").getString("lat").startsWith("50.09"));
		// A saved position counts as a heartbeat.
		host.waitFor(() -> monitorservice._hearthbeatlasttime > 0);
		monitorservice._lastupdatetime = 0;
		// A move of 0.00000001 degrees is expected not to be saved, so the server still holds
		// `50.09`.
		move(50.09000001, 14.4300);
		assertEquals("50.09", host.api.driver("novak").getString("lat"));
		long last = host.api.driver("novak").getLong("lastGps");
		// The wall clock must move on by a few milliseconds, so that the next `lastGps` can be
		// strictly greater.
		Thread.sleep(5);
		monitorservice._hearthbeatlasttime = 0;
		// With the last heartbeat time zeroed, passing the heartbeat rate plus one second is
		// expected to send a heartbeat.
		host.advance(monitorservice._hearthbeatrate + 1000);
		host.waitFor(() -> host.api.driver("novak").getLong("lastGps") > last);
	}

	@Test
	public void locationOffAsksForTheSettings() throws Exception {
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, monitorservice.class, "StartFusedGps");
		host.settle();
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(starter._fin._t95, shadowOf(d).getMessage().toString());
		// Confirming the dialog opens the location settings. That is an implicit intent, so the
		// host records it in `external`.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
		assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, host.external.get(0).getAction());
	}

	@Test
	public void statusNoticeFollowsTheWorkingState() throws Exception {
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, monitorservice.class, "ShowStatus");
		host.settle();
		Notification n = posted("eDispecink");
		// For a working driver, the `eDispecink` notification is expected to have the title
		// `_t66`.
		assertEquals(starter._fin._t66, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
	}

	@Test
	public void dispatchNotificationsArePostedAndRefreshIsRateLimited() throws Exception {
		post("StandIn/Notify", "{\"username\":\"novak\",\"type\":2,\"subType\":\"Free\",\"title\":\"InactivePreorder\",\"message\":\"Letiště\",\"rideId\":\"r17\"}");
		post("StandIn/Notify", "{\"username\":\"novak\",\"type\":2,\"subType\":\"Cancelled\",\"message\":\"Letiště\",\"rideId\":\"r18\"}");
		// Zeroed so that this first click is not refused by the refresh limit.
		starter._lastmanualrefresh = 0;
		host.view("refreshbtn").performClick();
		host.waitFor(() -> posted("Free rides") != null);
		// The next one follows half a second later.
		host.advance(600);
		Notification storno = posted("BadNews");
		// A cancelled ride is expected on channel `BadNews`, with sub text `Storno` and colour
		// red.
		assertEquals("Storno", storno.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals(android.graphics.Color.RED, storno.color);
		Notification n = posted("Free rides");
		assertEquals("Letiště", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		// The title `InactivePreorder` is expected to become the Czech text, with the message as
		// the notification title, in green and with a sound.
		assertEquals("Nová volná neaktivovaná předobjednávka", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals(starter._greencolor, n.color);
		assertNotNull(n.sound);
		starter._lasttoastmessageshown = 0;
		host.view("refreshbtn").performClick();
		// A second click straight after the first is refused, with a toast starting with `_t52`.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith(starter._fin._t52));
	}

	@Test
	public void queueMoveNoticeAsksForConfirmation() throws Exception {
		post("StandIn/Notify", "{\"username\":\"novak\",\"type\":2,\"subType\":\"MoveForwardToNextTaxiStand\",\"message\":\"Náměstí\"}");
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, monitorservice.class, "GetNotifications", main.class);
		host.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Expected text: `_t110`, a space, then the stand name. The flag stays raised until the
		// driver confirms.
		assertEquals(starter._fin._t110 + " Náměstí", shadowOf(d).getMessage().toString());
		assertTrue(starter._queuemovealert);
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.settle();
		assertTrue(!starter._queuemovealert);
	}

	void post(String path, String body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(host.api.url() + path).openConnection();
		c.setDoOutput(true);
		c.setRequestMethod("POST");
		c.getOutputStream().write(body.getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}
}
