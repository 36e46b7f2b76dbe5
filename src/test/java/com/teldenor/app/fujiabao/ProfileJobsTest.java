/*
 * Robolectric tests for the profile, about and web-page screens, each run against a stub backend
 * started fresh in setUp. A test first puts the shared account into the state it needs, through
 * loginAs or register, then builds the screen with Robolectric's setup and drives it by clicks. It
 * then checks toasts, view texts and intents, or what the stub server received. The account
 * manager is reached through the Applications singleton, so a login, password change or logout
 * made in one step is what the next step in the same test sees.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Dialog;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.NetworkActivity;
import com.teldenor.net.MultipartRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import stubs.AppHost;
import stubs.BackendServer;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.loginAs;
import static com.teldenor.app.Screens.newPhone;
import static com.teldenor.app.Screens.register;
import static com.teldenor.app.Screens.text;
import static com.teldenor.app.Screens.toastAfter;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Stub backend for this test; register needs it to create a fresh account, and the avatar test
     * reads the bytes it received from it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Started before every test so each one talks to a server in a known state.
        server = BackendServer.start();
    }

    /**
     * Builds the profile screen through create, start and resume, so whatever it requests on
     * opening has already been sent when a test inspects it.
     */
    private static UserinfoActivity openProfile() {
        return Robolectric.buildActivity(UserinfoActivity.class).setup().get();
    }

    @Test
    public void profileShowsTheMaskedPhoneTheIdAndTheNick() {
        loginAs("13800000000", "123456");
        UserinfoActivity profile = openProfile();

        // The nick arrives asynchronously from the backend, so the test polls for it; the phone
        // and id are checked only after the nick shows, since they come with the same load.
        assertTrue(AppHost.idleUntil(() -> text(profile, R.id.userinfo_user_name).equals("老王"), 10000));
        // The shown phone keeps the first 3 and last 4 digits and replaces the middle 4 with
        // stars.
        assertEquals("138****0000", text(profile, R.id.userinfo_user_phone));
        // The id shown must be the one the account manager holds for the logged-in user.
        assertEquals(Applications.getInstance().getAccountManager().getUserId(),
                text(profile, R.id.userinfo_user_id));
    }

    /** Types into the change-password dialog and confirms; returns the toast. */
    private static String changePassword(Dialog dialog, String old, String password, String confirm) {
        // The same dialog instance is filled again on every call, so each attempt overwrites all
        // three fields rather than relying on what a previous attempt left.
        type(dialog.findViewById(R.id.id_reset_old_password), old);
        type(dialog.findViewById(R.id.id_reset_password0), password);
        type(dialog.findViewById(R.id.id_reset_password1), confirm);
        // The OK button lives in the dialog's window, not the activity's, so the click is aimed at
        // the dialog's decor view.
        return toastAfter(() -> click(dialog.getWindow().getDecorView(), R.id.id_custom_dialog_button_ok));
    }

    /**
     * Sets the text directly, without key events, which is enough for code that reads the field's
     * text on confirm.
     */
    private static void type(android.view.View field, String text) {
        ((TextView) field).setText(text);
    }

    @Test
    public void passwordIsChangedAfterItsChecksAndTheOldPassword() {
        String phone = newPhone();
        register(server, phone, "123456");
        UserinfoActivity profile = openProfile();
        click(profile, R.id.userinfo_reset_password);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The checks are tried in order and each failing case breaks only one rule, so each call
        // shows which message that rule produces: empty old password, empty new password, then
        // length.
        assertEquals(profile.getString(R.string.hint_input_old_password_is_null), changePassword(dialog, "", "654321", "654321"));
        assertEquals(profile.getString(R.string.hint_input_new_password_is_null), changePassword(dialog, "123456", "", ""));
        // A 5-character password is refused as too short, while the 6-character ones used below
        // pass.
        assertEquals(profile.getString(R.string.hint_input_password_too_short), changePassword(dialog, "123456", "12345", "12345"));
        // 21 characters, rejected as too long.
        String tooLong = "123456789012345678901";
        assertEquals(profile.getString(R.string.hint_input_password_too_long), changePassword(dialog, "123456", tooLong, tooLong));
        // New password and confirmation differ only in the last character, so only the equality
        // check can fail.
        assertEquals(profile.getString(R.string.hint_input_password_confirm_not_equal), changePassword(dialog, "123456", "654321", "654322"));
        // All local checks pass here, so this message comes from the server rejecting the wrong
        // old password.
        assertEquals("原密码错误", changePassword(dialog, "111111", "654321", "654321"));
        // A rejection leaves the dialog open, so the next attempt reuses it.
        assertTrue(dialog.isShowing());

        // With the right old password the change succeeds and the dialog closes.
        assertEquals("密码修改成功！", changePassword(dialog, "123456", "654321", "654321"));
        assertFalse(dialog.isShowing());
        // Logging out and back in with the new password proves the server stored it; loginAs is
        // expected to fail the test otherwise.
        Applications.getInstance().getAccountManager().logout();
        loginAs(phone, "654321");
    }

    @Test
    public void logoutEndsTheSessionAndClosesTheProfile() {
        register(server, newPhone(), "123456");
        UserinfoActivity profile = openProfile();

        // Logout shows a toast, finishes the profile and leaves the account in login state 0.
        assertEquals("账户已退出", toastAfter(() -> click(profile, R.id.userinfo_logout)));
        assertTrue(profile.isFinishing());
        assertEquals(0, Applications.getInstance().getAccountManager().getLoginState());
    }

    @Test
    public void avatarPictureIsUploadedAndANonPictureRefused() throws Exception {
        register(server, newPhone(), "123456");
        UserinfoActivity profile = openProfile();
        // The head click reads the picture from this name in the app's files directory, so the
        // test places its file there.
        File avatar = new File(profile.getFilesDir(), "test.png");

        // A real PNG, read from the test data folder relative to the working directory.
        byte[] picture = Files.readAllBytes(Paths.get("stubs/data/images/rain.png"));
        Files.write(avatar.toPath(), picture);
        click(profile, R.id.userinfo_head);
        // The upload is asynchronous; the test waits until the stub server holds exactly the bytes
        // written.
        assertTrue(AppHost.idleUntil(() -> Arrays.equals(picture, server.lastAvatar()), 10000));

        // Same file name, non-image content: the upload is refused locally with a toast.
        Files.write(avatar.toPath(), "not a picture".getBytes("UTF-8"));
        assertEquals("头像必须是图片文件", toastAfter(() -> click(profile, R.id.userinfo_head)));
    }

    @Test
    public void avatarBodyHasTheLengthItReportsEachTimeItIsSent() throws Exception {
        // Built without any screen, using the application's files directory directly.
        File avatar = new File(RuntimeEnvironment.getApplication().getFilesDir(), "test.png");
        Files.write(avatar.toPath(), Files.readAllBytes(Paths.get("stubs/data/images/rain.png")));
        MultipartRequest request = new MultipartRequest(1, "https://api.carservice.example/profile/setavatar", null, null);
        request.getEntity().addFilePart("avatar", avatar);

        // The multipart length is read before the body is built, and the body must match it. A
        // second getBody call must yield the same bytes, so building the body does not consume the
        // file part.
        long length = request.getEntity().getContentLength();
        byte[] body = request.getBody();
        assertEquals(length, body.length);
        assertArrayEquals(body, request.getBody());
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheWeiboAndSitePages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The version label is checked as a fixed text.
        assertEquals("V1.0", text(about, R.id.about_version));

        click(about, R.id.about_weibo);
        // Each about entry opens the generic web screen; follow returns the started screen, whose
        // web view must have loaded the matching page.
        NetworkActivity weibo = (NetworkActivity) AppHost.follow(about, 1000);
        assertEquals("http://m.weibo.cn/u/1234567890", loaded(weibo, R.id.network_activity_web_view));
        click(about, R.id.about_website);
        NetworkActivity site = (NetworkActivity) AppHost.follow(about, 1000);
        assertEquals("http://www.vendor.example", loaded(site, R.id.network_activity_web_view));
    }

    private static String loaded(Activity screen, int webViewId) {
        // Reads the last URL recorded by the web view shadow; nothing is fetched.
        return shadowOf((WebView) screen.findViewById(webViewId)).getLastLoadedUrl();
    }

    @Test
    public void websiteAndWeiboScreensLoadTheirPagesAndReturn() {
        WebsiteActivity website = Robolectric.buildActivity(WebsiteActivity.class).setup().get();
        // Each screen loads its fixed page on creation, and its return button finishes it.
        assertEquals("http://www.carservice.example", loaded(website, R.id.webView01));
        click(website, R.id.return_button);
        assertTrue(website.isFinishing());

        WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class).setup().get();
        assertEquals("http://weibo.com/u/1000000000", loaded(weibo, R.id.webView01));
        click(weibo, R.id.return_button);
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void webScreensWakeAPageWhoseLoadingWasCancelledAndCloseOnBackOnTheHotspot() {
        // Both web screens show a loading dialog on page start. Back cancels that dialog before
        // the page finishes, and the page must still be enabled once it finishes.
        for (Class<? extends Activity> type : Arrays.asList(WebsiteActivity.class, WeiboActivity.class)) {
            WebView page = Robolectric.buildActivity(type).setup().get().findViewById(R.id.webView01);
            WebViewClient client = shadowOf(page).getWebViewClient();
            client.onPageStarted(page, shadowOf(page).getLastLoadedUrl(), null);
            ShadowDialog.getLatestDialog().onBackPressed();
            client.onPageFinished(page, shadowOf(page).getLastLoadedUrl());
            assertTrue(page.isEnabled());
        }
        // A connection whose SSID starts with the camera hotspot prefix; on it both screens must
        // finish on a full Back down-up pair.
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID("HDAV_0001");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(hotspot);
        for (Class<? extends Activity> type : Arrays.asList(WebsiteActivity.class, WeiboActivity.class)) {
            Activity screen = Robolectric.buildActivity(type).setup().get();
            // Down and up are both sent because a key handler may act on either one.
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            assertTrue(screen.isFinishing());
        }
    }
}
