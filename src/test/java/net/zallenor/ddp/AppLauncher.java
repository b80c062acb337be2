package net.zallenor.ddp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import net.zallenor.ddp.server.BackendServer;

/**
 * Starts the app as a launcher would, against the stand-in backend, and prints what the screen shows.
 * Not part of the normal test run (surefire excludes it); run it with
 *   mvn -q test -Dtest=AppLauncher [-Dlaunch.activity=net.zallenor.ddp.X] [-Dlaunch.seconds=3] (wait per screen)
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        // If launch.activity names a class, that class is started directly. Otherwise the first
        // MAIN/LAUNCHER match in the manifest is used.
        String named = System.getProperty("launch.activity");
        if (named != null && !named.isEmpty()) {
            intent = new Intent(app, Class.forName(named));
        } else {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            // Without a launcher entry there is nothing to start, so the run fails.
            if (found.isEmpty()) throw new AssertionError("no MAIN/LAUNCHER activity in the manifest");
            intent = new Intent(main).setClassName(app, found.get(0).activityInfo.name);
        }
        System.out.println("== application " + app.getClass().getName());
        // Seconds may be fractional: 0.5 waits 500 ms per screen.
        double seconds = Double.parseDouble(System.getProperty("launch.seconds", "3"));
        // follow the screens the way a person sees them: an activity that finishes after starting another
        // (splash, guide...) is replaced by the one it started, up to 5 times
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            System.out.println("== launching " + intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // let background work (HTTP on worker threads, posted back through Handlers) finish, and let
            // postDelayed work come due: real time passes and the main looper's fake clock follows it
            long until = System.currentTimeMillis() + (long) (1000 * seconds);
            while (System.currentTimeMillis() < until && !activity.isFinishing()) {
                // Services are run on every turn because a screen may start them at any point
                // while it loads.
                runStartedServices(app);
                long t0 = System.currentTimeMillis();
                Thread.sleep(20);
                // Advances the looper's clock by the real time that passed. For example, a 20 ms
                // sleep that took 23 ms lets delayed posts up to 23 ms come due.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(System.currentTimeMillis() - t0));
            }
            // Runs anything due when the loop ends on time or on finish.
            shadowOf(Looper.getMainLooper()).idle();
            // Uses peek because dumpScreen takes the next started activity off the queue.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            System.out.println(dumpScreen(activity));
            // The chain is followed only when this screen finished itself and started a component.
            // Otherwise it stops here.
            intent = activity.isFinishing() && next != null && next.getComponent() != null ? next : null;
        }
    }

    /** The host's part: each service the app has started is created and given its start command. */
    @SuppressWarnings("unchecked")
    static void runStartedServices(Application app) throws ClassNotFoundException {
        for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
            System.out.println("== service " + i.getComponent().getClassName());
            Robolectric.buildService((Class<? extends Service>) Class.forName(i.getComponent().getClassName()), i).create().startCommand(0, 1);
        }
    }

    /** What a person would see: the activity's visible views, the latest dialog and toast, the next started activity. */
    public static String dumpScreen(Activity activity) {
        StringBuilder sb = new StringBuilder();
        sb.append("== screen of ").append(activity.getClass().getName()).append(" title=\"").append(activity.getTitle()).append("\"\n");
        dump(activity.getWindow().getDecorView().findViewById(android.R.id.content), activity.getResources(), 0, sb);
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) {
            sb.append("== dialog\n");
            dump(d.getWindow().getDecorView(), activity.getResources(), 0, sb);
        }
        if (ShadowToast.getLatestToast() != null) sb.append("== toast \"").append(ShadowToast.getTextOfLatestToast()).append("\"\n");
        // This removes the intent from the activity's queue.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) sb.append("== started ").append(next).append('\n');
        return sb.toString();
    }

    static void dump(View v, Resources res, int depth, StringBuilder sb) {
        // GONE and INVISIBLE views are skipped along with all their children.
        if (v == null || v.getVisibility() != View.VISIBLE) return;
        for (int i = 0; i < depth; i++) sb.append("  ");
        sb.append(v.getClass().getSimpleName());
        if (v.getId() != View.NO_ID) {
            // An id with no resource entry is printed in hex.
            try { sb.append(" #").append(res.getResourceEntryName(v.getId())); } catch (Resources.NotFoundException e) { sb.append(" #0x").append(Integer.toHexString(v.getId())); }
        }
        if (v instanceof EditText) sb.append(" hint=\"").append(((EditText) v).getHint()).append('"');
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) sb.append(" \"").append(((TextView) v).getText()).append('"');
        if (v instanceof CompoundButton) sb.append(((CompoundButton) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) sb.append(" img=").append(((ImageView) v).getDrawable().getClass().getSimpleName());
        // Only leaf views are marked clickable, so container rows do not add noise.
        if (v.isClickable() && !(v instanceof ViewGroup)) sb.append(" (clickable)");
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), res, depth + 1, sb);
        }
    }
}
