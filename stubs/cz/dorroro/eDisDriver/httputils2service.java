// Stand-in for the HTTP helper module: the one OkHttp client that runs every httpjob request, and main-looper posting.
package cz.dorroro.eDisDriver;

import android.os.Handler;
import android.os.Looper;
import okhttp3.OkHttpClient;

public class httputils2service {
	static final OkHttpClient client = new OkHttpClient();

	static void onMain(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
