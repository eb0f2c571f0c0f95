// Stand-in for the B4A runtime's ServiceHelper: foreground handling and the start sequence (starter first) of service modules.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.util.ArrayList;
import java.util.HashSet;

public class ServiceHelper {
	public static final int AUTOMATIC_FOREGROUND_WHEN_NEEDED = 0;
	public static final int AUTOMATIC_FOREGROUND_NEVER = 1;
	public static final int AUTOMATIC_FOREGROUND_ALWAYS = 2;
	/** Extra set on a start that had to use startForegroundService. */
	static final String EXTRA_FOREGROUND = "b4a_start_foreground";
	private static final String CHANNEL = "service_foreground";
	private static final int AUTOMATIC_ID = 51042;

	public int AutomaticForegroundMode = AUTOMATIC_FOREGROUND_WHEN_NEEDED;
	private final Service service;
	private boolean automaticForeground;

	public ServiceHelper(Service service) {
		this.service = service;
	}

	/** Creates the channel of the automatic foreground notification. */
	public static void init() {
		if (Build.VERSION.SDK_INT >= 26 && BA.applicationContext != null) {
			NotificationManager nm = (NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
			if (nm.getNotificationChannel(CHANNEL) == null)
				nm.createNotificationChannel(new NotificationChannel(CHANNEL, B4AApplicationLabel(), NotificationManager.IMPORTANCE_LOW));
		}
	}

	private static String B4AApplicationLabel() {
		return anywheresoftware.b4a.keywords.B4AApplication.getLabelName();
	}

	public void StartForeground(int id, Notification notification) {
		automaticForeground = false;
		service.startForeground(id, notification);
	}

	public void StopAutomaticForeground() {
		if (automaticForeground) {
			automaticForeground = false;
			service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
		}
	}

	void startAutomaticForeground() {
		init();
		Context ctx = service.getApplicationContext();
		int icon = ctx.getApplicationInfo().icon;
		Notification.Builder b = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(ctx, CHANNEL) : new Notification.Builder(ctx);
		b.setSmallIcon(icon != 0 ? icon : android.R.drawable.stat_notify_sync).setContentTitle(B4AApplicationLabel());
		service.startForeground(AUTOMATIC_ID, b.build());
		automaticForeground = true;
	}

	/**
	 * The start sequence: the starter service is created (and its Service_Create run) before any other service
	 * raises Service_Create; a service created earlier queues its create and start until then.
	 */
	public static class StarterHelper {
		private static BA starterReadyBA;
		private static final HashSet<BA> deferred = new HashSet<BA>();
		private static BA lastDeferred;
		private static final ArrayList<WaitEntry> waits = new ArrayList<WaitEntry>();
		private static WaitEntry running;

		private static class WaitEntry implements Runnable {
			final Runnable r;
			final BA ba;
			boolean posted;

			WaitEntry(Runnable r, BA ba) {
				this.r = r;
				this.ba = ba;
			}

			public void run() {
				running = this;
				try {
					r.run();
				} finally {
					running = null;
					waits.remove(this);
				}
				if (ba != null)
					Common.runPendingCalls(ba.moduleClass());
			}
		}

		private static void post(Runnable r) {
			new Handler(Looper.getMainLooper()).post(r);
		}

		private static Class<?> starterClass() {
			try {
				return Class.forName(BA.applicationContext.getPackageName() + ".starter");
			} catch (ClassNotFoundException e) {
				return null;
			}
		}

		private static BA starterBA() {
			try {
				return (BA) starterClass().getField("processBA").get(null);
			} catch (Exception e) {
				return null;
			}
		}

		/** True once the starter service has been created in this process (or when the app has none). */
		public static boolean isStarterReady() {
			if (starterClass() == null)
				return true;
			BA s = starterBA();
			return s != null && s == starterReadyBA;
		}

		/** True while a created service still waits for the starter before its Service_Create. */
		public static boolean isCreateDeferred(BA ba) {
			if (deferred.contains(ba))
				return true;
			for (WaitEntry e : waits)
				if (e.ba == ba)
					return true;
			return false;
		}

		/** Plumbing: forgets the start sequence state (a new process). */
		public static void reset() {
			starterReadyBA = null;
			deferred.clear();
			lastDeferred = null;
			waits.clear();
			running = null;
		}

		/** startService, or startForegroundService when the system refuses a background start. */
		public static void startService(Context ctx, Intent in) {
			try {
				ctx.startService(in);
			} catch (IllegalStateException e) {
				if (Build.VERSION.SDK_INT < 26)
					throw e;
				in.putExtra(EXTRA_FOREGROUND, true);
				ctx.startForegroundService(in);
			}
		}

		public static void startServiceFromReceiver(Context ctx, Intent in, boolean starter, Class<?> unused) {
			startService(ctx, in);
		}

		/** Whether Service_Create may be raised now; if not, the starter is started and the create waits. */
		public static boolean startFromServiceCreate(BA ba, boolean starter) {
			if (starter || isStarterReady())
				return true;
			deferred.add(ba);
			Context ctx = BA.applicationContext;
			startService(ctx, new Intent(ctx, starterClass()));
			return false;
		}

		/** Runs the start (and then the calls that waited for the service) unless the create still waits. */
		public static boolean onStartCommand(BA ba, Runnable handleStart) {
			if (deferred.remove(ba)) {
				lastDeferred = ba;
				return false;
			}
			handleStart.run();
			Common.runPendingCalls(ba.moduleClass());
			return true;
		}

		public static void addWaitForLayout(Runnable r) {
			WaitEntry e = new WaitEntry(r, lastDeferred);
			lastDeferred = null;
			waits.add(e);
			if (isStarterReady()) {
				e.posted = true;
				post(e);
			}
		}

		public static void removeWaitForLayout() {
			if (running != null)
				waits.remove(running);
			else if (!waits.isEmpty())
				waits.remove(0);
		}

		/** Called by the starter once created: the waiting services' creates and starts run now. */
		public static boolean runWaitForLayouts() {
			starterReadyBA = starterBA();
			for (WaitEntry e : new ArrayList<WaitEntry>(waits)) {
				if (!e.posted) {
					e.posted = true;
					post(e);
				}
			}
			return true;
		}

		/** The starting intent (the broadcast a receiver forwarded, if any); enters automatic foreground if needed. */
		@SuppressWarnings("deprecation")
		public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA ba) {
			boolean fg = intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false);
			if (helper.AutomaticForegroundMode == AUTOMATIC_FOREGROUND_ALWAYS
					|| (fg && helper.AutomaticForegroundMode != AUTOMATIC_FOREGROUND_NEVER))
				helper.startAutomaticForeground();
			Intent inner = intent;
			if (intent != null && intent.hasExtra("b4a_internal_intent"))
				inner = intent.getParcelableExtra("b4a_internal_intent");
			IntentWrapper w = new IntentWrapper();
			w.setObject(inner);
			return w;
		}
	}
}
