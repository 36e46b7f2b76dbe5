/*
 * Robolectric tests for the service screens: violations, city picker, maintenance map, car wiki
 * and rescue numbers, each against a fresh stub backend. Most tests log in a known account, build
 * a screen with setup and wait with AppHost.idleUntil until an asynchronous reply has shown a
 * given view. They then read the screen's package-visible fields, such as weizhangView,
 * carNumbers, popupWindow, baiduMap and cityCallback, to check results or to feed replies in
 * directly. The shared account manager is kept in a field so tests can log out or read the login
 * state.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.LoginActivity;
import com.teldenor.app.fujiabao.AddCarActivity;
import com.teldenor.app.fujiabao.R;
import com.teldenor.app.fujiabao.SelectCarTypeActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.List;

import stubs.AppHost;
import stubs.BackendServer;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.loginAs;
import static com.teldenor.app.Screens.newPhone;
import static com.teldenor.app.Screens.register;
import static com.teldenor.app.Screens.shown;
import static com.teldenor.app.Screens.text;
import static com.teldenor.app.Screens.toastAfter;
import static com.teldenor.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    private BackendServer server;
    /**
     * Account manager of the application singleton, shared by the screens under test.
     */
    private AccountManager account;

    @Before
    public void setUp() {
        server = BackendServer.start();
        account = Applications.getInstance().getAccountManager();
    }

    private void loginOwnerOfTwoCars() {
        // Logging out first makes the login below take effect even if an earlier step left another
        // account logged in.
        account.logout();
        loginAs("13800000001", "123456");
    }

    /** The violations screen once its query has answered with the given view shown. */
    private static WeiZhangActivity openViolations(int shownId) {
        WeiZhangActivity screen = Robolectric.buildActivity(WeiZhangActivity.class).setup().get();
        // Waits until the reply has shown the given view; the assertion fails if it never does.
        assertTrue(AppHost.idleUntil(() -> shown(screen, shownId), 10000));
        return screen;
    }

    private static void waitForRows(WeiZhangActivity screen, int rows) {
        // Zero rows must come with the no-violation view, and any other count with the list view,
        // so a stale list of the expected size does not pass.
        assertTrue(AppHost.idleUntil(() -> screen.weizhangView.getChildCount() == rows
                && shown(screen, rows == 0 ? R.id.wuwz_view : R.id.wuche_xinxi), 10000));
    }

    @Test
    public void violationsOfTheDefaultCarByCityAndOfAPickedCar() {
        loginOwnerOfTwoCars();
        // The query city is read from the shared preferences, so it is stored before the screen
        // opens.
        RuntimeEnvironment.getApplication().getSharedPreferences("Car", 0).edit().putString("city", "北京").commit();
        WeiZhangActivity screen = Robolectric.buildActivity(WeiZhangActivity.class).setup().get();
        waitForRows(screen, 2);
        assertEquals("京A12345", text(screen, R.id.car_num_textView));
        // The default car has 2 open violations totalling 300 in fines and 3 points; the first row
        // is the 200 fine.
        assertEquals("2", text(screen, R.id.wcl_text));
        assertEquals("300", text(screen, R.id.fk_text));
        assertEquals("3", text(screen, R.id.kf_text));
        View first = screen.weizhangView.getChildAt(0);
        assertEquals("罚款200元", ((TextView) first.findViewById(R.id.fakuan_text)).getText().toString());
        assertEquals("驾驶机动车违反道路交通信号灯通行", ((TextView) first.findViewById(R.id.weizhangxinxi_text)).getText().toString());

        // the city picker answers a full name; the query drops its last character
        click(screen, R.id.cityName_dianji);
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        // Feeds the picker's result straight back: "深圳市" is shown and queried as "深圳", giving 1
        // violation of 200 and 6 points.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("id", 0).putExtra("name", "深圳市"));
        assertEquals("深圳", text(screen, R.id.select_city_text));
        waitForRows(screen, 1);
        assertEquals("200", text(screen, R.id.fk_text));
        assertEquals("6", text(screen, R.id.kf_text));

        click(screen, R.id.carNo_dianji);
        // The plate list sits in the screen's popup window; picking row 1 switches the car and
        // queries it again.
        ListView plates = screen.popupWindow.getContentView().findViewById(R.id.lv_dialog);
        assertEquals("京B67890", plates.getItemAtPosition(1));
        shadowOf(plates).performItemClick(1);
        assertEquals("京B67890", text(screen, R.id.car_num_textView));
        waitForRows(screen, 0);
        // The window alpha is back to 1, so the dimming shown with the popup is undone once an
        // item is picked.
        assertEquals(1f, screen.getWindow().getAttributes().alpha, 0f);

        // The add-car entry finishes this screen and starts the add-car screen.
        click(screen, R.id.add_car_view);
        assertTrue(screen.isFinishing());
        assertEquals(AddCarActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTurnedViolationsScreenLoadsTheCarsAndViolationsAgain() {
        loginOwnerOfTwoCars();
        ActivityController<WeiZhangActivity> controller = Robolectric.buildActivity(WeiZhangActivity.class).setup();
        // The first instance must have loaded both cars before the recreate, so the new instance
        // is checked on a second full load.
        assertTrue(AppHost.idleUntil(() -> controller.get().carNumbers.size() == 2, 10000));
        WeiZhangActivity turned = controller.recreate().get();
        assertTrue(AppHost.idleUntil(() -> turned.carNumbers.size() == 2 && turned.weizhangView.getChildCount() > 0, 10000));
        assertEquals("京A12345", text(turned, R.id.car_num_textView));
    }

    @Test
    public void loggedOutTheViolationsScreenGivesWayToLogin() {
        account.logout();
        // stopped and destroyed once finished, as Android does
        WeiZhangActivity screen = Robolectric.buildActivity(WeiZhangActivity.class).setup().pause().stop().destroy().get();
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCarWithoutItsNumbersIsCompletedFromTheViolationsScreenAndSavedOnlyWhenChanged() {
        register(server, newPhone(), "123456");
        // no car yet: 230
        openViolations(R.id.wuche_xinxi_view);

        // The type picker's result is fed back directly with type and series ids and names.
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();
        click(add, R.id.add_car_select_car_type);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivity(), Activity.RESULT_OK, new Intent()
                .putExtra("CarTypeId", 4).putExtra("CarTypeName", "大众").putExtra("CarSeriesId", 401).putExtra("CarSeriesName", "朗逸"));
        type(add, R.id.add_car_input_car_num_text, "京C24680");
        assertEquals("添加汽车成功！", toastAfter(() -> click(add, R.id.add_car_submit)));

        // a car without frame and engine numbers: 2
        WeiZhangActivity screen = openViolations(R.id.wuche_xinxi_view);
        // With a car lacking frame and engine numbers the screen keeps error code 2 and offers to
        // complete the car.
        assertEquals(2, screen.errorCode);
        click(screen, R.id.perfect_view);
        CarInfoActivity info = (CarInfoActivity) AppHost.follow(screen, 1000);
        assertEquals("京C24680", text(info, R.id.add_car_input_car_num_text));
        // The car info screen shows type and series joined by a space.
        assertEquals("大众 朗逸", text(info, R.id.add_car_select_car_type_text));
        // Finishing without changes closes the screen and shows no toast, so nothing is saved.
        int toasts = ShadowToast.shownToastCount();
        click(info, R.id.show_car_info_finish);
        assertTrue(info.isFinishing());
        assertEquals(toasts, ShadowToast.shownToastCount());

        // A second info screen built from the same intent, so the editing path starts from the
        // stored car.
        info = (CarInfoActivity) Robolectric.buildActivity(CarInfoActivity.class, info.getIntent()).setup().get();
        click(info, R.id.add_car_select_car_type);
        assertEquals(SelectCarTypeActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        CarInfoActivity edit = info;
        // An empty type, then an empty plate, each give their own message and keep the screen
        // open.
        type(edit, R.id.add_car_select_car_type_text, "");
        assertEquals(edit.getString(R.string.hint_input_car_type_is_null), toastAfter(() -> click(edit, R.id.show_car_info_finish)));
        type(edit, R.id.add_car_select_car_type_text, "大众 朗逸");
        type(edit, R.id.add_car_input_car_num_text, "");
        assertEquals(edit.getString(R.string.hint_input_car_number_is_null), toastAfter(() -> click(edit, R.id.show_car_info_finish)));
        type(edit, R.id.add_car_input_car_num_text, "京C24680");
        type(edit, R.id.add_car_frame_num, "LSVAB2468");
        type(edit, R.id.add_car_engine_num, "EA211");
        // With all fields set the change is saved; the screen finishes with RESULT_OK after the
        // toast.
        assertEquals("修改汽车成功！", toastAfter(() -> click(edit, R.id.show_car_info_finish)));
        assertTrue(AppHost.idleUntil(edit::isFinishing, 1000));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // With both numbers filled the query now answers with no violations.
        openViolations(R.id.wuwz_view);
    }

    @Test
    public void violationAnswersOtherThanSuccess() {
        loginOwnerOfTwoCars();
        WeiZhangActivity screen = openViolations(R.id.wuche_xinxi);
        // A listener on the open screen lets the test feed raw replies without the server.
        WeiZhangResponseListener listener = new WeiZhangResponseListener(screen, screen.illegalCallback);

        // Error code 5 shows the server's message and swaps the list for the no-message view.
        assertEquals("查询失败", toastAfter(() -> listener.onResponse("{\"errorCode\":5,\"errorMessage\":\"查询失败\"}")));
        assertTrue(shown(screen, R.id.no_message_view));
        assertFalse(shown(screen, R.id.weizhang_view));
        // A reply that is not JSON gives the parse error toast.
        assertEquals("数据解析错误", toastAfter(() -> listener.onResponse("<html>")));
        assertEquals(screen.getString(R.string.hint_longin_is_invalidate),
                toastAfter(() -> listener.onResponse("{\"errorCode\":1,\"errorMessage\":\"\"}")));
        assertTrue(screen.isFinishing());
        assertEquals(3, account.getLoginState());
    }

    @Test
    public void cityPickerReturnsTheTappedCityOfTheTappedProvince() {
        SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView provinces = picker.findViewById(R.id.select_car_type_list);
        ListView cities = picker.findViewById(R.id.select_car_series_list);
        // The stub answers 3 provinces; the city list stays hidden until a province is tapped.
        assertTrue(AppHost.idleUntil(() -> provinces.getCount() == 3, 10000));
        assertFalse(cities.isShown());

        // Tapping row 1 shows that province's 2 cities.
        shadowOf(provinces).performItemClick(1);
        assertTrue(cities.isShown());
        assertTrue(AppHost.idleUntil(() -> cities.getCount() == 2, 10000));
        assertTrue(AppHost.visibleTexts(picker).containsAll(List.of("广东", "广州市", "深圳市")));

        // Tapping city row 1 finishes the picker with RESULT_OK and the full city name.
        shadowOf(cities).performItemClick(1);
        assertTrue(AppHost.idleUntil(picker::isFinishing, 1000));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("深圳市", shadowOf(picker).getResultIntent().getStringExtra("name"));
        // a reply without the cities empties the list, and the list is told
        picker.cityCallback.onResult(new JSONObject());
        assertEquals(0, cities.getCount());
    }

    @Test
    public void maintenanceMapShowsNearbyPlacesForTheChosenKeyword() {
        BaoYangActivity map = Robolectric.buildActivity(BaoYangActivity.class).setup().get();
        // The map is read through the screen's field so markers and location can be checked.
        BaiduMap baiduMap = map.baiduMap;
        // "保养汽车", the checked button's: the repair centre 1 km away, then the one in Tianjin, 110 km away
        assertEquals("保养", text(map, R.id.button_4sdian));
        assertTrue(((RadioButton) map.findViewById(R.id.button_4sdian)).isChecked());
        // Two results for the checked keyword; the location is centred at latitude 39.915 with
        // zoom 16.
        assertTrue(AppHost.idleUntil(() -> baiduMap.getMarkers().size() == 2, 10000));
        assertEquals(39.915, baiduMap.getLocationData().latitude, 1e-9);
        assertEquals(16f, baiduMap.getMapStatus().zoom, 0f);
        Marker nearest = baiduMap.getMarkers().get(0);
        // Tapping a marker toasts address, name and phone, each followed by a line break.
        assertEquals("东城区崇文门外大街3号\n快修保养中心\n010-65550004\n", toastAfter(() -> baiduMap.tapMarker(nearest)));

        // "4S汽车": the two stores in the city; the one in Shijiazhuang is beyond the 200 km radius
        assertEquals("4S店", text(map, R.id.button_xiche));
        // The other button starts a new search; the wait requires the first marker to have
        // changed, so the old results cannot pass.
        click(map, R.id.button_xiche);
        assertTrue(AppHost.idleUntil(() -> baiduMap.getMarkers().size() == 2
                && baiduMap.getMarkers().get(0) != nearest, 10000));
        assertEquals("东城区东长安街1号\n京华大众4S店\n010-65550001\n",
                toastAfter(() -> baiduMap.tapMarker(baiduMap.getMarkers().get(0))));
        // a place whose detail is not found shows nothing
        int toasts = ShadowToast.shownToastCount();
        // A detail search for an unknown id must add no toast once the main looper has run.
        map.poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid("gone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts, ShadowToast.shownToastCount());

        // left: the location stops, no fix reaches the map after the next 10 s span
        AppHost.destroy(map);
        baiduMap.setMyLocationData(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertNull(baiduMap.getLocationData());
    }

    @Test
    public void withoutANetworkTheMapCloses() {
        Context app = RuntimeEnvironment.getApplication();
        // With the default network inactive the map screen finishes during setup and toasts the
        // message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        String toast = toastAfter(() -> assertTrue(Robolectric.buildActivity(BaoYangActivity.class).setup().get().isFinishing()));
        assertEquals("当前网络不可用，请检查你的网络！", toast);
    }

    @Test
    public void carWikiLoadsItsPageAndBackWalksTheHistory() {
        BaiKeActivity wiki = Robolectric.buildActivity(BaiKeActivity.class).setup().get();
        WebView web = wiki.findViewById(R.id.webView01);
        // The wiki loads its list page on creation.
        assertEquals("http://203.0.113.10/web_res/list.html", shadowOf(web).getLastLoadedUrl());
        // Back cancels the loading dialog before the page finishes: the page is usable once loaded
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://203.0.113.10/web_res/list.html", null);
        assertFalse(web.isEnabled());
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://203.0.113.10/web_res/list.html");
        assertTrue(web.isEnabled());
        // nothing is fetched here; the shadow keeps the history a loaded page would leave
        shadowOf(web).pushEntryToHistory("http://203.0.113.10/web_res/list.html");

        // Links are handled inside the same web view: the client returns true and loads the URL
        // itself.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://203.0.113.10/web_res/a.html"));
        assertEquals("http://203.0.113.10/web_res/a.html", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).pushEntryToHistory("http://203.0.113.10/web_res/a.html");
        // The first return goes back to the list page and keeps the screen; the second, with no
        // history left, finishes it.
        click(wiki, R.id.return_button);
        assertEquals("http://203.0.113.10/web_res/list.html", web.getOriginalUrl());
        assertFalse(wiki.isFinishing());
        click(wiki, R.id.return_button);
        assertTrue(wiki.isFinishing());
    }

    @Test
    public void onTheCameraHotspotTheWikiOnlySaysSo() {
        // On the camera hotspot the wiki never creates its web view and only shows the network
        // toast.
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("HDAV_0001");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(hotspot);
        String toast = toastAfter(() -> assertNull(Robolectric.buildActivity(BaiKeActivity.class).setup().get().webView));
        assertEquals("当前网络不可用，请检查你的网络！", toast);
    }

    @Test
    public void rescueNumbersAreDialledAfterAsking() {
        JiuYanActivity rescue = Robolectric.buildActivity(JiuYanActivity.class).setup().get();
        LinearLayout rows = rescue.findViewById(R.id.binding_manage_father);
        // The rows are filled from the backend, so the test waits for all 4 before tapping.
        assertTrue(AppHost.idleUntil(() -> rows.getChildCount() == 4, 10000));
        assertTrue(AppHost.visibleTexts(rescue).containsAll(List.of("道路救援", "12122", "急救中心", "120")));

        // Row 2 asks first; no dial intent exists until the positive button is pressed and the
        // looper has run.
        click(rows.getChildAt(2), R.id.call_phone);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNull(shadowOf(rescue).getNextStartedActivity());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(rescue).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number rather than calling directly.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:120", dial.getDataString());
    }
}
