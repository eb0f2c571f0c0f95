// Stand-in for the B4A runtime's RuntimePermissions: permission checks and the app's external files folder.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.content.pm.PackageManager;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
	public static final String PERMISSION_ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";

	public boolean Check(String permission) {
		return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** The app's external files folder sub (created); the internal files folder when there is no external storage. */
	public String GetSafeDirDefaultExternal(String subFolder) {
		Context ctx = BA.applicationContext;
		java.io.File[] dirs = ctx.getExternalFilesDirs(null);
		java.io.File d = dirs.length > 0 && dirs[0] != null ? new java.io.File(dirs[0], subFolder) : null;
		if (d == null)
			d = new java.io.File(ctx.getFilesDir(), subFolder);
		d.mkdirs();
		return d.getAbsolutePath();
	}
}
