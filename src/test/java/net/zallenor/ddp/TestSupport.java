package net.zallenor.ddp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Waiting for work that worker threads post back to the main looper, what a screen shows, and doing on it what a user does. */
public class TestSupport {

	/** Runs the main looper, moving its clock with real time, until cond holds. */
	public static void idleUntil(BooleanSupplier cond) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 15000;
		while (!cond.getAsBoolean()) {
			if (System.currentTimeMillis() > deadline) {
				fail("timed out");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** Logs in on the Login screen as a user does; the stand-in server keeps the login for the rest of the JVM. */
	public static void login(String name, String pwd) throws InterruptedException {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		type(login, R.id.username, name);
		type(login, R.id.password, pwd);
		login.findViewById(R.id.login).performClick();
		idleUntil(login::isFinishing);
	}

	/** The intent of the next activity that from started, waiting until it has started one. */
	public static Intent startedIntent(Activity from) throws InterruptedException {
		idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/** The next activity that from started (waiting for it), checked to be cls and built from its intent as the app starts it. */
	public static <T extends Activity> T started(Activity from, Class<T> cls) throws InterruptedException {
		return start(startedIntent(from), cls);
	}

	/** The activity that intent starts, checked to be cls and built from the intent as the app starts it. */
	public static <T extends Activity> T start(Intent intent, Class<T> cls) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Switches Main to the tab of that tag as a user does, and runs what the switch posted to the main looper. */
	public static void tab(Main main, String tag) {
		main.findViewById(R.id.tabs).findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Main as Loading starts it, switched to the tab of that tag. */
	public static Main mainTab(String tag) {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		tab(main, tag);
		return main;
	}

	/** Types text into the EditText of that id, as a user does. */
	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Clicks where a screen shows exactly that text, as a user does: the nearest layer with a click listener, or the row of a list as a list item. */
	public static void tap(Activity activity, String text) {
		View v = find(activity.getWindow().getDecorView(), text);
		if (v == null) {
			throw new AssertionError("no \"" + text + "\" on the screen:\n" + texts(activity));
		}
		while (!v.hasOnClickListeners()) {
			View parent = (View) v.getParent();
			if (parent instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) parent;
				int pos = list.getPositionForView(v);
				list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				return;
			}
			v = parent;
		}
		v.performClick();
	}

	/** The visible TextView in a view tree that shows exactly that text; null if there is none. */
	public static View find(View v, String text) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View found = find(((ViewGroup) v).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The row of a list (one of its children) whose texts contain that text; null while there is none. */
	public static View row(ViewGroup list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (texts(list.getChildAt(i)).contains(text)) {
				return list.getChildAt(i);
			}
		}
		return null;
	}

	/** The user scrolls the list to its last row and lets go: its scroll listener hears what a real scroll tells it. */
	public static void scrollToEnd(AbsListView list) {
		AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
		int count = list.getAdapter().getCount();
		listener.onScroll(list, count - 1, 1, count);
		listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** The texts of the latest dialog while it shows, one per line; empty when none shows. */
	public static String dialogTexts() {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? texts(d.getWindow().getDecorView()) : "";
	}

	/** The texts of the visible TextViews of a screen, one per line. */
	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The texts of the visible TextViews of a view tree, one per line. */
	public static String texts(View view) {
		StringBuilder sb = new StringBuilder();
		texts(view, sb);
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}
}
