// Stand-in for the GPS library's location wrapper over android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

public class LocationWrapper {
	private final Location location;

	public LocationWrapper(Location location) { this.location = location; }

	public double getLatitude() { return location.getLatitude(); }

	public double getLongitude() { return location.getLongitude(); }

	public long getTime() { return location.getTime(); }
}
