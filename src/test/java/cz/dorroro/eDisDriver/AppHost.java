package cz.dorroro.eDisDriver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import dispatchstub.DispatchServer;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

/**
 * Does the host's part under Robolectric, as Android would on a device: starts the dispatch API
 * stand-in and points starter._api at it, launches main, creates and starts the services the app
 * asks for, resumes the activities it starts and destroys the services it stops.
 */
public class AppHost {
	/**
	 * The modules whose static `processBA` and `mostCurrent` are cleared. Each one needs a public
	 * `processBA` and a declared `mostCurrent` field, or the constructor throws.
	 */
	static final String[] MODULES = {"main", "login", "starter", "configservice", "identityservice", "driverservice",
			"monitorservice", "rideservice"};
	public final DispatchServer api;
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * One controller per service class. A repeated start reuses it, so `onCreate` runs only once
	 * until the service is stopped.
	 */
	final Map<Class<?>, ServiceController<?>> services = new HashMap<>();
	final Map<Class<?>, ActivityController<?>> activities = new HashMap<>();
	/**
	 * The controller last shown; it is null until `launch`.
	 */
	ActivityController<?> resumed;
	/** Intents for activities of other apps (system settings). */
	final java.util.List<Intent> external = new java.util.ArrayList<>();

	public AppHost() throws Exception {
		// A fresh process: the modules' and the runtime's static state from an earlier test is dropped.
		anywheresoftware.b4a.keywords.Common.resetRuntimeState();
		for (String m : MODULES) {
			Class<?> c = Class.forName("cz.dorroro.eDisDriver." + m);
			c.getField("processBA").set(null, null);
			java.lang.reflect.Field f = c.getDeclaredField("mostCurrent");
			f.setAccessible(true);
			f.set(null, null);
		}
		// Set to false so that `initializeProcessGlobals` below runs the initialisation again.
		java.lang.reflect.Field f = main.class.getDeclaredField("processGlobalsRun");
		f.setAccessible(true);
		f.set(null, false);
		// FileProvider keeps the paths of an earlier test's storage folders.
		f = Class.forName("androidx.core.content.FileProvider").getDeclaredField("sCache");
		f.setAccessible(true);
		((Map<?, ?>) f.get(null)).clear();
		api = DispatchServer.start(0);
		main.initializeProcessGlobals();
		starter._api = api.url();
		// Both permissions are granted up front, so location and notifications work without any
		// permission prompt.
		shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
				android.Manifest.permission.POST_NOTIFICATIONS);
	}

	/** Launches the app as the launcher does and lets it settle. */
	public AppHost launch() {
		show(Robolectric.buildActivity(main.class).setup(), main.class);
		settle();
		return this;
	}

	/**
	 * Pauses the activity shown before, unless it is the same controller or is already finishing,
	 * and then records `c` as resumed.
	 */
	void show(ActivityController<?> c, Class<?> cls) {
		if (resumed != null && resumed != c && !resumed.get().isFinishing())
			resumed.pause();
		activities.put(cls, c);
		resumed = c;
	}

	/** Runs what is due on the main looper and does the host's part, until nothing is left. */
	public boolean step() {
		// `busy` is only set by host work (a service start or stop, or an activity start); running
		// the looper alone does not count.
		boolean busy = false;
		// The looper runs first, because the work posted there is what asks for services and
		// activities.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowApplication sa = shadowOf(app);
		Intent i;
		while ((i = sa.getNextStartedService()) != null) {
			Class<?> cls = load(i);
			ServiceController<?> c = services.get(cls);
			if (c == null) {
				c = Robolectric.buildService((Class) cls, i).create();
				services.put(cls, c);
			}
			// Every start intent is delivered as its own start command, including a repeat start
			// of a service that is already running.
			c.withIntent(i).startCommand(0, 0);
			busy = true;
		}
		while ((i = sa.getNextStoppedService()) != null) {
			// A stop for a service that was never started is ignored, but it still counts as work.
			ServiceController<?> c = services.remove(load(i));
			if (c != null)
				c.destroy();
			busy = true;
		}
		while ((i = sa.getNextStartedActivity()) != null) {
			// An intent without a component, such as a system settings action, is recorded in
			// `external` and not launched.
			if (i.getComponent() == null) {
				external.add(i);
				continue;
			}
			Class<?> cls = load(i);
			ActivityController<?> c = activities.get(cls);
			// A live activity that is started again gets the intent through `newIntent` and is
			// resumed. `resumed` is non-null here, because `c` came from `activities`, which only
			// `show` fills. If `c` is already the resumed one, nothing happens except recording it
			// again.
			if (c != null && !c.get().isFinishing()) {
				if (c != resumed) {
					resumed.pause();
					c.newIntent(i).resume();
				}
			} else {
				if (resumed != null && !resumed.get().isFinishing())
					resumed.pause();
				// A new or finished activity is built anew; `setup` takes it through create, start
				// and resume.
				c = Robolectric.buildActivity((Class) cls, i).setup();
			}
			show(c, cls);
			busy = true;
		}
		return busy;
	}

	/**
	 * Resolves the intent's component class. An unknown class name becomes an unchecked exception.
	 */
	static Class<?> load(Intent i) {
		try {
			return Class.forName(i.getComponent().getClassName());
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Stops after the first `step` that does no work, or after 100 rounds without an error if the
	 * app keeps asking.
	 */
	public void settle() {
		for (int n = 0; n < 100 && step(); n++)
			;
	}

	/**
	 * Settles until the condition holds with none of the app's requests on their way (HTTP answers arrive on
	 * other threads, and a late one can still change the screen); fails after 10 s.
	 */
	public interface Check {
		boolean holds() throws Exception;
	}

	/**
	 * `answered` is read before `settle` and checked again after it. The condition is only
	 * accepted when no HTTP call was running before or after a full settle, so an answer that
	 * lands during settling is handled first. Polls every 5 ms until the 10000 ms deadline; an
	 * exception from the condition propagates.
	 */
	public void waitFor(Check condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		okhttp3.Dispatcher d = httputils2service.client.dispatcher();
		while (true) {
			boolean answered = d.runningCallsCount() == 0;
			settle();
			if (answered && d.runningCallsCount() == 0 && condition.holds())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not reached");
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets the given time pass on the main looper's clock (timers, Sleep). */
	public void advance(long ms) {
		// Moves the looper clock forward and runs the timers that fall due, then serves the host
		// requests they caused.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		settle();
	}

	public Activity current() {
		// Fails if called before `launch`, since `resumed` is null until then.
		return resumed.get();
	}

	/** The view of the current screen that has the given designer name. */
	public android.view.View view(String tag) {
		// Finds the view by its tag on the current window; null when no view has that tag.
		return current().getWindow().getDecorView().findViewWithTag(tag);
	}

	/**
	 * Stops the stand-in and waits for the app's requests still on their way: their answers post to the main
	 * looper, and one that lands while the next test is being set up runs before Robolectric is ready.
	 */
	public void stop() {
		api.stop();
		okhttp3.Dispatcher d = httputils2service.client.dispatcher();
		// Queued and running calls are cancelled first. The wait then parks in 5 ms steps for at
		// most 5000 ms and returns even if some calls are still running.
		d.cancelAll();
		long end = System.currentTimeMillis() + 5000;
		while (d.runningCallsCount() > 0 && System.currentTimeMillis() < end)
			java.util.concurrent.locks.LockSupport.parkNanos(5_000_000);
	}
}
