/*
 * Checks the pieces the screen tests rely on: HttpRequests delivery of responses and errors,
 * persistence of UserSession, and JsonUtil list parsing. The request tests use a local JDK
 * HttpServer on a free port or a refused port, and wait for the callbacks by polling the main
 * looper.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import com.app.update.AbstractDialogErrorHandler;
import com.app.update.HttpRequests;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import net.zallenor.ddp.util.JsonUtil;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.util.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: requests, errors, the session. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void requestDeliversBodyOnMainThreadWithEncodedParams() throws Exception {
		// Port 0 makes the system choose a free port; the test reads it back from getAddress for
		// the base URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The handler echoes the decoded query string as JSON, so the body shows which
			// parameters reached the server.
			byte[] body = ("{\"q\":\"" + exchange.getRequestURI().getQuery() + "\"}").getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("key", "上海 路");
			params.put("p_index", 2);
			AtomicReference<String> body = new AtomicReference<>();
			AtomicReference<Thread> thread = new AtomicReference<>();
			// The request is asynchronous: the success callback records its thread and body, and
			// the error callback writes an error text so a failure also ends the wait.
			HttpRequests.requestWithBaseUrl(RuntimeEnvironment.getApplication(), "GET",
					"http://localhost:" + server.getAddress().getPort(), "/x.json", params, response -> {
						thread.set(Thread.currentThread());
						body.set(response);
					}, (code, message) -> body.set("error " + message));
			idleUntil(() -> body.get() != null);
			// The response must arrive on the main thread, where screens can touch views.
			assertSame(Looper.getMainLooper().getThread(), thread.get());
			// A key with a space and Chinese text survives the trip, so it must have been encoded
			// in the URL and decoded by the server.
			assertTrue(body.get(), body.get().contains("key=上海 路"));
			assertTrue(body.get(), body.get().contains("p_index=2"));
		} finally {
			// Stopped in finally so a failed assertion does not leave the port open.
			server.stop(0);
		}
	}

	@Test
	public void refusedConnectionReachesErrorHandler() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = ToastUtil.createLoadingDialog(activity);
		dialog.show();
		boolean[] finished = new boolean[1];
		// Port 1 on localhost refuses the connection, so the request fails right away.
		HttpRequests.requestWithBaseUrl(activity, "GET", "http://localhost:1", "/x.json", new HashMap<String, Object>(),
				response -> { }, new AbstractDialogErrorHandler(dialog) {
					// onFinish is overridden only to signal completion; the test then expects the
					// handler to have closed the dialog and shown the network toast.
					@Override
					public void onFinish() {
						finished[0] = true;
					}
				});
		idleUntil(() -> finished[0]);
		assertFalse(dialog.isShowing());
		assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sessionIsKeptInPreferences() {
		UserSession.getInstance().setUserId("u1");
		UserSession.getInstance().setLoggedIn(true);
		// The user id is expected in the "user_session" preferences file, read in private mode
		// (0).
		assertEquals("u1", RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).getString("userId", null));
		assertTrue(UserSession.getInstance().isLoggedIn());
		// A latitude that was never set reads as "0", which the coupon screens treat as having no
		// location.
		assertEquals("0", UserSession.getInstance().getLatitude());
	}

	@Test
	public void jsonListKeepsNestedArraysAsTextAndRejectsBadInput() {
		assertEquals("[{\"Text\":\"黄浦区\"}]",
				JsonUtil.parseList("[{\"Text\":\"上海市\",\"Districts\":[{\"Text\":\"黄浦区\"}]}]").get(0).get("Districts"));
		// Input that is not a JSON array yields null.
		assertNull(JsonUtil.parseList("null"));
	}
}
