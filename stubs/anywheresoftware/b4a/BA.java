// Stand-in for the B4A runtime's BA: a module's context, its sub table, event raising and the value conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class BA {
	public static Context applicationContext;
	/** The sender of the event being raised (Sender in the program). */
	public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
	private static WeakReference<Activity> current;

	public Context context;
	public ViewGroup vg;
	public BA processBA;
	public BA activityBA;
	public Object owner;
	public HashMap<String, Method> htSubs;
	public Service service;
	public String className;
	public String packageName;

	private boolean paused = true;
	private Exception lastException;
	/** WaitFor registrations (plumbing for keywords.Common). */
	public final ArrayList<Waiter> waiters = new ArrayList<Waiter>();

	public BA(Context ctx, ViewGroup vg, BA processBA, String pkg, String fullClassName) {
		this.context = ctx;
		this.vg = vg;
		this.processBA = processBA;
		this.packageName = pkg;
		this.className = fullClassName;
		if (ctx != null) {
			applicationContext = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
			anywheresoftware.b4a.keywords.Common.Density = ctx.getResources().getDisplayMetrics().density;
		}
		if (processBA != null)
			processBA.activityBA = this;
	}

	/** A class instance's BA. */
	public BA(BA parent, Object owner, HashMap<String, Method> htSubs, String fullClassName) {
		this.context = parent.context;
		this.processBA = parent.processBA != null ? parent.processBA : parent;
		this.owner = owner;
		this.htSubs = htSubs;
		this.className = fullClassName;
		this.packageName = parent.packageName;
	}

	public static class Waiter {
		public final String event;
		public final Object sender;
		public final BA ba;
		public final ResumableSub rs;

		public Waiter(String event, Object sender, BA ba, ResumableSub rs) {
			this.event = event;
			this.sender = sender;
			this.ba = ba;
			this.rs = rs;
		}
	}

	public static abstract class ResumableSub {
		public int state;
		/** Plumbing: set by ReturnFromResumableSub; the subs waiting for "complete". */
		public boolean completed;
		public Object returnValue;
		public final ArrayList<Waiter> completeWaiters = new ArrayList<Waiter>();

		public abstract void resume(BA ba, Object[] result) throws Exception;
	}

	public interface IterableList {
		int getSize();

		Object Get(int index);
	}

	public interface SubDelegator {
		Object SubNotFound = new Object();

		Object callSub(String sub, Object sender, Object[] args) throws Exception;
	}

	/** The activity most recently resumed and not paused since, or null. */
	public static Activity currentActivity() {
		return current == null ? null : current.get();
	}

	/** Plumbing: forgets the current activity (a new process). */
	public static void clearCurrentActivity() {
		current = null;
	}

	/** The BA that keeps WaitFor registrations for this one (an activity BA uses its process BA). */
	public BA waitRoot() {
		return owner == null && processBA != null ? processBA : this;
	}

	public void loadHtSubs(Class<?> c) {
		if (htSubs == null)
			htSubs = new HashMap<String, Method>();
		for (Method m : c.getDeclaredMethods()) {
			String n = m.getName();
			if (n.startsWith("_") && n.length() > 1) {
				String key = n.substring(1).toLowerCase();
				if (!htSubs.containsKey(key)) {
					m.setAccessible(true);
					htSubs.put(key, m);
				}
			}
		}
	}

	private HashMap<String, Method> subs() {
		if (htSubs == null && owner == null && processBA != null)
			return processBA.htSubs;
		return htSubs;
	}

	public boolean subExists(String sub) {
		HashMap<String, Method> s = subs();
		return s != null && s.containsKey(sub.toLowerCase());
	}

	public Object raiseEvent(Object sender, String event, Object... args) {
		return raiseEvent2(sender, false, event, false, args);
	}

	/**
	 * allowDuringPause is ignored here, so the event is raised even while the activity is paused.
	 * B4A drops such an event when the flag is false.
	 */
	public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... args) {
		String ev = event.toLowerCase();
		BA root = waitRoot();
		Waiter w = null;
		for (Iterator<Waiter> it = root.waiters.iterator(); it.hasNext();) {
			Waiter x = it.next();
			if (x.event.equals(ev) && (x.sender == null || x.sender == sender)) {
				w = x;
				it.remove();
				break;
			}
		}
		if (w != null) {
			try {
				w.rs.resume(w.ba, args);
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return null;
		}
		HashMap<String, Method> s = subs();
		Method m = s == null ? null : s.get(ev);
		Object prev = senderHolder.get();
		senderHolder.set(sender);
		try {
			if (m == null) {
				if (owner instanceof SubDelegator) {
					Object r = ((SubDelegator) owner).callSub(ev, sender, args);
					if (r != SubDelegator.SubNotFound)
						return r;
				}
				if (throwErrorIfMissingSub)
					throw new RuntimeException("Sub " + ev + " was not found.");
				return null;
			}
			Object self = null;
			if (!Modifier.isStatic(m.getModifiers()))
				self = owner != null ? owner : activityBA != null ? activityBA.context : context;
			return m.invoke(self, args);
		} catch (InvocationTargetException e) {
			Throwable t = e.getCause();
			if (t instanceof Exception)
				setLastException((Exception) t);
			if (t instanceof RuntimeException)
				throw (RuntimeException) t;
			if (t instanceof Error)
				throw (Error) t;
			throw new RuntimeException(t);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		} finally {
			senderHolder.set(prev);
		}
	}

	/** Runs an inline hook method (a sub named like the hook) when the module has one. */
	public boolean runHook(String hookName, Object target, Object[] args) {
		HashMap<String, Method> s = subs();
		Method m = s == null ? null : s.get(hookName.toLowerCase());
		if (m == null)
			return false;
		try {
			Object r = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : target,
					m.getParameterTypes().length == 0 ? new Object[0] : args);
			return r instanceof Boolean && (Boolean) r;
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e.getCause());
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	public Class<?> moduleClass() {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	public boolean isActivityModule() {
		Class<?> c = moduleClass();
		return c != null && Activity.class.isAssignableFrom(c);
	}

	public void setActivityPaused(boolean value) {
		if (owner == null && processBA != null) {
			processBA.setActivityPaused(value);
			return;
		}
		paused = value;
		if (!isActivityModule())
			return;
		Activity act = activityBA != null && activityBA.context instanceof Activity ? (Activity) activityBA.context : null;
		if (!value) {
			if (act != null)
				current = new WeakReference<Activity>(act);
			anywheresoftware.b4a.keywords.Common.runPendingCalls(moduleClass());
		} else if (act != null && currentActivity() == act) {
			current = null;
		}
	}

	public boolean isActivityPaused() {
		if (owner == null && processBA != null)
			return processBA.isActivityPaused();
		return paused;
	}

	public void setLastException(Exception e) {
		lastException = e;
	}

	public Exception getLastException() {
		return lastException;
	}

	public static boolean isShellModeRuntimeCheck(BA ba) {
		return false;
	}

	public static void LogInfo(String msg) {
		Log.i("B4A", String.valueOf(msg));
	}

	public static String NumberToString(int value) {
		return Integer.toString(value);
	}

	public static String NumberToString(long value) {
		return Long.toString(value);
	}

	public static String NumberToString(double value) {
		if (Double.isNaN(value) || Double.isInfinite(value))
			return Double.toString(value);
		if (value == Math.rint(value) && Math.abs(value) < 1e15)
			return Long.toString((long) value);
		String s = Double.toString(value);
		if (s.indexOf('E') >= 0)
			s = new BigDecimal(s).toPlainString();
		return s;
	}

	private static String numberString(Number n) {
		if (n instanceof Double || n instanceof Float)
			return NumberToString(n.doubleValue());
		return n.toString();
	}

	public static String ObjectToString(Object o) {
		if (o == null)
			return "null";
		if (o instanceof Number)
			return numberString((Number) o);
		return o.toString();
	}

	public static CharSequence ObjectToCharSequence(Object o) {
		if (o instanceof CharSequence)
			return (CharSequence) o;
		return ObjectToString(o);
	}

	public static boolean ObjectToBoolean(Object o) {
		if (o == null)
			return false;
		if (o instanceof Boolean)
			return (Boolean) o;
		return "true".equalsIgnoreCase(o.toString().trim());
	}

	public static double ObjectToNumber(Object o) {
		if (o instanceof Number)
			return ((Number) o).doubleValue();
		if (o instanceof Character)
			return (Character) o;
		if (o == null)
			throw new NumberFormatException("null");
		return Double.parseDouble(o.toString().trim());
	}

	public static int switchObjectToInt(Object test, Object... values) {
		for (int i = 0; i < values.length; i++) {
			Object v = values[i];
			if (test instanceof Number && v instanceof Number) {
				if (((Number) test).doubleValue() == ((Number) v).doubleValue())
					return i;
			} else if (test == null ? v == null : test.equals(v)) {
				return i;
			}
		}
		return -1;
	}

	private static final ThreadLocal<Integer> typeDepth = new ThreadLocal<Integer>();

	/** "[Field=value, ...]" over the type's instance fields. */
	public static String TypeToString(Object o, boolean isClass) {
		Integer d = typeDepth.get();
		int depth = d == null ? 0 : d;
		if (depth > 8)
			return "[...]";
		typeDepth.set(depth + 1);
		try {
			StringBuilder sb = new StringBuilder("[");
			boolean first = true;
			for (Field f : o.getClass().getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic())
					continue;
				f.setAccessible(true);
				if (!first)
					sb.append(", ");
				first = false;
				sb.append(f.getName()).append('=');
				try {
					sb.append(ObjectToString(f.get(o)));
				} catch (IllegalAccessException e) {
					sb.append('?');
				}
			}
			return sb.append(']').toString();
		} finally {
			typeDepth.set(depth);
		}
	}
}
