/*
 * Sends real requests through RequestNetwork to a local HTTP server that echoes back the method,
 * query and body. It checks how params are encoded and how failures are reported. Each request
 * uses a fresh listener hosted by a ChatActivity, and the test waits until either an answer or an
 * error has been recorded.
 */
package ir.welvitia;

import static ir.welvitia.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.sun.net.httpserver.HttpServer;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestNetworkTest {
	private HttpServer server;
	private String url;
	private Activity activity;
	private final AtomicReference<String> answer = new AtomicReference<>();
	private final AtomicReference<String> error = new AtomicReference<>();

	/** Answers each request with its method, query and body. */
	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which is read back when url is built.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// getQuery gives the decoded query, or null when the request has none.
			byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
		activity = Robolectric.buildActivity(ChatActivity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private void request(String method, String address, int type) throws Exception {
		// Both results are cleared so that the wait below ends on this request's outcome only.
		answer.set(null);
		error.set(null);
		RequestNetwork network = new RequestNetwork(activity);
		HashMap<String, Object> params = new HashMap<>();
		// The value contains a space, so the three encodings can be told apart.
		params.put("q", "a b");
		network.setParams(params, type);
		network.startRequestNetwork(method, address, "tag", new RequestNetwork.RequestListener() {
			@Override
			public void onResponse(String tag, String response, HashMap<String, Object> headers) {
				assertEquals("tag", tag);
				answer.set(response);
			}

			@Override
			public void onErrorResponse(String tag, String message) {
				error.set(String.valueOf(message));
			}
		});
		idleUntil(() -> answer.get() != null || error.get() != null);
	}

	@Test
	public void paramsGoAsQueryFormOrJsonBody() throws Exception {
		request("GET", url, RequestNetworkController.REQUEST_PARAM);
		// GET carries the decoded query and an empty body, hence the trailing space.
		assertEquals("GET q=a b ", answer.get());
		request("POST", url, RequestNetworkController.REQUEST_PARAM);
		// POST with REQUEST_PARAM has no query, and its form body writes the space as %20.
		assertEquals("POST null q=a%20b", answer.get());
		request("POST", url, 1);
		// Any type other than REQUEST_PARAM, here 1, sends the params as a JSON body.
		assertEquals("POST null {\"q\":\"a b\"}", answer.get());
	}

	@Test
	public void unreachableServerAndBadAddressAreErrors() throws Exception {
		server.stop(0);
		// With the server stopped, the connection fails and onFailure reports it.
		request("GET", url, 0);
		assertNotNull(error.get());
		// An empty address fails to parse before any call is made.
		request("GET", "", 0);
		assertNotNull(error.get());
		// Neither of the two requests reaches onResponse.
		assertTrue(answer.get() == null);
	}
}
