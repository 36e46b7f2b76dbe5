/*
 * The host side of running the app under Robolectric, as Android would: idling the main looper
 * while the app's threads work, starting the activity an activity asked for, reading what a
 * screen shows, destroying a screen, and the system's broadcast that a network is connected. Used
 * by the start command (StartApp) and the tests.
 */
package stubs;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

public final class AppHost {

    /**
     * Runs the main looper until the condition holds, its clock moving on with the real one, so
     * that delayed messages come due; false when timeoutMs passes first.
     */
    public static boolean idleUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * What Android does when a network comes up: the sticky CONNECTIVITY_ACTION broadcast, which a
     * receiver registered later is handed at once. Robolectric sends none of its own.
     */
    public static void networkConnected() {
        // The intent carries no extras, unlike Android's, which names the network in
        // EXTRA_NETWORK_INFO and EXTRA_NETWORK_TYPE; a receiver that reads EXTRA_NO_CONNECTIVITY
        // gets its default.
        RuntimeEnvironment.getApplication()
                .sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Waits for the activity that from starts next and brings it up; null when none is started. */
    public static Activity follow(Activity from, long timeoutMs) {
        if (!idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, timeoutMs)) {
            return null;
        }
        Intent intent = shadowOf(from).getNextStartedActivity();
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            // from stays resumed here, while Android pauses it before the new activity resumes;
            // calling destroy on it does that pause later.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * What Android does with a screen that finished once the next one is up, or with the screens
     * left open when the app is left: pauses, stops and destroys it.
     */
    public static void destroy(Activity screen) {
        Instrumentation host = InstrumentationRegistry.getInstrumentation();
        host.callActivityOnPause(screen);
        host.callActivityOnStop(screen);
        host.callActivityOnDestroy(screen);
    }

    /** The texts of the TextViews (buttons and inputs included) that are on screen. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0) {
                text = ((TextView) view).getHint();
            }
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
