/*
 * Runs app screens against BackendServer, which is started before each test, and checks what they
 * show once the server's answers arrive. The second test seeds UserSession with a saved auto-login
 * that the server has no login for. It then expects the screen to log in again and repeat its
 * request by itself.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.zallenor.ddp.server.BackendServer;
import net.zallenor.ddp.util.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own requests and response handlers against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

	@Before
	public void startServer() {
		BackendServer.start();
	}

	@Test
	public void commentsOfAGiftComeFromTheServer() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftComments.class).putExtra("scode", "P1001");
		GiftComments screen = Robolectric.buildActivity(GiftComments.class, intent).setup().get();
		idleUntil(() -> texts(screen).contains("煮饭很香，物流也快"));
	}

	@Test
	public void expiredSessionLogsInAgainAndRepeatsTheRequest() throws Exception {
		// a session kept from an earlier start: the server has no live login for it
		UserSession.getInstance().setUserId("10001");
		UserSession.getInstance().setLoggedIn(true);
		UserSession.getInstance().setAutoLogin(true);
		UserSession.getInstance().setUserName("张三");
		UserSession.getInstance().setPassword("123456");
		ReceiveDetail screen = Robolectric.buildActivity(ReceiveDetail.class).setup().get();
		// The phone number comes only from the repeated request's reply, so seeing it proves the
		// fresh login went through.
		idleUntil(() -> texts(screen).contains("13800000002"));
		// No screen may be started, so the session failure must not fall back to the login screen.
		assertNull(shadowOf(screen).getNextStartedActivity());
		// The login request the server recorded must not hold the stored password as plain text.
		assertFalse(BackendServer.query("/user/login.json").contains("123456"));
	}
}
