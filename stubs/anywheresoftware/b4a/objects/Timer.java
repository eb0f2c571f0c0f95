// Stand-in for the B4A runtime's Timer: raises <EventName>_Tick on the main looper every Interval ms while enabled.
package anywheresoftware.b4a.objects;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;

public class Timer {
	private BA ba;
	private String event;
	private long interval;
	private boolean enabled;
	private Handler handler;
	private final Runnable tick = new Runnable() {
		public void run() {
			if (!enabled)
				return;
			handler.postDelayed(this, interval);
			ba.raiseEvent2(Timer.this, false, event, false);
		}
	};

	public void Initialize(BA ba, String eventName, long interval) {
		if (handler != null)
			handler.removeCallbacks(tick);
		this.ba = ba;
		this.event = eventName.toLowerCase() + "_tick";
		this.interval = interval;
		this.enabled = false;
		this.handler = new Handler(Looper.getMainLooper());
	}

	public void setEnabled(boolean value) {
		if (handler == null)
			throw new RuntimeException("Timer should first be initialized.");
		handler.removeCallbacks(tick);
		enabled = value;
		if (value)
			handler.postDelayed(tick, interval);
	}

	public void setInterval(long value) {
		interval = value;
		if (enabled)
			setEnabled(true);
	}
}
