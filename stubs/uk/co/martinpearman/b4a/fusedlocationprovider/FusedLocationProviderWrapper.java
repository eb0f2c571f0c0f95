// Stand-in for the fused location provider wrapper: Android's LocationManager (GPS provider) raising <prefix>_ events on a BA.
package uk.co.martinpearman.b4a.fusedlocationprovider;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.gps.LocationWrapper;
import java.util.List;

public class FusedLocationProviderWrapper {
	private BA ba;
	private String prefix;
	private LocationManager manager;
	private boolean connected;

	private final LocationListener listener = new LocationListener() {
		@Override public void onLocationChanged(Location l) { ba.raiseEvent(null, prefix + "_locationchanged", new LocationWrapper(l)); }
		@SuppressWarnings("deprecation") @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
		@Override public void onProviderEnabled(String provider) { }
		@Override public void onProviderDisabled(String provider) { }
	};

	public void Initialize(BA ba, String eventPrefix) {
		this.ba = ba;
		prefix = eventPrefix.toLowerCase();
		manager = (LocationManager) ba.context.getSystemService(Context.LOCATION_SERVICE);
	}

	/** Raises _connectionsuccess when the device has a location service, else _connectionfailed(errorCode). */
	public void Connect() {
		// Success only needs a LocationManager, and failure always carries code 1, unlike the
		// fused provider, which reports the outcome of a real connection to its location service.
		connected = manager != null;
		post(() -> {
			if (connected)
				ba.raiseEvent(null, prefix + "_connectionsuccess");
			else
				ba.raiseEvent(null, prefix + "_connectionfailed", 1);
		});
	}

	public void Disconnect() {
		RemoveLocationUpdates();
		connected = false;
	}

	public boolean IsConnected() { return connected; }

	/** Raises _locationsettingschecked(result): status 0 when the GPS provider is on, 6 (resolution required) when off. */
	public void CheckLocationSettings(List<LocationRequest> settingsRequest) {
		// Ignores the given requests and lets only the GPS provider's on/off state decide, unlike
		// the real check, which tests device settings against those requests.
		boolean on = manager != null && manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		LocationSettingsResult result = new LocationSettingsResult(new LocationSettingsStatus(on ? 0 : 6));
		post(() -> ba.raiseEvent(null, prefix + "_locationsettingschecked", result));
	}

	public void RequestLocationUpdates(LocationRequest request) {
		manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, request.interval, 0f, listener, Looper.getMainLooper());
	}

	public void RemoveLocationUpdates() {
		if (manager != null)
			manager.removeUpdates(listener);
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
