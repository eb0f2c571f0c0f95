// Stand-in for the B4A runtime's Common keywords: delayed sub calls, resumable subs, services, dialogs, math and logging.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.InputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class Common {
	public static final boolean True = true;
	public static final boolean False = false;
	public static final Object Null = null;
	public static final double PI = Math.PI;
	/** Display density of the application context (refreshed whenever a BA is created). */
	public static float Density = Resources.getSystem().getDisplayMetrics().density;

	public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
	public static final DateTime DateTime = null;
	public static final anywheresoftware.b4a.objects.streams.File File = null;
	public static final Regex Regex = null;
	public static final B4AApplication Application = null;

	/** Calls waiting for a module (service not running, activity not resumed), by module class. */
	private static final HashMap<Class<?>, ArrayList<Object[]>> pending = new HashMap<Class<?>, ArrayList<Object[]>>();

	public static double Sin(double v) {
		return Math.sin(v);
	}

	public static double Cos(double v) {
		return Math.cos(v);
	}

	public static double Sqrt(double v) {
		return Math.sqrt(v);
	}

	public static double ATan2(double y, double x) {
		return Math.atan2(y, x);
	}

	public static char Chr(int code) {
		return (char) code;
	}

	public static int DipToCurrent(int dip) {
		return (int) (Density * dip);
	}

	public static void LogImpl(String id, String msg, int color) {
		Log.i("B4A", String.valueOf(msg));
	}

	public static Map createMap(Object[] keyValues) {
		Map m = new Map();
		m.Initialize();
		for (int i = 0; i + 1 < keyValues.length; i += 2)
			m.Put(keyValues[i], keyValues[i + 1]);
		return m;
	}

	public static B4AException LastException(BA ba) {
		B4AException e = new B4AException();
		e.setObject((ba.processBA == null ? ba : ba.processBA).getLastException());
		return e;
	}

	// ---- main looper ----

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}

	private static void resume(BA ba, BA.ResumableSub rs, Object[] result) {
		try {
			rs.resume(ba, result);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// ---- calling subs of other modules ----

	/** The BA of a target: a module class's static processBA, or a class instance's BA. */
	private static BA targetBA(Object target) {
		try {
			if (target instanceof Class)
				return (BA) ((Class<?>) target).getField("processBA").get(null);
			if (target instanceof B4AClass)
				return ((B4AClass) target).getBA();
			return (BA) target.getClass().getField("ba").get(target);
		} catch (Exception e) {
			return null;
		}
	}

	private static boolean isRunning(Object target, BA tba) {
		if (tba == null)
			return false;
		if (target instanceof Class) {
			Class<?> c = (Class<?>) target;
			if (Service.class.isAssignableFrom(c))
				return tba.service != null && !ServiceHelper.StarterHelper.isCreateDeferred(tba);
			if (Activity.class.isAssignableFrom(c))
				return !tba.isActivityPaused();
		}
		return true;
	}

	private static void raiseLater(final Object target, final Object sender, final String sub, final Object[] args) {
		post(new Runnable() {
			public void run() {
				BA tba = targetBA(target);
				if (tba == null) {
					BA.LogInfo("CallSubDelayed: no target for " + sub);
					return;
				}
				tba.raiseEvent2(sender, true, sub, false, args);
			}
		});
	}

	private static void callSubDelayed(BA ba, Object target, String sub, Object... args) {
		Object sender = ba == null ? null : ba.owner;
		if (target == null) {
			BA.LogInfo("CallSubDelayed: target is null (" + sub + ")");
			return;
		}
		BA tba = targetBA(target);
		if (isRunning(target, tba)) {
			raiseLater(target, sender, sub, args);
			return;
		}
		Class<?> c = target instanceof Class ? (Class<?>) target : null;
		if (c == null || !(Service.class.isAssignableFrom(c) || Activity.class.isAssignableFrom(c))) {
			BA.LogInfo("CallSubDelayed: target not available (" + sub + ")");
			return;
		}
		ArrayList<Object[]> q = pending.get(c);
		if (q == null)
			pending.put(c, q = new ArrayList<Object[]>());
		boolean first = q.isEmpty();
		q.add(new Object[] { sender, sub, args });
		if (!first)
			return;
		Context ctx = BA.applicationContext;
		if (Service.class.isAssignableFrom(c)) {
			ServiceHelper.StarterHelper.startService(ctx, new Intent(ctx, c));
		} else if (Activity.class.isAssignableFrom(c)) {
			ctx.startActivity(new Intent(ctx, c).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Plumbing: posts the calls that waited for this module (its service started or its activity resumed). */
	public static void runPendingCalls(Class<?> c) {
		if (c == null)
			return;
		ArrayList<Object[]> q = pending.remove(c);
		if (q == null)
			return;
		for (Object[] call : q)
			raiseLater(c, call[0], (String) call[1], (Object[]) call[2]);
	}

	/** Plumbing: forgets the runtime's process state (waiting calls, start sequence, current activity): a new process. */
	public static void resetRuntimeState() {
		pending.clear();
		ServiceHelper.StarterHelper.reset();
		BA.clearCurrentActivity();
	}

	public static void CallSubDelayed(BA ba, Object target, String sub) {
		callSubDelayed(ba, target, sub);
	}

	public static void CallSubDelayed2(BA ba, Object target, String sub, Object arg) {
		callSubDelayed(ba, target, sub, arg);
	}

	public static void CallSubDelayed3(BA ba, Object target, String sub, Object arg1, Object arg2) {
		callSubDelayed(ba, target, sub, arg1, arg2);
	}

	/** Calls the sub now on a running target and returns its result (unwrapped); null when not running. */
	public static Object CallSubNew2(BA ba, Object target, String sub, Object arg) {
		BA tba = target == null ? null : targetBA(target);
		if (!isRunning(target, tba))
			return null;
		Object r = tba.raiseEvent2(ba == null ? null : ba.owner, true, sub, false, arg);
		if (r instanceof AbsObjectWrapper)
			return ((AbsObjectWrapper<?>) r).getObject();
		return r;
	}

	// ---- resumable subs ----

	public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
	}

	public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) {
		String ev = event.toLowerCase();
		if (ev.equals("complete")) {
			BA.ResumableSub target = sender instanceof ResumableSubWrapper ? ((ResumableSubWrapper) sender).getObject()
					: sender instanceof BA.ResumableSub ? (BA.ResumableSub) sender : null;
			if (target == null) {
				BA.LogInfo("WaitFor complete: no resumable sub to wait for");
				return;
			}
			if (target.completed) {
				final BA fba = ba;
				final BA.ResumableSub frs = rs;
				final Object v = target.returnValue;
				post(new Runnable() {
					public void run() {
						resume(fba, frs, new Object[] { v });
					}
				});
			} else {
				target.completeWaiters.add(new BA.Waiter(ev, sender, ba, rs));
			}
			return;
		}
		ba.waitRoot().waiters.add(new BA.Waiter(ev, sender, ba, rs));
	}

	public static void ReturnFromResumableSub(BA.ResumableSub rs, final Object value) {
		rs.completed = true;
		rs.returnValue = value;
		ArrayList<BA.Waiter> ws = new ArrayList<BA.Waiter>(rs.completeWaiters);
		rs.completeWaiters.clear();
		for (final BA.Waiter w : ws) {
			post(new Runnable() {
				public void run() {
					resume(w.ba, w.rs, new Object[] { value });
				}
			});
		}
	}

	public static void Sleep(final BA ba, final BA.ResumableSub rs, int ms) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				resume(ba, rs, null);
			}
		}, Math.max(0, ms));
	}

	// ---- services ----

	private static PendingIntent alarmIntent(Context ctx, Class<?> c, int extraFlags) {
		Class<?> receiver;
		try {
			receiver = Class.forName(c.getName() + "$" + c.getSimpleName() + "_BR");
		} catch (ClassNotFoundException e) {
			return null;
		}
		return PendingIntent.getBroadcast(ctx, c.getName().hashCode(), new Intent(ctx, receiver),
				PendingIntent.FLAG_IMMUTABLE | extraFlags);
	}

	public static void StartServiceAtExact(BA ba, Object service, long time, boolean duringSleep) {
		Context ctx = BA.applicationContext;
		Class<?> c = (Class<?>) service;
		PendingIntent pi = alarmIntent(ctx, c, PendingIntent.FLAG_UPDATE_CURRENT);
		if (pi == null)
			throw new RuntimeException("No receiver for " + c.getName());
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		int type = duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC;
		if (Build.VERSION.SDK_INT >= 31 && !am.canScheduleExactAlarms())
			am.setAndAllowWhileIdle(type, time, pi);
		else
			am.setExactAndAllowWhileIdle(type, time, pi);
	}

	public static void CancelScheduledService(BA ba, Object service) {
		Context ctx = BA.applicationContext;
		PendingIntent pi = alarmIntent(ctx, (Class<?>) service, PendingIntent.FLAG_NO_CREATE);
		if (pi == null)
			return;
		((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(pi);
		pi.cancel();
	}

	public static void StartService(BA ba, Object service) {
		Context ctx = BA.applicationContext;
		ServiceHelper.StarterHelper.startService(ctx, new Intent(ctx, (Class<?>) service));
	}

	public static void StopService(BA ba, Object service) {
		Context ctx = BA.applicationContext;
		ctx.stopService(new Intent(ctx, (Class<?>) service));
	}

	public static void ExitApplication() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	// ---- user interface ----

	public static void ToastMessageShow(final CharSequence message, final boolean longDuration) {
		Runnable r = new Runnable() {
			public void run() {
				Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper())
			r.run();
		else
			post(r);
	}

	private static Activity activityOf(BA ba) {
		if (ba != null) {
			if (ba.context instanceof Activity)
				return (Activity) ba.context;
			BA p = ba.processBA != null ? ba.processBA : ba;
			if (p.activityBA != null && p.activityBA.context instanceof Activity && !p.isActivityPaused())
				return (Activity) p.activityBA.context;
		}
		return BA.currentActivity();
	}

	/** Values of Msgbox_Result. */
	public static class DialogResponse {
		public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
		public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
		public static final int NEGATIVE = DialogInterface.BUTTON_NEGATIVE;
	}

	/** Shows a message box with an OK button; Msgbox_Result is raised on ba when it is closed. */
	public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
		return Msgbox2Async(message, title, "OK", "", "", ba, true);
	}

	/**
	 * Shows a message box with up to three buttons (an empty text leaves one out) and returns it; when it closes,
	 * Msgbox_Result(DialogResponse value) is raised on ba with the returned object as sender.
	 */
	public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel, String negative,
			final BA ba, boolean cancelable) {
		Activity act = activityOf(ba);
		if (act == null || act.isFinishing()) {
			BA.LogInfo("Msgbox (no activity): " + title + ": " + message);
			return null;
		}
		final AlertDialog[] box = new AlertDialog[1];
		final boolean[] done = new boolean[1];
		DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (!done[0] && ba != null) {
					done[0] = true;
					ba.raiseEvent2(box[0], true, "msgbox_result", false, which);
				}
			}
		};
		AlertDialog.Builder b = new AlertDialog.Builder(act).setTitle(title).setMessage(message).setCancelable(cancelable);
		if (positive != null && positive.length() > 0)
			b.setPositiveButton(positive, click);
		if (cancel != null && cancel.length() > 0)
			b.setNeutralButton(cancel, click);
		if (negative != null && negative.length() > 0)
			b.setNegativeButton(negative, click);
		b.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				if (!done[0] && ba != null) {
					done[0] = true;
					ba.raiseEvent2(box[0], true, "msgbox_result", false, DialogResponse.CANCEL);
				}
			}
		});
		box[0] = b.create();
		box[0].show();
		return box[0];
	}

	public static Bitmap LoadBitmapResize(String dir, String fileName, int width, int height, boolean keepAspectRatio) throws java.io.IOException {
		Bitmap b;
		InputStream in = anywheresoftware.b4a.objects.streams.File.openInput(dir, fileName);
		try {
			b = BitmapFactory.decodeStream(in);
		} finally {
			in.close();
		}
		if (b == null)
			throw new java.io.IOException("Error loading bitmap: " + fileName);
		int w = width, h = height;
		if (keepAspectRatio) {
			float s = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
			w = Math.max(1, Math.round(b.getWidth() * s));
			h = Math.max(1, Math.round(b.getHeight() * s));
		}
		return Bitmap.createScaledBitmap(b, Math.max(1, w), Math.max(1, h), true);
	}

	/** $format{value}$ of a smart string: "" as is, "minInt.maxFrac" numbers. */
	public static String SmartStringFormatter(String format, Object value) {
		// Only the empty format and "minInt.maxFrac" number formats are handled here; any other
		// format throws. B4A smart strings also accept date, time, datetime and xml formats.
		String f = format == null ? "" : format.trim().toLowerCase();
		if (f.length() == 0)
			return BA.ObjectToString(value);
		if (f.matches("\\d+(\\.\\d+)?")) {
			String[] p = f.split("\\.");
			NumberFormat nf = NumberFormat.getInstance(Locale.US);
			nf.setMinimumIntegerDigits(Integer.parseInt(p[0]));
			nf.setMaximumFractionDigits(p.length > 1 ? Integer.parseInt(p[1]) : 0);
			nf.setMinimumFractionDigits(0);
			return nf.format(BA.ObjectToNumber(value));
		}
		throw new RuntimeException("Unknown smart string format: " + format);
	}
}
