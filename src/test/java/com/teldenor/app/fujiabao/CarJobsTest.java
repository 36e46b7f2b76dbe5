/*
 * Covers the car screens against BackendServer: the car list with its default-car radio buttons
 * and the add form with its brand/series picker, plate dialog and date picker. It also covers
 * editing a car, the oil type picker, and session expiry after a newer login replaces the token.
 * Pickers and forms are separate activities, so tests follow each started activity and pass its
 * result back by hand with receiveResult. Users are either fresh ones made through register or the
 * account 13800000001, which the server already holds with two cars and a bound device on the
 * default.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.teldenor.app.Screens;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.widget.LetterListView;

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

import java.util.List;

import stubs.AppHost;
import stubs.BackendServer;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.addCar;
import static com.teldenor.app.Screens.login;
import static com.teldenor.app.Screens.newPhone;
import static com.teldenor.app.Screens.openList;
import static com.teldenor.app.Screens.prepareAdd;
import static com.teldenor.app.Screens.register;
import static com.teldenor.app.Screens.text;
import static com.teldenor.app.Screens.toastAfter;
import static com.teldenor.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarJobsTest {

    private BackendServer server;
    private AccountManager account;

    @Before
    public void setUp() {
        server = BackendServer.start();
        account = Applications.getInstance().getAccountManager();
        // The static field outlives each activity, so it is zeroed before every test to keep one
        // test's clicks from affecting the next.
        CarManageActivity.lastClickTime = 0;
    }

    /** A newly registered user, logged in, with no cars. */
    private void newUser() {
        // The register helper leaves the new user logged in, which the tests rely on when opening
        // the car screens.
        register(server, newPhone(), "123456");
    }

    private void seededUserWithABoundCar() {
        // Logging out first makes the login screen start from no session, whatever an earlier test
        // left behind.
        account.logout();
        assertEquals("登录成功！", login(Robolectric.buildActivity(com.teldenor.app.common.LoginActivity.class)
                .setup().get(), "13800000001", "123456"));
    }

    private CarManageActivity openCarList() {
        return openList(CarManageActivity.class, R.id.binding_manage_father, R.id.binding_empty);
    }

    private static List<View> rows(CarManageActivity list) {
        return Screens.rows(list, R.id.binding_manage_father);
    }

    private static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        return dialog;
    }

    @Test
    public void carListShowsEachCarWithItsLogoAndTheDefault() {
        seededUserWithABoundCar();
        CarManageActivity list = openCarList();

        List<View> rows = rows(list);
        // Both seeded cars are listed, with the default in the first row and its radio checked.
        assertEquals(2, rows.size());
        assertEquals("大众 朗逸", text(rows.get(0), R.id.car_manage_car_type));
        assertEquals("京A12345", text(rows.get(0), R.id.car_manage_car_num));
        assertEquals("丰田 卡罗拉", text(rows.get(1), R.id.car_manage_car_type));
        assertTrue(((RadioButton) rows.get(0).findViewById(R.id.main_car_check_box)).isChecked());
        assertFalse(((RadioButton) rows.get(1).findViewById(R.id.main_car_check_box)).isChecked());
        ImageView logo = rows.get(0).findViewById(R.id.car_manage_car_logo);
        // The logo loads asynchronously, so the test waits up to 10 s for a drawable of intrinsic
        // width 32.
        assertTrue(AppHost.idleUntil(() -> logo.getDrawable() != null
                && logo.getDrawable().getIntrinsicWidth() == 32, 10000));

        // the default car has a device bound, so the default cannot change
        RadioButton second = rows.get(1).findViewById(R.id.main_car_check_box);
        // Because the default car has a bound device, the click only toasts and the second radio
        // stays unchecked.
        assertEquals("已绑定设备不能更改默认车辆", toastAfter(second::performClick));
        assertFalse(second.isChecked());
    }

    @Test
    public void theCarListIsLoadedAgainWhenTheScreenIsRecreated() {
        seededUserWithABoundCar();
        ActivityController<CarManageActivity> screen = Robolectric.buildActivity(CarManageActivity.class).setup();
        assertTrue(AppHost.idleUntil(() -> rows(screen.get()).size() == 2, 10000));
        // recreate() builds a new activity instance, which must load the list again instead of
        // showing an empty container.
        CarManageActivity turned = screen.recreate().get();
        assertTrue(AppHost.idleUntil(() -> rows(turned).size() == 2, 10000));
    }

    @Test
    public void addingACarThroughItsFormListsItAsTheDefault() {
        newUser();
        CarManageActivity list = openCarList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.binding_empty).getVisibility());

        click(list, R.id.add_binding_device_button);
        AddCarActivity add = (AddCarActivity) AppHost.follow(list, 1000);

        click(add, R.id.add_car_select_car_type);
        SelectCarTypeActivity picker = (SelectCarTypeActivity) AppHost.follow(add, 1000);
        LetterListView brands = picker.findViewById(R.id.select_car_type_list);
        // The 11 entries include letter headers. Counting from 0: A header, 奥迪, B header, 宝马, 奔驰,
        // D header, so the brand 大众 sits at 6.
        assertTrue(AppHost.idleUntil(() -> brands.getCount() == 11, 10000));
        int vw = 6; // A 奥迪, B 宝马 奔驰, D 大众
        assertEquals("大众", ((CarTypeItem) brands.getItemAtPosition(vw)).carName);
        // Picking a brand shows the series panel and loads its two series; picking one finishes
        // the picker with a result.
        brands.performItemClick(brands.getChildAt(vw), vw, vw);
        ListView series = picker.findViewById(R.id.select_car_series_list);
        assertEquals(View.VISIBLE, picker.findViewById(R.id.select_car_series_layout).getVisibility());
        assertTrue(AppHost.idleUntil(() -> series.getCount() == 2, 10000));
        shadowOf(series).performItemClick(0);
        assertTrue(AppHost.idleUntil(picker::isFinishing, 1000));
        // The picker's result is handed back to the form by hand; the form joins brand and series
        // with two spaces, while list rows use one.
        shadowOf(add).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        assertEquals("大众  朗逸", text(add, R.id.add_car_select_car_type_text));

        click(add, R.id.add_car_input_car_num);
        AlertDialog plateDialog = (AlertDialog) latestDialog();
        ((Spinner) plateDialog.findViewById(R.id.car_number_province)).setSelection(1);
        ((EditText) plateDialog.findViewById(R.id.car_number_text)).setText("b12c45");
        plateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("津B12C45", text(add, R.id.add_car_input_car_num_text));

        click(add, R.id.add_car_buy_time);
        DatePickerDialog dateDialog = (DatePickerDialog) latestDialog();
        // The month argument is zero-based, so 2 is shown as month 03 in the text field.
        dateDialog.updateDate(2015, 2, 20);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2015-03-20", text(add, R.id.add_car_buy_time_text));

        type(add, R.id.add_car_frame_num, "LSVAB0001");
        type(add, R.id.add_car_engine_num, "EA211");
        assertEquals("添加汽车成功！", toastAfter(() -> click(add, R.id.add_car_submit)));
        assertTrue(AppHost.idleUntil(add::isFinishing, 1000));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The list receives RESULT_OK, reloads, and shows the only car as the default.
        shadowOf(list).receiveResult(add.getIntent(), Activity.RESULT_OK, null);
        assertTrue(AppHost.idleUntil(() -> rows(list).size() == 1, 10000));
        assertEquals("津B12C45", text(rows(list).get(0), R.id.car_manage_car_num));
        assertTrue(((RadioButton) rows(list).get(0).findViewById(R.id.main_car_check_box)).isChecked());
    }

    @Test
    public void addCarChecks() {
        newUser();
        AddCarActivity add = Robolectric.buildActivity(AddCarActivity.class).setup().get();

        assertEquals(add.getString(R.string.hint_input_car_type_is_null), toastAfter(() -> click(add, R.id.add_car_submit)));
        type(add, R.id.add_car_select_car_type_text, "大众  朗逸");
        type(add, R.id.add_car_input_car_num_text, "京A123");
        assertEquals(add.getString(R.string.hint_input_car_number_is_null), toastAfter(() -> click(add, R.id.add_car_submit)));
        // Each plate breaks the format in a different way: a lowercase letter, too few digits, too
        // many characters, no province character, or a digit in second place. The plate is the
        // assertion message so a failure names it.
        for (String plate : new String[] {"京a12345", "京A1234", "京A123456", "AA12345", "京1A2345"}) {
            type(add, R.id.add_car_input_car_num_text, plate);
            assertEquals(plate, add.getString(R.string.hint_input_car_is_big), toastAfter(() -> click(add, R.id.add_car_submit)));
        }
        assertFalse(add.isFinishing());

        // With the first car added, the same plate is refused by the server, as is a brand id 4
        // paired with series 501.
        addCar("京A12345", 4, "大众", 401, "朗逸");
        AddCarActivity again = prepareAdd("京A12345", 4, "大众", 401, "朗逸");
        assertEquals("该车辆已添加", toastAfter(() -> click(again, R.id.add_car_submit)));
        AddCarActivity mismatched = prepareAdd("京A54321", 4, "大众", 501, "卡罗拉");
        assertEquals("车型不存在", toastAfter(() -> click(mismatched, R.id.add_car_submit)));
        assertFalse(mismatched.isFinishing());
    }

    @Test
    public void defaultIsChangedAndACarDeletedAfterAsking() {
        newUser();
        addCar("京A11111", 4, "大众", 401, "朗逸");
        addCar("京A22222", 5, "丰田", 501, "卡罗拉");
        CarManageActivity list = openCarList();
        RadioButton second = rows(list).get(1).findViewById(R.id.main_car_check_box);

        // Clicking the radio does not check it; a dialog naming the plate asks first, and only
        // after OK and a reload does the second row become checked.
        second.performClick();
        assertFalse(second.isChecked());
        Dialog ask = latestDialog();
        assertEquals("确定要更改默认汽车为 京A22222 吗？", text(ask.getWindow().getDecorView(), R.id.id_custom_dialog_message));
        assertEquals("更改默认汽车成功！", toastAfter(() -> click(ask.getWindow().getDecorView(), R.id.id_custom_dialog_button_ok)));
        assertTrue(AppHost.idleUntil(() -> rows(list).size() == 2 && ((RadioButton) rows(list).get(1)
                .findViewById(R.id.main_car_check_box)).isChecked(), 10000));
        assertFalse(((RadioButton) rows(list).get(0).findViewById(R.id.main_car_check_box)).isChecked());

        View first = rows(list).get(0).findViewById(R.id.car_action_bar);
        // A long press on the action bar must be consumed and opens the delete dialog; after OK
        // the list reloads with one car.
        assertTrue(first.performLongClick());
        Dialog delete = latestDialog();
        assertEquals("确定要删除汽车 京A11111 吗？", text(delete.getWindow().getDecorView(), R.id.id_custom_dialog_message));
        assertEquals("删除汽车成功", toastAfter(() -> click(delete.getWindow().getDecorView(), R.id.id_custom_dialog_button_ok)));
        assertTrue(AppHost.idleUntil(() -> rows(list).size() == 1, 10000));
        assertEquals("京A22222", text(rows(list).get(0), R.id.car_manage_car_num));

        // A plain click on the action bar opens the car's details screen.
        rows(list).get(0).findViewById(R.id.car_action_bar).performClick();
        ShowCarInfoActivity shown = (ShowCarInfoActivity) AppHost.follow(list, 1000);
        assertEquals("丰田 卡罗拉", text(shown, R.id.add_car_select_car_type_text));
    }

    @Test
    public void aCarIsShownAndSavedOnlyWhenChanged() {
        newUser();
        addCar("京A33333", 4, "大众", 401, "朗逸");
        CarManageActivity list = openCarList();
        rows(list).get(0).findViewById(R.id.car_action_bar).performClick();
        ShowCarInfoActivity shown = (ShowCarInfoActivity) AppHost.follow(list, 1000);

        assertEquals("京A33333", text(shown, R.id.car_manage_car_num));
        assertEquals("大众 朗逸", text(shown, R.id.car_manage_car_type));
        // Finishing without changes gives RESULT_CANCELED and shows no toast, checked by comparing
        // toast counts.
        int toasts = ShadowToast.shownToastCount();
        click(shown, R.id.show_car_info_finish);
        assertTrue(shown.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(shown).getResultCode());
        assertEquals(toasts, ShadowToast.shownToastCount());

        rows(list).get(0).findViewById(R.id.car_action_bar).performClick();
        ShowCarInfoActivity edit = (ShowCarInfoActivity) AppHost.follow(list, 1000);
        click(edit, R.id.add_car_buy_time);
        DatePickerDialog dateDialog = (DatePickerDialog) latestDialog();
        dateDialog.updateDate(2016, 0, 5);
        dateDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(edit, R.id.add_car_engine_num, "EA888");
        // With a changed date and engine number, finishing saves the car, toasts and returns
        // RESULT_OK.
        assertEquals("修改汽车成功！", toastAfter(() -> click(edit, R.id.show_car_info_finish)));
        assertTrue(AppHost.idleUntil(edit::isFinishing, 1000));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The row's action bar carries its CarInfo as the tag, so the saved fields are read after
        // reopening the list.
        CarInfo saved = (CarInfo) rows(openCarList()).get(0).findViewById(R.id.car_action_bar).getTag();
        assertEquals("EA888", saved.engineNo);
        assertEquals("2016-01-05", saved.purchaseDate);
    }

    @Test
    public void carTypePickerJumpsByLetterAndReturnsTheSeries() {
        SelectCarTypeActivity picker = Robolectric.buildActivity(SelectCarTypeActivity.class).setup().get();
        LetterListView brands = picker.findViewById(R.id.select_car_type_list);
        assertTrue(AppHost.idleUntil(() -> brands.getCount() == 11, 10000));

        // Letter F maps to its header at 7, after the D brand at 6, while C has no brands and
        // gives -1.
        assertEquals(7, new CarTypeIndexer(picker).getPositionForLetter("F"));
        assertEquals(-1, new CarTypeIndexer(picker).getPositionForLetter("C"));
        // The touch lands at the right edge, 5.5 letter heights down, i.e. the sixth letter, F,
        // which scrolls the list to position 7.
        float letterHeight = brands.getHeight() / 26f;
        brands.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                brands.getWidth() - 2, letterHeight * 5.5f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, brands.getSelectedItemPosition());

        // Position 8 is the first brand under F; its second series fills the result extras checked
        // below.
        brands.performItemClick(brands.getItemView(8), 8, 8);
        ListView series = picker.findViewById(R.id.select_car_series_list);
        assertTrue(AppHost.idleUntil(() -> series.getCount() == 2, 10000));
        shadowOf(series).performItemClick(1);
        assertTrue(AppHost.idleUntil(picker::isFinishing, 1000));
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(5, result.getIntExtra("CarTypeId", 0));
        assertEquals("丰田", result.getStringExtra("CarTypeName"));
        assertEquals(502, result.getIntExtra("CarSeriesId", 0));
        assertEquals("凯美瑞", result.getStringExtra("CarSeriesName"));
        // a reply without the series empties the list, and the list is told
        new CarSeriesCallback(picker).onResult(new JSONObject());
        assertEquals(0, series.getCount());
    }

    @Test
    public void oilTypePickerReturnsTheType() {
        SelcectOilTypeActivity picker = Robolectric.buildActivity(SelcectOilTypeActivity.class).setup().get();
        ListView types = picker.findViewById(R.id.select_oil_type_list);
        // Four oil types load; position 1 returns its id as the string "2" along with its name.
        assertTrue(AppHost.idleUntil(() -> types.getCount() == 4, 10000));
        assertTrue(AppHost.visibleTexts(picker).contains("95#汽油"));

        shadowOf(types).performItemClick(1);
        assertTrue(AppHost.idleUntil(picker::isFinishing, 1000));
        assertEquals("2", shadowOf(picker).getResultIntent().getStringExtra("OilTypeId"));
        assertEquals("95#汽油", shadowOf(picker).getResultIntent().getStringExtra("OilTypeName"));
        // As with series, a reply without the list clears it.
        new OilTypeListCallback(picker).onResult(new JSONObject());
        assertEquals(0, types.getCount());
    }

    @Test
    public void aTokenReplacedByANewerLoginExpiresTheSession() {
        // The second login makes the server issue a new token; putting the old one back locally
        // makes the next list request be refused.
        seededUserWithABoundCar();
        String oldToken = account.getLoginCertificate();
        seededUserWithABoundCar();
        account.saveLogin("13800000001", oldToken, account.getUserId());

        String toast = toastAfter(() -> Robolectric.buildActivity(CarManageActivity.class).setup());
        // The refusal toasts the expired-session text and sets the login state to 3.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.hint_longin_is_invalidate), toast);
        assertEquals(3, account.getLoginState());
    }
}
