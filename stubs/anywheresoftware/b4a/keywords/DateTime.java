// Stand-in for the B4A runtime's DateTime keywords: process-wide date and time formats over SimpleDateFormat.
package anywheresoftware.b4a.keywords;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class DateTime {
	public static final long TicksPerSecond = 1000L;
	public static final long TicksPerMinute = 60 * TicksPerSecond;

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");
	private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");

	public static long getNow() {
		return System.currentTimeMillis();
	}

	public static synchronized void setDateFormat(String pattern) {
		dateFormat = new SimpleDateFormat(pattern);
	}

	public static synchronized void setTimeFormat(String pattern) {
		timeFormat = new SimpleDateFormat(pattern);
	}

	public static synchronized String Date(long ticks) {
		return dateFormat.format(new java.util.Date(ticks));
	}

	public static synchronized String Time(long ticks) {
		return timeFormat.format(new java.util.Date(ticks));
	}

	/** Parses with the current date format; throws when the text does not fit it. */
	public static synchronized long DateParse(String date) throws ParseException {
		return dateFormat.parse(date).getTime();
	}
}
