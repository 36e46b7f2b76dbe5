package com.teldenor.app;

import android.app.Activity;
import android.widget.TextView;

import org.robolectric.shadows.ShadowToast;

import stubs.AppHost;

import static org.junit.Assert.assertTrue;

/** Test helpers: typing into and tapping a screen's views, and the toast an action leads to. */
public final class Screens {

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    /** Runs the action, then waits for the next toast (server round trips included) and returns its text. */
    public static String toastAfter(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        assertTrue("no toast", AppHost.idleUntil(() -> ShadowToast.shownToastCount() > before, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }
}
