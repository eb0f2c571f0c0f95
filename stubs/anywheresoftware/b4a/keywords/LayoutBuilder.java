// Stand-in for the B4A runtime's LayoutBuilder: loads res/layout/<name>.xml, runs the layout's designer script, scales views.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

public class LayoutBuilder {
	private static double scaleRate;
	/** The parent size and density of the designer script now running (read by scaleAll). */
	private static int width, height;
	private static float density = 1;

	public static class ViewWrapperAndAnchor {
		public ViewWrapper vw;

		public ViewWrapperAndAnchor(ViewWrapper vw) {
			this.vw = vw;
		}
	}

	public static void setScaleRate(double rate) {
		scaleRate = rate;
	}

	/** Scales every view by 1 + rate * ((width + height) / ((320 + 480) * density) - 1). */
	public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
		double scale = 1 + scaleRate * ((width + height) / ((320 + 480) * (double) density) - 1);
		for (ViewWrapperAndAnchor v : views.values())
			v.vw.scale(scale);
	}

	/**
	 * Inflates the layout into parent, runs designerscripts.LS_&lt;name&gt;.LS_general, binds the tagged views to the
	 * module's _&lt;tag&gt; fields and their clicks to &lt;tag&gt;_click. Returns the views by tag (lower case).
	 */
	public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(ViewGroup parent, String name, BA ba) {
		String n = name.toLowerCase();
		if (n.endsWith(".bal"))
			n = n.substring(0, n.length() - 4);
		Context ctx = parent.getContext();
		// The layout is looked up as an Android XML resource named after the file (lower case,
		// with .bal dropped), whereas B4A reads the .bal file from the app's assets.
		int id = ctx.getResources().getIdentifier(n, "layout", ctx.getPackageName());
		if (id == 0)
			throw new RuntimeException("Layout not found: " + name);
		View root = LayoutInflater.from(ctx).inflate(id, parent, false);
		parent.addView(root);
		LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
		collect(root, views);

		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		ViewWrapper pw = new ViewWrapper(parent);
		int w = pw.getWidth(), h = pw.getHeight();
		if (w <= 0)
			w = dm.widthPixels;
		if (h <= 0)
			h = dm.heightPixels;
		String pkg = ba.packageName != null ? ba.packageName : ctx.getPackageName();
		Method script = null;
		try {
			script = Class.forName(pkg + ".designerscripts.LS_" + n).getMethod("LS_general", BA.class, View.class,
					LayoutValues.class, java.util.Map.class, java.util.Map.class, int.class, int.class, float.class);
		} catch (ClassNotFoundException e) {
			BA.LogInfo("No designer script for layout " + n);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
		if (script != null) {
			int ow = width, oh = height;
			float od = density;
			width = w;
			height = h;
			density = dm.density;
			try {
				script.invoke(null, ba, parent, null, null, views, w, h, dm.density);
			} catch (InvocationTargetException e) {
				Throwable t = e.getCause();
				throw t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} finally {
				width = ow;
				height = oh;
				density = od;
			}
		}
		bind(views, ba);
		return views;
	}

	private static void collect(View v, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
		if (v.getTag() instanceof String)
			views.put(((String) v.getTag()).toLowerCase(), new ViewWrapperAndAnchor(new ViewWrapper(v)));
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++)
				collect(g.getChildAt(i), views);
		}
	}

	private static void bind(LinkedHashMap<String, ViewWrapperAndAnchor> views, BA ba) {
		Object target = ba.owner;
		if (target == null) {
			if (ba.context instanceof Activity)
				target = ba.context;
			else if (ba.activityBA != null)
				target = ba.activityBA.context;
		}
		final BA eventBA = ba.owner != null || ba.processBA == null ? ba : ba.processBA;
		for (java.util.Map.Entry<String, ViewWrapperAndAnchor> e : views.entrySet()) {
			final String tag = e.getKey();
			View v = e.getValue().vw.getObject();
			if (target != null) {
				Field f = findField(target.getClass(), "_" + tag);
				if (f != null && f.getType().isInstance(v)) {
					try {
						f.setAccessible(true);
						f.set(Modifier.isStatic(f.getModifiers()) ? null : target, v);
					} catch (IllegalAccessException ex) {
						throw new RuntimeException(ex);
					}
				}
			}
			// Only a <tag>_click sub is wired, keyed by the view's tag, whereas B4A connects every
			// event the view raises (such as LongClick) under the event name set in the designer.
			if (eventBA.subExists(tag + "_click")) {
				v.setOnClickListener(new View.OnClickListener() {
					public void onClick(View clicked) {
						eventBA.raiseEvent(clicked, tag + "_click");
					}
				});
			}
		}
	}

	private static Field findField(Class<?> c, String name) {
		for (; c != null && c != Object.class; c = c.getSuperclass()) {
			try {
				return c.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		return null;
	}
}
