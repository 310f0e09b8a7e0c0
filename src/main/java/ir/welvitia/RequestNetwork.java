/*
 * Holds one request's params, their encoding type and the host activity, and passes itself to the
 * shared RequestNetworkController, which reads these fields to build and send the call. Results
 * come back through RequestListener on the activity's UI thread.
 */
package ir.welvitia;

import android.app.Activity;
import java.util.HashMap;

public class RequestNetwork {
	HashMap<String, Object> params = new HashMap<>();
	int requestType = RequestNetworkController.REQUEST_PARAM;
	final Activity activity;

	public RequestNetwork(Activity activity) {
		this.activity = activity;
	}

	/**
	 * The map is stored as given, not copied, and is read only when startRequestNetwork builds the
	 * request.
	 */
	public void setParams(HashMap<String, Object> params, int requestType) {
		this.params = params;
		this.requestType = requestType;
	}

	public void startRequestNetwork(String method, String url, String tag, RequestListener requestListener) {
		RequestNetworkController.getInstance().execute(this, method, url, tag, requestListener);
	}

	public interface RequestListener {
		void onResponse(String tag, String response, HashMap<String, Object> responseHeaders);

		void onErrorResponse(String tag, String message);
	}
}
