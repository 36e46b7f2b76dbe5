/*
 * Checks the launch screen's two paths, chosen by the first-loading flag in the Applications
 * singleton. When the flag is cleared, the splash forwards to MainActivity after a delay; when it
 * is set, the guide pages are shown and their buttons lead to login or registration.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.view.View;

import com.teldenor.app.common.Applications;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

    @Test
    public void returningLaunchGoesThroughTheSplashToMainActivity() {
        // Clearing the flag selects the splash path, so the guide layout stays hidden.
        Applications.getInstance().setFirstLoading(false);
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertEquals(View.GONE, loading.findViewById(R.id.guide_layout).getVisibility());
        // Nothing starts right away; MainActivity is started only after the splash delay.
        assertNull(shadowOf(loading).peekNextStartedActivity());

        long start = System.currentTimeMillis();
        Activity main = AppHost.follow(loading, 5000);
        // At least 1500 ms of wall-clock time passes while following the launch, which bounds the
        // splash delay from below.
        assertTrue(System.currentTimeMillis() - start >= 1500);
        assertTrue(main instanceof MainActivity);
        assertTrue(loading.isFinishing());
        // The main screen shows its four tab labels once it opens.
        assertTrue(AppHost.visibleTexts(main).containsAll(java.util.Arrays.asList("首页", "夜视", "服务", "我的")));
    }

    @Test
    public void firstLaunchShowsTheGuideAndItsLoginButtonEndsIt() {
        // The first-loading flag is not cleared here, so the guide is shown.
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        assertTrue(loading.findViewById(R.id.guide_layout).isShown());
        assertEquals(3, loading.pages.size());
        assertEquals(0, loading.currentIndex);

        loading.findViewById(R.id.button_logn).performClick();
        // The login button clears the flag, so the next launch skips the guide, as the second
        // LoadingActivity below confirms.
        assertFalse(Applications.getInstance().isFirstLoading());
        assertTrue(AppHost.follow(loading, 1000) instanceof MainActivity);

        LoadingActivity next = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertFalse(next.findViewById(R.id.guide_layout).isShown());
    }

    @Test
    public void guideRegisterButtonOpensRegistration() {
        LoadingActivity loading = Robolectric.buildActivity(LoadingActivity.class).setup().get();

        loading.findViewById(R.id.button_register).performClick();

        assertTrue(AppHost.follow(loading, 1000) instanceof com.teldenor.app.common.registerActivity);
    }
}
