// Stand-in for the HTTP job class: one request sent through OkHttp that raises JobDone(job) on its target when answered.
package cz.dorroro.eDisDriver;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class httpjob {
	public BA ba;
	public String _jobname = "";
	public boolean _success;
	public String _errormessage = "";
	public JobResponse _response = new JobResponse();
	private Object target;
	private final JobRequest request = new JobRequest();
	private String body = "";

	/** Headers and content type applied when the request is sent. */
	public static class JobRequest {
		private String contentType = "application/x-www-form-urlencoded";
		private final Map<String, String> headers = new LinkedHashMap<>();

		public void SetContentType(String type) { contentType = type; }
		public void SetHeader(String name, String value) { headers.put(name, value); }
	}

	/** The answer: status code (-1 without a connection) and the body of a non-2xx answer. */
	public static class JobResponse {
		private int status;
		private String errorBody = "";

		public int getStatusCode() { return status; }
		public String getErrorResponse() { return errorBody; }
	}

	public String _initialize(BA parent, String name, Object target) {
		ba = new BA(parent, this, null, "cz.dorroro.eDisDriver.httpjob");
		_jobname = name;
		this.target = target;
		return "";
	}

	public String _poststring(String url, String text) { send(url, text); return ""; }

	public String _download(String url) { send(url, null); return ""; }

	public JobRequest _getrequest() { return request; }

	public String _getstring() { return body; }

	/**
	 * Release here only clears the answer text held in memory. In the B4X OkHttpUtils2 library,
	 * Release also deletes the temporary file the answer was saved to, and GetString reads that
	 * file instead of a field.
	 */
	public String _release() { body = ""; return ""; }

	// Built once the caller's current main-looper task ends, so its SetHeader/SetContentType and WaitFor come first.
	private void send(String url, String text) {
		httputils2service.onMain(() -> {
			Request req;
			try {
				Request.Builder b = new Request.Builder().url(url);
				for (Map.Entry<String, String> h : request.headers.entrySet())
					b.header(h.getKey(), h.getValue());
				if (text != null)
					b.post(RequestBody.create(MediaType.parse(request.contentType), text));
				req = b.build();
			} catch (IllegalArgumentException e) {
				finish(-1, "", e.toString());
				return;
			}
			httputils2service.client.newCall(req).enqueue(new Callback() {
				@Override public void onFailure(Call call, IOException e) { finish(-1, "", e.toString()); }
				@Override public void onResponse(Call call, Response r) {
					try (Response res = r) {
						String s = res.body().string();
						finish(res.code(), s, res.isSuccessful() ? "" : s);
					} catch (IOException e) {
						onFailure(call, e);
					}
				}
			});
		});
	}

	private void finish(int status, String text, String error) {
		httputils2service.onMain(() -> {
			_success = status >= 200 && status < 300;
			_response.status = status;
			_response.errorBody = _success ? "" : text;
			_errormessage = error;
			body = text;
			Common.CallSubDelayed2(ba, target, "JobDone", this);
		});
	}
}
