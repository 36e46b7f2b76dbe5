/*
 * Drives Robolectric activities the way a user would and waits on the stub backend through
 * AppHost.idleUntil, so tests can run from registration through login to the car screens. Most
 * helpers assert as they go, so a failed tap, a missing toast or the wrong toast text fails the
 * calling test at that step. Toast checks compare the count before and after an action, so an
 * older toast is never taken for the new one.
 */
package com.teldenor.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldenor.app.common.ForgetPasswordActivity;
import com.teldenor.app.common.LoginActivity;
import com.teldenor.app.common.registerActivity;
import com.teldenor.app.fujiabao.AddCarActivity;
import com.teldenor.app.fujiabao.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.AppHost;
import stubs.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: typing into and tapping a screen's views, and the toast an action leads to. */
public final class Screens {

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    public static void click(View parent, int id) {
        // performClick returns false when the view has no click listener, so the assertion catches
        // a tap on a dead view. A missing id throws NullPointerException instead.
        assertTrue(parent.findViewById(id).performClick());
    }

    /** Runs the action, then waits for the next toast (server round trips included) and returns its text. */
    public static String toastAfter(Runnable action) {
        int before = ShadowToast.shownToastCount();
        action.run();
        // Polls for up to 10000 ms. For example, with 2 toasts shown before, it waits for a third
        // and returns that toast's text.
        assertTrue("no toast", AppHost.idleUntil(() -> ShadowToast.shownToastCount() > before, 10000));
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login screen and returns the toast that follows. */
    public static String login(Activity login, String phone, String password) {
        type(login, R.id.login_phone_num, phone);
        type(login, R.id.login_password, password);
        return toastAfter(() -> click(login, R.id.login_button));
    }

    /** Logs in as phone on a new login screen, which must succeed. */
    public static void loginAs(String phone, String password) {
        assertEquals("登录成功！", login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone, password));
    }

    /** A phone number no other test uses. */
    public static String newPhone() {
        // Takes microseconds modulo 10^8 and pads them to eight digits: 123456789012 µs gives
        // "13956789012", an 11-digit number starting with 1.
        return "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
    }

    /** Taps the code button as a user would a while after the last tap (its guard is one second). */
    public static String requestCode(Activity screen, String phone) {
        type(screen, R.id.register_phone_num, phone);
        try {
            // The last-tap time is a static field, so setting it to 0 makes the one-second guard
            // pass. The field name must match the screen's class.
            java.lang.reflect.Field lastTap = screen instanceof registerActivity
                    ? registerActivity.class.getDeclaredField("lastClickTime")
                    : ForgetPasswordActivity.class.getDeclaredField("lastCodeRequestTime");
            lastTap.setAccessible(true);
            lastTap.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return toastAfter(() -> click(screen, R.id.get_verification_code));
    }

    /** Registers phone through the registration screen, which leaves it logged in. */
    public static void register(BackendServer server, String phone, String password) {
        registerActivity screen = Robolectric.buildActivity(registerActivity.class).setup().get();
        assertEquals("验证码已发送！", requestCode(screen, phone));
        // The code is read from the stub server only after the send toast, so it exists by then.
        type(screen, R.id.register_identifying_code, server.lastCode(phone));
        type(screen, R.id.register_password0, password);
        assertEquals("注册成功！", toastAfter(() -> click(screen, R.id.register_submit)));
        // destroyed as the system destroys a finished screen: this stops its countdown, whose ticks would
        // otherwise reach the main thread while a later test sets up
        AppHost.destroy(screen);
    }

    /** The add screen with this plate and the type as the type picker returns it. */
    public static AddCarActivity prepareAdd(String plate, int brandId, String brand, int seriesId, String series) {
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        Intent picked = new Intent().putExtra("CarTypeId", brandId).putExtra("CarTypeName", brand)
                .putExtra("CarSeriesId", seriesId).putExtra("CarSeriesName", series);
        click(add, R.id.add_car_select_car_type);
        // Simulates the type picker by answering the activity that the type button started, using
        // RESULT_OK and the four extras, so no picker screen runs.
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, picked);
        type(add, R.id.add_car_input_car_num_text, plate);
        return add;
    }

    public static void addCar(String plate, int brandId, String brand, int seriesId, String series) {
        AddCarActivity add = prepareAdd(plate, brandId, brand, seriesId, series);
        // Asserts the exact success toast, so a rejected plate or car type fails here.
        assertEquals("添加汽车成功！", toastAfter(() -> click(add, R.id.add_car_submit)));
    }

    /** Starts a list screen and waits until it shows rows in its container or its empty view. */
    public static <T extends Activity> T openList(Class<T> type, int containerId, int emptyId) {
        T list = Robolectric.buildActivity(type).setup().get();
        // Passes as soon as either rows or the empty view appear, without telling which one, so
        // callers must check.
        assertTrue(AppHost.idleUntil(() -> rows(list, containerId).size() > 0
                || list.findViewById(emptyId).getVisibility() == View.VISIBLE, 10000));
        return list;
    }

    /** The rows a list screen shows in its container. */
    public static List<View> rows(Activity list, int containerId) {
        ViewGroup container = list.findViewById(containerId);
        List<View> rows = new ArrayList<>();
        // Only direct children of the container count as rows.
        for (int i = 0; i < container.getChildCount(); i++) {
            rows.add(container.getChildAt(i));
        }
        return rows;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Whether the view is set visible (its parents aside). */
    public static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
