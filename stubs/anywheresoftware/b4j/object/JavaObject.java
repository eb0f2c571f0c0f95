// Stand-in for the JavaObject library: an object or class whose public members are called by name through reflection.
package anywheresoftware.b4j.object;

import android.app.Activity;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class JavaObject {
	private Object object;
	private Class<?> type;

	/** The activity the BA belongs to; else the app's foreground activity; else the BA's own context. */
	public void InitializeContext(BA ba) {
		BA act = ba.activityBA != null ? ba.activityBA : ba.processBA != null ? ba.processBA.activityBA : null;
		if (ba.context instanceof Activity)
			object = ba.context;
		else if (act != null && act.context instanceof Activity)
			object = act.context;
		else if (BA.currentActivity() != null)
			object = BA.currentActivity();
		else
			object = ba.context;
		type = object.getClass();
	}

	/** For calling the static methods of the named class. */
	public void InitializeStatic(String className) throws ClassNotFoundException {
		type = Class.forName(className);
		object = null;
	}

	public void InitializeNewInstance(String className, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Constructor<?> c : Class.forName(className).getConstructors())
			if (fits(c.getParameterTypes(), a)) {
				object = call(() -> c.newInstance(a));
				type = object.getClass();
				return;
			}
		throw new NoSuchMethodException(className + " constructor with " + a.length + " arguments");
	}

	/** Calls the public method with that name taking these arguments (null = none). */
	public Object RunMethod(String name, Object[] args) throws Exception {
		Object[] a = args == null ? new Object[0] : args;
		for (Method m : type.getMethods())
			if (m.getName().equals(name) && fits(m.getParameterTypes(), a))
				return call(() -> m.invoke(object, a));
		throw new NoSuchMethodException(type.getName() + "." + name + " with " + a.length + " arguments");
	}

	public Object getObject() { return object; }

	private static boolean fits(Class<?>[] types, Object[] args) {
		if (types.length != args.length)
			return false;
		for (int i = 0; i < types.length; i++)
			if (args[i] == null ? types[i].isPrimitive() : !types[i].isPrimitive() && !types[i].isInstance(args[i]))
				return false;
		return true;
	}

	private interface Invocation { Object run() throws Exception; }

	/** Runs a reflective call, rethrowing what the called code threw. */
	private static Object call(Invocation inv) throws Exception {
		try {
			return inv.run();
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}
}
