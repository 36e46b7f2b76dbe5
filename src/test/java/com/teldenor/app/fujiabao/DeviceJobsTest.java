/*
 * Drives the device-management screens end to end against a stubbed backend: the device list, the
 * add screen that binds a device to a car, and the device-info screen that changes its car. Each
 * test registers or logs in a user through the shared screen helpers, then binds devices through
 * the add screen, so later list assertions see the backend state those earlier steps left. Phone
 * Wi-Fi behaviour is faked in two steps: inRange sets the scan results before the app scans, and
 * joined reports a completed connection afterwards. Results between screens are passed back by
 * hand with receiveResult, because the test activities are not wired together.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldenor.app.Screens;
import com.teldenor.app.common.Applications;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.AppHost;
import stubs.BackendServer;

import static com.teldenor.app.Screens.addCar;
import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.loginAs;
import static com.teldenor.app.Screens.newPhone;
import static com.teldenor.app.Screens.register;
import static com.teldenor.app.Screens.text;
import static com.teldenor.app.Screens.toastAfter;
import static com.teldenor.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {

    /**
     * Started fresh before every test, so users, cars and bound devices never carry over between
     * tests.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = BackendServer.start();
    }

    /** A newly registered user, logged in, with two cars (the first the default) and no device. */
    private void newUserWithTwoCars() {
        register(server, newPhone(), "123456");
        addCar("京A11111", 4, "大众", 401, "朗逸");
        addCar("京A22222", 5, "丰田", 501, "卡罗拉");
    }

    private static AddNightVisionDeviceActivity openAdd() {
        AddNightVisionDeviceActivity add = Robolectric.buildActivity(AddNightVisionDeviceActivity.class).setup().get();
        Spinner cars = add.findViewById(R.id.add_night_vision_select_car_spinner);
        // The spinner first holds a placeholder whose car number is two spaces; waiting for more
        // than one entry and a real number at position 0 ensures the car list has loaded before a
        // test picks a position.
        assertTrue(AppHost.idleUntil(() -> cars.getCount() > 1 && cars.getItemAtPosition(0) != null
                && !"  ".equals(((CarInfo) cars.getItemAtPosition(0)).carNo), 10000));
        return add;
    }

    /** Binds the device with this id to the user's car at carPos through the add screen. */
    private static void bind(String uniqueId, int carPos) {
        AddNightVisionDeviceActivity add = openAdd();
        ((Spinner) add.findViewById(R.id.add_night_vision_select_car_spinner)).setSelection(carPos);
        type(add, R.id.night_device_id, uniqueId);
        assertEquals("添加设备成功！", toastAfter(() -> click(add, R.id.add_bound_submit)));
    }

    private static DeviceManageActivity openList() {
        return Screens.openList(DeviceManageActivity.class, R.id.device_manage_father, R.id.device_manage_empty);
    }

    private static List<View> rows(DeviceManageActivity list) {
        return Screens.rows(list, R.id.device_manage_father);
    }

    /**
     * The row's radio button marks the default device; at most the one default row is expected to
     * be checked.
     */
    private static boolean isDefault(View row) {
        return ((RadioButton) row.findViewById(R.id.main_device_check_box)).isChecked();
    }

    /**
     * Returns the decor view rather than the dialog, so the view-based click and text helpers can
     * search the dialog's buttons.
     */
    private static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }

    @Test
    public void deviceListShowsEachDeviceAndOpensItWithItsCarSelected() {
        // An existing account whose data supplies one device and two cars, giving the counts
        // asserted below.
        loginAs("13800000001", "123456");
        DeviceManageActivity list = openList();

        View row = rows(list).get(0);
        assertEquals(1, rows(list).size());
        assertEquals("京A12345", text(row, R.id.device_manage_car_num));
        assertEquals("大众 朗逸", text(row, R.id.device_manage_car_type));
        assertEquals("a1b2c3d4", text(row, R.id.device_manage_device_id));
        assertTrue(isDefault(row));

        row.findViewById(R.id.device_action_bar).performClick();
        ShowDeviceInfoActivity shown = (ShowDeviceInfoActivity) AppHost.follow(list, 1000);
        Spinner cars = shown.findViewById(R.id.add_night_vision_select_car_spinner);
        // Three entries means the user's two cars plus a trailing entry for another car, so the
        // count equals cars plus one.
        assertTrue(AppHost.idleUntil(() -> cars.getCount() == 3, 10000));
        assertEquals("京A12345", ((CarInfo) cars.getSelectedItem()).carNo);
        assertEquals("其它车辆", ((CarInfo) cars.getItemAtPosition(2)).carNo);
        // Save stays disabled while the device's current car is selected; it is enabled only after
        // the selection changes, as changingTheBoundCarSavesItAndTheListReloads shows.
        assertFalse(shown.findViewById(R.id.night_vision_info_save).isEnabled());
        click(shown, R.id.night_vision_info_return);
        assertTrue(shown.isFinishing());
    }

    @Test
    public void getIdJoinsTheDeviceHotspotAndTheDeviceIsAddedToTheList() {
        register(server, newPhone(), "123456");
        addCar("京A33333", 4, "大众", 401, "朗逸");
        DeviceManageActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.device_manage_empty).getVisibility());
        click(list, R.id.add_device_button);
        AddNightVisionDeviceActivity add = (AddNightVisionDeviceActivity) AppHost.follow(list, 1000);
        Spinner cars = add.findViewById(R.id.add_night_vision_select_car_spinner);
        // One car plus the trailing other-car entry gives 2, and the only real car is selected by
        // default.
        assertTrue(AppHost.idleUntil(() -> cars.getCount() == 2, 10000));
        assertEquals("京A33333", ((CarInfo) cars.getSelectedItem()).carNo);

        WifiManager wifi = inRange(add, "HDAV_c3d4e5f6", "Home");
        click(add, R.id.night_device_get_id);
        // Getting the id adds exactly one configured network, the device hotspot, before any
        // connection is reported.
        assertTrue(AppHost.idleUntil(() -> wifi.getConfiguredNetworks().size() == 1, 5000));
        // The reported connection uses a BSSID whose last four octets, without colons, are
        // c3d4e5f6, the id expected in the field below.
        assertEquals("设备已经连接", toastAfter(() -> joined(add, "HDAV_c3d4e5f6", "02:1a:c3:d4:e5:f6")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c3d4e5f6", ((TextView) add.findViewById(R.id.night_device_id)).getText().toString());

        assertEquals("添加设备成功！", toastAfter(() -> click(add, R.id.add_bound_submit)));
        // Submitting the bind also turns Wi-Fi off, so the phone leaves the device hotspot.
        assertFalse("left the device's hotspot", wifi.isWifiEnabled());
        assertTrue(AppHost.idleUntil(add::isFinishing, 1000));
        // The add screen's result is handed to the list by hand; the list reloads only when it
        // receives that result.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        assertTrue(AppHost.idleUntil(() -> rows(list).size() == 1, 10000));
        assertEquals("c3d4e5f6", text(rows(list).get(0), R.id.device_manage_device_id));
        // The first device a user binds becomes the default.
        assertTrue(isDefault(rows(list).get(0)));
    }

    /** The phone's radio: these hotspots in range (the device's own are open). */
    private static WifiManager inRange(Activity screen, String... ssids) {
        WifiManager wifi = (WifiManager) screen.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : ssids) {
            results.add(ShadowScanResult.newInstance(ssid, "02:1a:00:00:00:0" + results.size(),
                    ssid.startsWith("HDAV_") ? "" : "[WPA2]", 60, 2412));
        }
        shadowOf(wifi).setScanResults(results);
        return wifi;
    }

    /** The phone's radio: the join the app asked for went through. */
    private static void joined(Activity screen, String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf((WifiManager) screen.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(connected);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connected));
    }

    @Test
    public void getIdSaysWhenNoDeviceIsInRangeAndAsksWhenSeveralAre() {
        register(server, newPhone(), "123456");
        // With a stored Wi-Fi address, the add screen pre-fills the id with the address's last
        // four octets without colons: 02:1a:c3:d4:e5:f6 gives c3d4e5f6.
        Applications.getInstance().setWifiAddress("02:1a:c3:d4:e5:f6");
        AddNightVisionDeviceActivity add = Robolectric.buildActivity(AddNightVisionDeviceActivity.class).setup().get();
        assertEquals("c3d4e5f6", ((TextView) add.findViewById(R.id.night_device_id)).getText().toString());

        inRange(add, "Home");
        // Only a non-device network is in range, so no join is attempted and the not-found toast
        // appears.
        assertEquals("未发现设备，请检测设备wifi！", toastAfter(() -> click(add, R.id.night_device_get_id)));

        WifiManager wifi = inRange(add, "HDAV_11111111", "HDAV_c3d4e5f6");
        click(add, R.id.night_device_get_id);
        assertTrue(AppHost.idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.select_device_wifi_RadioGroup) != null, 5000));
        RadioGroup choice = ShadowDialog.getLatestDialog().findViewById(R.id.select_device_wifi_RadioGroup);
        // With two device hotspots, the chooser pre-checks the one matching the pre-filled id;
        // each radio button's tag holds its SSID.
        assertEquals("HDAV_c3d4e5f6", choice.findViewById(choice.getCheckedRadioButtonId()).getTag());
        int toasts = ShadowToast.shownToastCount();
        click(latestDialog(), R.id.id_custom_dialog_button_ok);
        shadowOf(Looper.getMainLooper()).idle();
        // Android stores configured SSIDs wrapped in double quotes.
        assertEquals("\"HDAV_c3d4e5f6\"", wifi.getConfiguredNetworks().get(0).SSID);
        // Confirming a choice must not show any toast, so the count taken before the click must be
        // unchanged.
        assertEquals("no cancel after a choice", toasts, ShadowToast.shownToastCount());

        // the join never comes through
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        // An 11-second idle with no connection report produces the timeout toast, so the app's
        // join timeout is at most 11 seconds.
        assertEquals("连接超时，请重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addDeviceHintsAndItsOtherCarEntry() {
        newUserWithTwoCars();
        bind("0000aaaa", 0);
        AddNightVisionDeviceActivity add = openAdd();

        type(add, R.id.night_device_id, "");
        // An empty id is rejected locally with the empty-id hint.
        assertEquals(add.getString(R.string.hint_input_device_id_is_null), toastAfter(() -> click(add, R.id.add_bound_submit)));
        type(add, R.id.night_device_id, "0000AAAA");
        // The upper-case form of the already bound 0000aaaa is also reported as bound, so ids
        // match regardless of case.
        assertEquals("该设备已被绑定", toastAfter(() -> click(add, R.id.add_bound_submit)));

        Spinner cars = add.findViewById(R.id.add_night_vision_select_car_spinner);
        // Position 2 is the trailing other-car entry; selecting it opens AddCarActivity instead of
        // choosing a car.
        cars.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent addCar = shadowOf(add).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), addCar.getComponent().getClassName());
        // While the other-car entry is still selected, submit refuses with the missing-car hint.
        assertEquals(add.getString(R.string.hint_input_bound_car_is_null), toastAfter(() -> click(add, R.id.add_bound_submit)));
        shadowOf(add).receiveResult(addCar, Activity.RESULT_CANCELED, null);
        // Cancelling the add-car screen moves the selection back to position 0, and the add screen
        // stays open.
        assertEquals(0, cars.getSelectedItemPosition());
        assertFalse(add.isFinishing());
    }

    @Test
    public void defaultIsChangedAfterAskingAndDeletingNeedsTheLoginPassword() {
        newUserWithTwoCars();
        bind("1111aaaa", 0);
        // Bound in order, so the first device row is 1111aaaa on 京A11111 and is the default.
        bind("2222bbbb", 1);
        DeviceManageActivity list = openList();
        assertTrue(isDefault(rows(list).get(0)));

        RadioButton second = rows(list).get(1).findViewById(R.id.main_device_check_box);
        second.performClick();
        // Clicking the radio does not check it; it only opens a confirmation dialog naming the
        // car, and the change happens after OK.
        assertFalse(second.isChecked());
        assertEquals("确定要更改默认设备为 京A22222 吗？", text(latestDialog(), R.id.id_custom_dialog_message));
        assertEquals("更改默认设备成功！", toastAfter(() -> click(latestDialog(), R.id.id_custom_dialog_button_ok)));
        // Success reloads the list, and the second row becomes the only default.
        assertTrue(AppHost.idleUntil(() -> rows(list).size() == 2 && isDefault(rows(list).get(1)), 10000));
        assertFalse(isDefault(rows(list).get(0)));

        assertTrue(rows(list).get(0).findViewById(R.id.device_action_bar).performLongClick());
        View ask = latestDialog();
        // OK with an empty password shows the empty-password hint and deletes nothing.
        assertEquals(list.getString(R.string.hint_input_password_is_null),
                toastAfter(() -> click(ask, R.id.id_custom_dialog_button_ok)));
        ((TextView) ask.findViewById(R.id.id_delete_device_password)).setText("654321");
        // A password other than the login password 123456 is refused, and both rows remain.
        assertEquals("密码错误", toastAfter(() -> click(ask, R.id.id_custom_dialog_button_ok)));
        assertEquals(2, rows(list).size());

        // A fresh long-click opens a new dialog for the second attempt.
        rows(list).get(0).findViewById(R.id.device_action_bar).performLongClick();
        View again = latestDialog();
        ((TextView) again.findViewById(R.id.id_delete_device_password)).setText("123456");
        assertEquals("删除设备成功", toastAfter(() -> click(again, R.id.id_custom_dialog_button_ok)));
        assertTrue(AppHost.idleUntil(() -> rows(list).size() == 1, 10000));
        // The deleted row was the non-default 1111aaaa, so only 2222bbbb remains.
        assertEquals("2222bbbb", text(rows(list).get(0), R.id.device_manage_device_id));
    }

    @Test
    public void changingTheBoundCarSavesItAndTheListReloads() {
        newUserWithTwoCars();
        bind("3333cccc", 0);
        DeviceManageActivity list = openList();
        rows(list).get(0).findViewById(R.id.device_action_bar).performClick();
        ShowDeviceInfoActivity shown = (ShowDeviceInfoActivity) AppHost.follow(list, 1000);
        Spinner cars = shown.findViewById(R.id.add_night_vision_select_car_spinner);
        assertTrue(AppHost.idleUntil(() -> cars.getCount() == 3, 10000));
        // The device was bound to the car at position 0, so the info screen opens with that car
        // selected.
        assertEquals(0, cars.getSelectedItemPosition());

        cars.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        Intent addCar = shadowOf(shown).getNextStartedActivity();
        assertEquals(AddCarActivity.class.getName(), addCar.getComponent().getClassName());
        // As on the add screen, saving while the other-car entry is selected gives the missing-car
        // hint.
        assertEquals(shown.getString(R.string.hint_input_bound_car_is_null),
                toastAfter(() -> click(shown, R.id.night_vision_info_save)));
        shadowOf(shown).receiveResult(addCar, Activity.RESULT_CANCELED, null);

        cars.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown.findViewById(R.id.night_vision_info_save).isEnabled());
        assertEquals("修改绑定汽车成功！", toastAfter(() -> click(shown, R.id.night_vision_info_save)));
        assertTrue(AppHost.idleUntil(shown::isFinishing, 1000));
        // A successful save finishes the screen with RESULT_OK; the list reloads when that result
        // is handed to it below.
        assertEquals(Activity.RESULT_OK, shadowOf(shown).getResultCode());

        shadowOf(list).receiveResult(shown.getIntent(), Activity.RESULT_OK, null);
        assertTrue(AppHost.idleUntil(() -> "京A22222".equals(text(rows(list).get(0), R.id.device_manage_car_num)), 10000));
    }
}
