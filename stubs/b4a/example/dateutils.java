// Stand-in for the date utilities module: ticks shown as date and time in the current DateTime formats.
package b4a.example;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;

public class dateutils {
	public static String _tickstostring(BA ba, long ticks) {
		return DateTime.Date(ticks) + " " + DateTime.Time(ticks);
	}
}
