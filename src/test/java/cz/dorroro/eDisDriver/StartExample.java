/*
 * Launches the app under Robolectric, logs in with fixed credentials and prints the current screen
 * before and after. After login it waits until main is the current activity, starter._isworking is
 * true and main's _carselect spinner has an adapter. Printing walks the window's view tree
 * depth-first and prints only views whose tag is a String.
 */
package cz.dorroro.eDisDriver;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app under Robolectric against the dispatch API stand-in and prints what each screen
 * shows while the stand-in's driver "novak" logs in. Run: mvn test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost().launch();
		print(host, "Start");
		LoginTest.logIn(host, "novak", "heslo1");
		host.waitFor(() -> host.current() instanceof main && starter._isworking && main.mostCurrent._carselect.getAdapter() != null);
		print(host, "After logging in");
		host.stop();
	}

	static void print(AppHost host, String title) {
		System.out.println("== " + title + ": " + host.current().getClass().getSimpleName() + " ==");
		print(host.current().getWindow().getDecorView());
	}

	static void print(View v) {
		// An invisible or gone view is skipped together with all its children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v.getTag() instanceof String) {
			// An empty TextView shows its hint in parentheses. A Spinner shows its selected item
			// instead, printed as "null" when nothing is selected.
			String text = v instanceof TextView ? ((TextView) v).getText() + "" : "";
			if (v instanceof TextView && text.isEmpty() && ((TextView) v).getHint() != null)
				text = "(" + ((TextView) v).getHint() + ")";
			if (v instanceof Spinner)
				text = String.valueOf(((Spinner) v).getSelectedItem());
			System.out.println("  " + v.getTag() + (text.isEmpty() ? "" : ": " + text));
		}
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}
