/*
 * Robolectric tests for the main screen's tabs: the home tab with city, traffic limit, weather,
 * oil prices and violation summary, then the services tab and the me tab, and the path from the
 * splash through login to home. setUp starts the stub backend and marks the network connected.
 * openMain records every main screen it builds so the @After hook can destroy them and close the
 * camera session. Tests that need another network or location state change the Robolectric shadows
 * or the location.city system property before opening the screen.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.LoginActivity;
import com.teldenor.app.common.NetworkActivity;
import com.teldenor.app.fujiabao.activity.BaiKeActivity;
import com.teldenor.app.fujiabao.activity.BaoYangActivity;
import com.teldenor.app.fujiabao.activity.JiuYanActivity;
import com.teldenor.app.fujiabao.activity.WeiZhangActivity;

import com.zennora.icamera.CameraSession;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubs.AppHost;
import stubs.BackendServer;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.login;
import static com.teldenor.app.Screens.loginAs;
import static com.teldenor.app.Screens.newPhone;
import static com.teldenor.app.Screens.prepareAdd;
import static com.teldenor.app.Screens.register;
import static com.teldenor.app.Screens.text;
import static com.teldenor.app.Screens.toastAfter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabJobsTest {

    /**
     * Stub backend; tests that need an account without cars register one on it.
     */
    private BackendServer server;
    /** The main screens a test opened; the home tab keeps locating until its screen is destroyed. */
    private final List<Activity> mains = new ArrayList<>();

    @Before
    public void setUp() {
        server = BackendServer.start();
        // Reports a connected network by default; single tests override this through the
        // connectivity shadow.
        AppHost.networkConnected();
    }

    @After
    public void leaveTheApp() {
        // Destroying each recorded screen stops the home tab's locating, so no updates leak into
        // the next test; the camera session is closed as well.
        mains.forEach(AppHost::destroy);
        CameraSession.close();
    }

    private ActivityController<MainActivity> openMain() {
        // setup runs create, start and resume; the screen is recorded before any assertion can
        // fail, so cleanup always sees it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        mains.add(controller.get());
        return controller;
    }

    /**
     * isShown is true only if the view and all its ancestors are visible, so a view on a hidden
     * tab reads as not shown.
     */
    private static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).isShown();
    }

    private static String oil(Activity screen, int id) {
        // The oil labels are TextSwitchers, so the text read is the current child's, not a pending
        // one.
        return ((TextView) ((TextSwitcher) screen.findViewById(id)).getCurrentView()).getText().toString();
    }

    /** The class of the screen the last tap asked for. */
    private static String opened(Activity from) {
        // Takes and removes the next queued start intent, so consecutive calls check consecutive
        // taps.
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Builds a violation reply in the shape the home tab parses, with fixed new violations and a
     * chosen old count.
     */
    private static JSONObject peccancies(String oldCount) {
        try {
            return new JSONObject("{\"peccancyInfo\":{\"status\":\"1\",\"carNo\":\"京A12345\","
                    + "\"new\":{\"score\":\"9\",\"cnt\":\"2\",\"fine\":\"400\"},"
                    + "\"old\":{\"score\":\"0\",\"cnt\":\"" + oldCount + "\",\"fine\":\"100\"}}}");
        } catch (JSONException e) {
            // The JSON is built from constants, so a parse error means the test itself is broken.
            throw new AssertionError(e);
        }
    }

    /** The home tab once its weather and its violation summary have answered. */
    private static MainActivity waitForHome(MainActivity main, int summaryId) {
        // The wash advice text and the given summary view are the last things the two requests
        // fill, so the home tab counts as loaded once both are present.
        assertTrue(AppHost.idleUntil(() -> text(main, R.id.xiche_text).length() > 0 && shown(main, summaryId), 10000));
        return main;
    }

    @Test
    public void withoutANetworkTheHomeTabSaysSo() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the home tab refuses to load and toasts the message.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertEquals("当前网络不可用，请检查网络", toastAfter(this::openMain));
    }

    @Test
    public void homeTabShowsTheCityLimitWeatherOilPricesAndViolations() {
        // This account owns a car with violations, so the home tab shows the summary with a car.
        loginAs("13800000001", "123456");
        MainActivity main = waitForHome(openMain().get(), R.id.youchexx_view);

        assertEquals("北京", text(main, R.id.dingwei_text));
        String[] limitByDay = {"1和6", "2和7", "3和8", "4和9", "5和0", "不限行", "不限行"};
        // getValue runs 1 for Monday to 7 for Sunday, so minus 1 indexes the array: on a
        // Wednesday, 3 − 1 = 2 gives "3和8", and on Saturday and Sunday, indexes 5 and 6 give no
        // limit.
        assertEquals(limitByDay[LocalDate.now().getDayOfWeek().getValue() - 1], text(main, R.id.xianxing_text));
        assertEquals("07:00-09:00", text(main, R.id.xianxing_time_text1));
        assertEquals("17:00-20:00", text(main, R.id.xianxing_time_text2));
        assertEquals("28°/", text(main, R.id.wendu_max));
        assertEquals("19°", text(main, R.id.wendu_min));
        assertEquals("适宜", text(main, R.id.xiche_text));
        ImageView weather = main.findViewById(R.id.tianqi);
        // The weather icon is loaded separately; the check waits until the drawable holds the
        // 32-pixel-wide bitmap.
        assertTrue(AppHost.idleUntil(() -> ((BitmapDrawable) weather.getDrawable()).getBitmap().getWidth() == 32, 5000));

        // asked before the first fix, so without a city: the national prices, one pair every 3 s
        assertEquals("89号汽油", oil(main, R.id.switcher02));
        assertEquals("5.65", oil(main, R.id.switcher03));
        // The pair switches on a timer, so the test waits for the next pair rather than asserting
        // at once.
        assertTrue(AppHost.idleUntil(() -> oil(main, R.id.switcher02).equals("92号汽油"), 5000));
        assertEquals("6.05", oil(main, R.id.switcher03));

        // The stub reply has 2 new violations with 9 points and 400 in fines, and 1 old violation
        // with 0 points and 100.
        assertEquals("京A12345", text(main, R.id.wei_carNtext));
        assertEquals("2", text(main, R.id.xinweiz_num_text));
        assertEquals("扣9分,罚款400元", text(main, R.id.xinweiz_fk_text));
        assertEquals("1", text(main, R.id.weizhang_text));
        assertEquals("扣0分,罚款100元", text(main, R.id.old_weiz_xinxi));
        assertFalse(shown(main, R.id.weiz_xinxi));
        assertFalse(shown(main, R.id.wuchexx_view));
        // a refresh without old violations hides their summary; the next one with some shows it again
        PeccancyInfoCallback summary = new PeccancyInfoCallback((MainTab0Fragment) main.getFragmentManager().getFragments().get(0));
        // An old count of "0" hides the old summary; "3" shows it again with the new count.
        summary.onResult(peccancies("0"));
        assertFalse(shown(main, R.id.old_weiz_xinxi));
        summary.onResult(peccancies("3"));
        assertTrue(shown(main, R.id.old_weiz_xinxi));
        assertEquals("3", text(main, R.id.weizhang_text));
        // The photo tile opens the violations screen and the query button opens car management.
        click(main, R.id.paizhao_view);
        assertEquals(WeiZhangActivity.class.getName(), opened(main));
        click(main, R.id.chaweiz_button);
        assertEquals(CarManageActivity.class.getName(), opened(main));
    }

    @Test
    public void violationSummaryWithoutACarAndForACarThatCannotBeLookedUp() {
        // A fresh account has no car, so the summary waits on the no-car view instead.
        register(server, newPhone(), "123456");
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = waitForHome(controller.get(), R.id.wuchexx_view);
        assertFalse(shown(main, R.id.youchexx_view));
        assertFalse(shown(main, R.id.wei_carNtext));
        // The add button opens the add-car screen; the test then adds a car through the prepared
        // screen.
        click(main, R.id.tianjia_button);
        assertEquals(AddCarActivity.class.getName(), opened(main));

        AddCarActivity add = prepareAdd("京C13579", 4, "大众", 401, "朗逸");
        assertEquals("添加汽车成功！", toastAfter(() -> click(add, R.id.add_car_submit)));
        // Pausing and resuming the main screen makes the home tab request the summary again, now
        // with the new car.
        controller.pause().resume();
        assertTrue(AppHost.idleUntil(() -> shown(main, R.id.wei_text_msg), 10000));
        assertEquals("京C13579", text(main, R.id.wei_carNtext));
        // The car has no engine number yet, so both summary views stay hidden and only the prompt
        // to complete it shows.
        assertEquals("请补全发动机号后查询违章", text(main, R.id.wei_text_msg));
        assertFalse(shown(main, R.id.wuchexx_view));
        assertFalse(shown(main, R.id.youchexx_view));
    }

    @Test
    public void aCityWithoutATrafficLimitAndWithRainAFixWithoutACityAndOneLimitPeriod() {
        loginAs("13800000000", "123456");
        // The city for the next location fix comes from this property; the full name is shown
        // without its last character, "上海".
        System.setProperty("location.city", "上海市");
        try {
            MainActivity main = waitForHome(openMain().get(), R.id.wuchexx_view);
            assertEquals("上海", text(main, R.id.dingwei_text));
            assertEquals("不限行", text(main, R.id.xianxing_text));
            // A city without a limit shows the no-limit text and a placeholder in the second
            // period.
            assertEquals("暂无限行信息", text(main, R.id.xianxing_time_text2));
            assertEquals("24°/", text(main, R.id.wendu_max));
            assertEquals("不宜", text(main, R.id.xiche_text));

            // a fix without address data keeps the city; then a city with a single limit period
            System.setProperty("location.city", "");
            // The condition never holds; this only lets about 1.5 s of queued work run, so a fix
            // with an empty city can arrive.
            AppHost.idleUntil(() -> false, 1500);
            assertEquals("上海", text(main, R.id.dingwei_text));
            System.setProperty("location.city", "成都市");
            // The weather of the new city is the signal that it was applied; a city with one limit
            // period fills the first slot and leaves the second empty.
            assertTrue(AppHost.idleUntil(() -> text(main, R.id.wendu_max).equals("25°/"), 5000));
            assertEquals("07:30-20:00", text(main, R.id.xianxing_time_text1));
            assertEquals("", text(main, R.id.xianxing_time_text2));
        } finally {
            // Cleared in finally so the property cannot leak into other tests when an assertion
            // fails.
            System.clearProperty("location.city");
        }
    }

    @Test
    public void onAWifiWithAShortNameTheHomeTabStillLoads() {
        loginAs("13800000001", "123456");
        // A two-character SSID on an active Wi-Fi connection; the home tab must still load rather
        // than fail on the short name.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("ab");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        MainActivity main = waitForHome(openMain().get(), R.id.youchexx_view);
        assertEquals("北京", text(main, R.id.dingwei_text));
    }

    @Test
    public void servicesTabAdvancesItsBannerAndOpensTheFourServices() {
        loginAs("13800000000", "123456");
        MainActivity main = openMain().get();
        click(main, R.id.main_tab_button_2);
        // A zero limit lets the queued tab switch run before the views are checked.
        AppHost.idleUntil(() -> true, 0);
        assertTrue(shown(main, R.id.guanjia_viewPager));
        assertFalse(shown(main, R.id.dingwei_text));

        ViewPager banner = main.findViewById(R.id.guanjia_viewPager);
        assertEquals(0, banner.getCurrentItem());
        // The banner advances by itself; after it moves to page 1 the second dot shows the focused
        // drawable and the first the normal one.
        assertTrue(AppHost.idleUntil(() -> banner.getCurrentItem() == 1, 5000));
        assertEquals(R.drawable.dot_focused, shadowOf(main.findViewById(R.id.dop_1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.dot_normal, shadowOf(main.findViewById(R.id.dop_0).getBackground()).getCreatedFromResId());

        // Tiles and screens are paired by index; each tap queues one intent, read back at once by
        // opened.
        int[] tiles = {R.id.qcbaoyang_img, R.id.wz_chaxun_img, R.id.jiuyuan_img, R.id.baike_img};
        Class<?>[] screens = {BaoYangActivity.class, WeiZhangActivity.class, JiuYanActivity.class, BaiKeActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            assertEquals(screens[i].getName(), opened(main));
        }
    }

    @Test
    public void meTabShowsTheUserAndOpensItsFiveEntries() {
        loginAs("13800000000", "123456");
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        click(main, R.id.main_tab_button_3);
        AppHost.idleUntil(() -> true, 0);
        assertEquals("13800000000", text(main, R.id.text_me_user_name));

        // The three plain entries open their screens directly; the mall entry opens the generic
        // web screen with a page name and URL as extras.
        int[] entries = {R.id.me_car_manager, R.id.me_device_manager, R.id.me_about};
        Class<?>[] screens = {CarManageActivity.class, DeviceManageActivity.class, AboutActivity.class};
        for (int i = 0; i < entries.length; i++) {
            click(main, entries[i]);
            assertEquals(screens[i].getName(), opened(main));
        }
        click(main, R.id.me_mall);
        Intent mall = shadowOf(main).getNextStartedActivity();
        assertEquals(NetworkActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("商城", mall.getStringExtra("PageName"));
        assertEquals("http://mall.example/shop.html", mall.getStringExtra("PageUrl"));

        // The account entry opens the profile; logging out there and resuming the main screen must
        // show the logged-out name.
        click(main, R.id.me_account_entry);
        Activity profile = AppHost.follow(main, 1000);
        assertTrue(profile instanceof UserinfoActivity);
        assertEquals("账户已退出", toastAfter(() -> click(profile, R.id.userinfo_logout)));
        controller.pause().resume();
        assertEquals(main.getString(R.string.me_user_unlogin), text(main, R.id.text_me_user_name));
    }

    @Test
    public void theAppGoesFromTheSplashThroughLoginToTheHomeTab() {
        // Logged out and with first loading off, the splash leads to the main screen.
        Applications.getInstance().getAccountManager().logout();
        Applications.getInstance().setFirstLoading(false);
        Activity main = AppHost.follow(Robolectric.buildActivity(LoadingActivity.class).setup().get(), 5000);
        assertTrue(main instanceof MainActivity);
        // The main screen finishes at once because it sends the logged-out user to login; it is
        // still recorded so cleanup destroys it.
        assertTrue(main.isFinishing());
        mains.add(main);

        Activity login = AppHost.follow(main, 1000);
        assertTrue(login instanceof LoginActivity);
        login(login, "13800000001", "123456");
        // the logged-out home tab asked for the login more than once (onCreate, onResume, its first requests)
        Activity home;
        // The login screen may have been started several times, so the test follows screens until
        // one is not a login screen.
        do {
            home = AppHost.follow(login, 5000);
        } while (home instanceof LoginActivity);
        mains.add(home);
        // The account logged in owns a car, so home waits for the summary with a car.
        waitForHome((MainActivity) home, R.id.youchexx_view);
        assertEquals("北京", text(home, R.id.dingwei_text));
        assertEquals("京A12345", text(home, R.id.wei_carNtext));
    }
}
