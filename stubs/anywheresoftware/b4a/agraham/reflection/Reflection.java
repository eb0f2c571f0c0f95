// Stand-in for the reflection library: calls on a Target object, and the activity behind a BA.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import java.lang.reflect.InvocationTargetException;

public class Reflection {
	public Object Target;

	/** Calls the public no-argument method of that name on Target. */
	public Object RunMethod(String name) throws Exception {
		try {
			return Target.getClass().getMethod(name).invoke(Target);
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
		}
	}

	/** The activity the BA belongs to (else the foreground activity, else the BA's context). */
	public Object GetActivity(BA ba) {
		JavaObject jo = new JavaObject();
		jo.InitializeContext(ba);
		return jo.getObject();
	}
}
