// Stand-in for the phone library: the SDK level, and a partial wake lock through PowerManager.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import anywheresoftware.b4a.BA;

public class Phone {
	public int getSdkVersion() { return Build.VERSION.SDK_INT; }

	/** Keeps the CPU running while held. */
	public static class PhoneWakeState {
		private PowerManager.WakeLock lock;

		public void PartialLock(BA ba) {
			if (lock == null)
				lock = ((PowerManager) ba.context.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "eDisDriver:partial");
			if (!lock.isHeld())
				lock.acquire();
		}

		public void ReleasePartialLock() {
			if (lock != null && lock.isHeld())
				lock.release();
		}
	}
}
