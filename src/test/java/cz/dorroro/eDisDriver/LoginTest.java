package cz.dorroro.eDisDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The start, both logins, log-out and the stored values. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	AppHost host;

	@Before
	public void start() throws Exception {
		host = new AppHost().launch();
	}

	@After
	public void stop() {
		host.stop();
	}

	/** Logs in through the login screen as a driver would. */
	static void logIn(AppHost host, String user, String pass) throws Exception {
		login.mostCurrent._usernametxt.setText(user);
		login.mostCurrent._passwordtxt.setText(pass);
		login.mostCurrent._loginbtn.performClick();
	}

	/** Logs out through home's button and its confirmation, and waits for the login screen. */
	static void logOut(AppHost host) throws Exception {
		// The settle lets the confirmation dialog appear before its positive button is clicked.
		main.mostCurrent._logoutbtn.performClick();
		host.settle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		host.waitFor(() -> host.current() instanceof login);
	}

	static String dialogText() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// Gives `title|message` of the latest alert shown, or an empty string when there has been
		// none.
		return d == null ? "" : org.robolectric.Shadows.shadowOf(d).getTitle() + "|" + org.robolectric.Shadows.shadowOf(d).getMessage();
	}

	@Test
	public void startWithoutTokenShowsLoginThenPasswordLoginReachesHome() throws Exception {
		assertTrue(host.current() instanceof login);
		// Gives the password mode's button text `_t128`.
		assertEquals(starter._fin._t128, login.mostCurrent._loginbtn.getText().toString());
		logIn(host, "novak", "heslo1");
		// `_t129` is expected right after the click, before any answer has arrived.
		assertEquals(starter._fin._t129, login.mostCurrent._loginstatuslbl.getText().toString());
		host.waitFor(() -> host.current() instanceof main && "Novák".equals(main.mostCurrent._drivernamelbl.getText().toString()));
		assertEquals("d1", starter._driverid);
		// The token in memory and the stored one are expected to match, and the server marks the
		// driver as working.
		assertEquals(starter._jwt, starter._kvs._get("Jwt"));
		assertTrue(host.api.driver("novak").getBoolean("working"));
	}

	@Test
	public void wrongPasswordShowsTheLoginError() throws Exception {
		logIn(host, "novak", "wrong");
		// The expected title is `Login` and the message begins `Login Failed attempt 1`. No token
		// is kept, and the status label is cleared.
		host.waitFor(() -> dialogText().startsWith("Login|Login Failed attempt 1"));
		assertTrue(host.current() instanceof login);
		assertEquals("", starter._jwt);
		assertEquals("", login.mostCurrent._loginstatuslbl.getText().toString());
	}

	@Test
	public void rideCodeLoginReachesHomeAndUnknownCodeIsTranslated() throws Exception {
		host.view("enigmaloginpnl").performClick();
		// Switching to ride-code mode changes the label to `_t119`.
		assertEquals(starter._fin._t119, login.mostCurrent._userloginlbl.getText().toString());
		login.mostCurrent._ridecodetxt.setText("NOPE");
		login.mostCurrent._phonetxt.setText("777123456");
		login.mostCurrent._enigmaokbtn.performClick();
		// An unknown code is expected to show the translated `_t124` as the message, whatever the
		// title.
		host.waitFor(() -> dialogText().endsWith("|" + starter._fin._t124));
		login.mostCurrent._ridecodetxt.setText("ABC123");
		login.mostCurrent._firstnametxt.setText("Petr");
		login.mostCurrent._lastnametxt.setText("Externí");
		// The same phone with a known code and a name completes the login as driver `d3`.
		login.mostCurrent._enigmaokbtn.performClick();
		host.waitFor(() -> host.current() instanceof main && !starter._driverid.equals(""));
		assertEquals("d3", starter._driverid);
	}

	@Test
	public void invalidPhoneStopsTheRideCodeLogin() throws Exception {
		host.view("enigmaloginpnl").performClick();
		login.mostCurrent._ridecodetxt.setText("ABC123");
		login.mostCurrent._phonetxt.setText("12345");
		login.mostCurrent._enigmaokbtn.performClick();
		// A five-digit phone is rejected with `_t48` and no title. One settle is enough here, with
		// no wait for any answer.
		host.settle();
		assertEquals("|" + starter._fin._t48, dialogText());
		assertEquals("", login.mostCurrent._loginstatuslbl.getText().toString());
		// Switching back restores the password mode's button text.
		host.view("userloginpnl").performClick();
		assertEquals(starter._fin._t128, login.mostCurrent._loginbtn.getText().toString());
	}

	@Test
	public void logoutClearsTheStoreAndRideListsAndPrefillsTheName() throws Exception {
		logIn(host, "novak", "heslo1");
		host.waitFor(() -> host.current() instanceof main && main._screen.equals("home"));
		// Placeholder items are added, so that the empty lists after logout show they were
		// cleared.
		starter._rideclvitemlist.Add("ride");
		starter._preordersclvitemlist.Add("preorder");
		logOut(host);
		assertFalse(host.api.driver("novak").getBoolean("working"));
		assertEquals("", starter._kvs._get("Jwt"));
		assertEquals("", starter._jwt);
		assertEquals(0, starter._rideclvitemlist.getSize());
		assertEquals(0, starter._preordersclvitemlist.getSize());
		// Only the username is prefilled after logout; the password field stays empty.
		host.waitFor(() -> login.mostCurrent._usernametxt.getText().toString().equals("novak"));
		assertEquals("", login.mostCurrent._passwordtxt.getText().toString());
	}

	/** The header of each driver who logs in after another shows that driver's cars, and only a pick sends a car. */
	@Test
	public void nextDriverSeesOwnCarsAfterLogout() throws Exception {
		logIn(host, "svoboda", "heslo2");
		host.waitFor(() -> host.current() instanceof main && "Svoboda".equals(main.mostCurrent._drivernamelbl.getText().toString())
				&& main.mostCurrent._carselect.getCount() == 2);
		main.mostCurrent._carselect.setSelection(1);
		// Picking `VW Passat` must reach the server as `c3` before the logout.
		host.waitFor(() -> "VW Passat".equals(main.mostCurrent._carselect.getSelectedItem()) && "c3".equals(host.api.driver("svoboda").getString("car")));
		logOut(host);
		// Counted before the next login, so that any car request made for `novak` would raise the
		// number.
		int carsSent = carRequests();
		logIn(host, "novak", "heslo1");
		host.waitFor(() -> host.current() instanceof main && "Novák".equals(main.mostCurrent._drivernamelbl.getText().toString())
				&& starter._config.IsInitialized);
		// `novak`'s header shows his own first car `c1`, and the unchanged count shows no car
		// request was sent for him.
		assertEquals("Škoda Octavia", main.mostCurrent._carselect.getSelectedItem());
		assertEquals("c1", host.api.driver("novak").getString("car"));
		assertEquals(carsSent, carRequests());
		logOut(host);
		host.view("enigmaloginpnl").performClick();
		// A lower-case code is also expected to log in. This driver's header shows first and last
		// name together, and no cars.
		login.mostCurrent._ridecodetxt.setText("abc123");
		login.mostCurrent._phonetxt.setText("603111222");
		login.mostCurrent._firstnametxt.setText("Eva");
		login.mostCurrent._lastnametxt.setText("Dvořáková");
		login.mostCurrent._enigmaokbtn.performClick();
		host.waitFor(() -> host.current() instanceof main && "Eva Dvořáková".equals(main.mostCurrent._drivernamelbl.getText().toString()));
		assertEquals(0, main.mostCurrent._carselect.getCount());
	}

	static int carRequests() {
		// Counts log lines ending with `User/SetCarDriver`, so it sees requests only as far as the
		// app logs their URL.
		return (int) ShadowLog.getLogs().stream().filter(l -> l.msg.endsWith("User/SetCarDriver")).count();
	}

	@Test
	public void storedTokenStartsAtHome() throws Exception {
		logIn(host, "novak", "heslo1");
		host.waitFor(() -> host.current() instanceof main && "Novák".equals(main.mostCurrent._drivernamelbl.getText().toString()));
		host.stop();
		// A new process over the same store.
		host = new AppHost();
		starter._api = host.api.url();
		host.launch();
		// The new stand-in does not know the stored token: the app re-authorises and reaches the header.
		host.waitFor(() -> host.current() instanceof main && "Novák".equals(main.mostCurrent._drivernamelbl.getText().toString()));
		assertEquals("d1", starter._driverid);
	}

	@Test
	public void storedValuesComeBackThroughTheirCallbacks() throws Exception {
		logIn(host, "novak", "heslo1");
		host.waitFor(() -> host.current() instanceof main);
		login.mostCurrent._usernametxt.setText("");
		// `login` is passed as the module that receives the stored name and password back.
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, identityservice.class, "GetUserName", login.class);
		anywheresoftware.b4a.keywords.Common.CallSubDelayed2(main.processBA, identityservice.class, "GetUserPass", login.class);
		host.waitFor(() -> login.mostCurrent._usernametxt.getText().toString().equals("novak")
				&& login.mostCurrent._passwordtxt.getText().toString().equals("heslo1"));
		anywheresoftware.b4a.keywords.Common.CallSubDelayed(main.processBA, identityservice.class, "PrepareAutologinString");
		host.settle();
		// Expected log: `Autologin` plus the Base64 of the UTF-8 single-quoted JSON-like text
		// holding name and password.
		String expected = java.util.Base64.getEncoder().encodeToString("{'Username':'novak', 'Password':'heslo1'}".getBytes("UTF8"));
		assertTrue(ShadowLog.getLogs().stream().anyMatch(l -> l.msg.equals("Autologin " + expected)));
	}
}
