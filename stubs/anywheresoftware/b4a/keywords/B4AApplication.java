// Stand-in for the B4A runtime's Application keyword object: the app's package name and label.
package anywheresoftware.b4a.keywords;

import android.content.Context;

import anywheresoftware.b4a.BA;

public class B4AApplication {
	public static String getPackageName() {
		return BA.applicationContext.getPackageName();
	}

	public static String getLabelName() {
		Context ctx = BA.applicationContext;
		return String.valueOf(ctx.getApplicationInfo().loadLabel(ctx.getPackageManager()));
	}
}
