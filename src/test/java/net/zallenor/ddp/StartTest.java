/*
 * Drives a first start under Robolectric against the local BackendServer. Loading must finish and
 * start Guide. A click in Guide's pager must start Main, which is built from that intent. Main
 * must show the home page text, and a recreate must still leave one child in its body.
 */
package net.zallenor.ddp;

import static net.zallenor.ddp.TestSupport.idleUntil;
import static net.zallenor.ddp.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import net.zallenor.ddp.server.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: Loading checks the version, the guide shows on a first start, then Main with the home page, which a re-creation keeps single. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsGuideThenHomePageFromServer() throws Exception {
		// The server is started before any activity, so their requests get answers.
		BackendServer.start();
		Loading loading = Robolectric.buildActivity(Loading.class).setup().get();
		// Loading finishes only after work posted back to the main looper, so the looper is run
		// until then.
		idleUntil(() -> loading.isFinishing());
		Intent next = shadowOf(loading).getNextStartedActivity();
		assertEquals(Guide.class.getName(), next.getComponent().getClassName());

		Guide guide = Robolectric.buildActivity(Guide.class, next).setup().get();
		guide.outPager.setCurrentItem(3);
		// The pager holds no view with id button until such a page has been added, so the loop
		// waits for it.
		idleUntil(() -> guide.outPager.findViewById(R.id.button) != null);
		// The click goes to the button in the pager's last child view, not to the first match
		// anywhere in the pager.
		guide.outPager.getChildAt(guide.outPager.getChildCount() - 1).findViewById(R.id.button).performClick();
		next = shadowOf(guide).getNextStartedActivity();
		assertEquals(Main.class.getName(), next.getComponent().getClassName());

		// The controller is kept so the same Main can be recreated below.
		ActivityController<Main> controller = Robolectric.buildActivity(Main.class, next).setup();
		Main main = controller.get();
		idleUntil(() -> texts(main).contains("数码家电"));
		// 重建后（如旋转）恢复的标签页不再叠一个新的
		ViewGroup body = (ViewGroup) controller.recreate().get().findViewById(R.id.body);
		assertEquals(1, body.getChildCount());
	}
}
