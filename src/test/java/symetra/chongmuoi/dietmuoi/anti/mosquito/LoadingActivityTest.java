/*
 * Follows the app from the launcher activity, found through the package manager's launch intent
 * rather than by class name, into MainActivity. The test advances Robolectric's main looper to
 * check the progress bar a quarter of the way through and the hand-off at ten seconds in total. It
 * then builds MainActivity from the intent that was started and checks its first frequency label.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    /** The app's start: the launcher activity, as Android finds it, followed into MainActivity. */
    @Test
    public void launcherLoadsForTenSecondsThenOpensMainScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity loading = Robolectric.buildActivity(launcher, launch).setup().get();

        // 2500 of 10000 ms is a quarter, so the bar must read 25.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(25, ((ProgressBar) loading.findViewById(R.id.load_time)).getProgress());

        // 2500 + 7500 = 10000 ms, so the loading screen has now started MainActivity and finished
        // itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500));
        Intent next = shadowOf(loading).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(loading.isFinishing());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The first tone, progress 1, is labelled 10 MHz.
        assertEquals("10 MHz", ((TextView) main.findViewById(R.id.txt_mhz)).getText().toString());
    }
}
