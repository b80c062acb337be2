/*
 * Checks the building blocks the screens rely on: HttpRequests against a local HttpServer, the
 * dialog-closing error handler on a refused connection, and the measuring and placing done by
 * WordWrapViewGroup and SharingLayout. It also checks UserSession persistence and
 * JsonUtil.parseList. No test starts BackendServer. The request tests pump the main looper with
 * idleUntil until a callback has fired.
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
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;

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
import net.zallenor.ddp.view.SharingLayout;
import net.zallenor.ddp.view.WordWrapViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the jobs rest on: requests, errors, layouts, the session. */
@RunWith(RobolectricTestRunner.class)
public class FoundationTest {

	@Test
	public void requestDeliversBodyOnMainThreadWithEncodedParams() throws Exception {
		// Port 0 lets the system pick a free port, which the URL below reads back from
		// getAddress().
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The handler echoes the query as JSON. getQuery() returns it decoded, so the checks
			// see the original text and space whatever escaping went over the wire.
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
			// The error callback also fills body, so a failed request still ends the wait and its
			// message shows in the assertion text.
			HttpRequests.requestWithBaseUrl(RuntimeEnvironment.getApplication(), "GET",
					"http://localhost:" + server.getAddress().getPort(), "/x.json", params, response -> {
						thread.set(Thread.currentThread());
						body.set(response);
					}, (code, message) -> body.set("error " + message));
			idleUntil(() -> body.get() != null);
			assertSame(Looper.getMainLooper().getThread(), thread.get());
			assertTrue(body.get(), body.get().contains("key=上海 路"));
			assertTrue(body.get(), body.get().contains("p_index=2"));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void refusedConnectionReachesErrorHandler() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Dialog dialog = ToastUtil.createLoadingDialog(activity);
		dialog.show();
		boolean[] finished = new boolean[1];
		// Port 1 on localhost is expected to have no listener, so only the error path can finish
		// this request.
		HttpRequests.requestWithBaseUrl(activity, "GET", "http://localhost:1", "/x.json", new HashMap<String, Object>(),
				response -> { }, new AbstractDialogErrorHandler(dialog) {
					@Override
					public void onFinish() {
						finished[0] = true;
					}
				});
		idleUntil(() -> finished[0]);
		assertFalse(dialog.isShowing());
		// Besides calling onFinish, the failure must close the dialog given to the handler and
		// show this toast.
		assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrapAndGridLayoutsPlaceRowsByTheirTallestVisibleChild() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// 热门搜索的换行布局：在父布局中偏移放置，高度随内容
		WordWrapViewGroup words = new WordWrapViewGroup(activity);
		View tall = box(activity, 60, 40), gone = box(activity, 60, 20), wrapped = box(activity, 60, 20);
		gone.setVisibility(View.GONE);
		for (View v : new View[] {box(activity, 60, 20), tall, gone, wrapped}) {
			words.addView(v);
		}
		words.measure(MeasureSpec.makeMeasureSpec(150, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Trace: the first box sits at 8 and tall at 8+60+8=76. Wrapped would end at
		// 76+60+8+60=204, past 150, so it opens row two. A row is as tall as its tallest visible
		// child, 40, so the height is 8+40+8+20=76.
		assertEquals(76, words.getMeasuredHeight());
		words.layout(100, 50, 250, 126);
		assertEquals(76, tall.getLeft());
		// Left 8 shows the GONE child took no width. Child positions stay relative to the group
		// even though it was laid out at (100, 50).
		assertEquals(8, wrapped.getLeft());
		assertEquals(56, wrapped.getTop());
		// 礼品分类的四列布局：宽度自适应、上下留白，最后一个隐藏时仍算上不满的一行
		SharingLayout grid = new SharingLayout(activity, null);
		grid.setPadding(0, 10, 0, 10);
		for (int h : new int[] {20, 40, 20, 20, 30, 20}) {
			grid.addView(box(activity, 0, h), new SharingLayout.SharingLayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0));
		}
		grid.getChildAt(5).setVisibility(View.GONE);
		grid.measure(MeasureSpec.makeMeasureSpec(400, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		assertEquals(400, grid.getMeasuredWidth());
		// 10 padding + 40 (row one's tallest) + 30 (row two's tallest) + 10 padding = 90.
		assertEquals(90, grid.getMeasuredHeight());
		grid.layout(0, 0, 400, 90);
		// The fifth child opens row two at 10+40=50.
		assertEquals(50, grid.getChildAt(4).getTop());
	}

	private static View box(Activity activity, int width, int height) {
		View v = new View(activity);
		v.setMinimumWidth(width);
		v.setMinimumHeight(height);
		return v;
	}

	@Test
	public void sessionIsKeptInPreferences() {
		UserSession.getInstance().setUserId("u1");
		UserSession.getInstance().setLoggedIn(true);
		// Setters write straight through to the user_session preferences.
		assertEquals("u1", RuntimeEnvironment.getApplication().getSharedPreferences("user_session", 0).getString("userId", null));
		assertTrue(UserSession.getInstance().isLoggedIn());
		// An unset latitude reads as "0".
		assertEquals("0", UserSession.getInstance().getLatitude());
	}

	@Test
	public void jsonListKeepsNestedArraysAsTextAndRejectsBadInput() {
		assertEquals("[{\"Text\":\"黄浦区\"}]",
				JsonUtil.parseList("[{\"Text\":\"上海市\",\"Districts\":[{\"Text\":\"黄浦区\"}]}]").get(0).get("Districts"));
		// The JSON literal null gives null rather than an empty list.
		assertNull(JsonUtil.parseList("null"));
	}
}
