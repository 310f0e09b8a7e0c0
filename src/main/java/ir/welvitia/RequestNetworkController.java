/*
 * Builds an OkHttp request from a RequestNetwork's params and sends it asynchronously through one
 * shared client, then reports to the listener on the activity's UI thread. With REQUEST_PARAM the
 * params become the query for GET and a form body otherwise; any other type sends them as JSON. A
 * failure to build the request and a network failure both reach onErrorResponse. Any response that
 * arrives, whatever its status code, goes to onResponse with its body text and headers.
 */
package ir.welvitia;

import com.google.gson.Gson;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RequestNetworkController {
	/** Params go as the URL's query (GET) or as a form body; any other type sends them as a JSON body. */
	public static final int REQUEST_PARAM = 0;

	private static RequestNetworkController instance;
	private final OkHttpClient client = new OkHttpClient();

	/**
	 * Synchronized so that two threads calling at the same time cannot create two instances, each
	 * with its own client.
	 */
	public static synchronized RequestNetworkController getInstance() {
		if (instance == null) {
			instance = new RequestNetworkController();
		}
		return instance;
	}

	public void execute(final RequestNetwork requestNetwork, String method, String url, final String tag, final RequestNetwork.RequestListener requestListener) {
		Request request;
		try {
			HttpUrl httpUrl = HttpUrl.get(url);
			RequestBody body = null;
			if (requestNetwork.requestType == REQUEST_PARAM && method.equals("GET")) {
				HttpUrl.Builder query = httpUrl.newBuilder();
				for (Map.Entry<String, Object> param : requestNetwork.params.entrySet()) {
					// Each value is turned into text with String.valueOf, so a null value is sent
					// as "null".
					query.addQueryParameter(param.getKey(), String.valueOf(param.getValue()));
				}
				httpUrl = query.build();
			} else if (requestNetwork.requestType == REQUEST_PARAM) {
				FormBody.Builder form = new FormBody.Builder();
				for (Map.Entry<String, Object> param : requestNetwork.params.entrySet()) {
					form.add(param.getKey(), String.valueOf(param.getValue()));
				}
				body = form.build();
			} else {
				body = RequestBody.create(new Gson().toJson(requestNetwork.params), MediaType.get("application/json"));
			}
			// GET never gets a body, even when one was built, because OkHttp rejects a body on
			// GET.
			request = new Request.Builder().url(httpUrl).method(method, method.equals("GET") ? null : body).build();
		} catch (Exception e) {
			requestNetwork.activity.runOnUiThread(() -> requestListener.onErrorResponse(tag, e.getMessage()));
			return;
		}
		client.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				requestNetwork.activity.runOnUiThread(() -> requestListener.onErrorResponse(tag, e.getMessage()));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// The body is read in full here on OkHttp's worker thread, before the response is
				// closed, so only plain values cross to the UI thread.
				final String body = response.body().string();
				final HashMap<String, Object> headers = new HashMap<>();
				for (String name : response.headers().names()) {
					// For a header sent more than once, header(name) keeps only the last value.
					headers.put(name, response.header(name));
				}
				response.close();
				requestNetwork.activity.runOnUiThread(() -> requestListener.onResponse(tag, body, headers));
			}
		});
	}
}
