/*
 * Drives the login, registration, forgotten-password and login-gate screens under Robolectric
 * against a BackendServer started before each test. Each test checks three things: the toast text
 * an action yields, which screen is started or finished next, and the login state kept by the
 * shared AccountManager. Helpers from Screens fill fields, click buttons and return the toast
 * shown. Phone 13800000000 with password 123456 is relied on as an account the server already
 * knows, while newPhone supplies numbers it does not. The manager is reached through
 * Applications.getInstance(), so a session survives from one step to the next unless a test logs
 * out.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.teldenor.app.fujiabao.MainActivity;
import com.teldenor.app.fujiabao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppHost;
import stubs.BackendServer;

import static com.teldenor.app.Screens.click;
import static com.teldenor.app.Screens.login;
import static com.teldenor.app.Screens.newPhone;
import static com.teldenor.app.Screens.register;
import static com.teldenor.app.Screens.requestCode;
import static com.teldenor.app.Screens.toastAfter;
import static com.teldenor.app.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private BackendServer server;
    private AccountManager account;

    @Before
    public void setUp() {
        // A fresh backend for every test; server.lastCode later reads the verification code it
        // issued for a phone, so tests never have to guess one.
        server = BackendServer.start();
        // This is the same manager the screens write to, so asserting on it checks what the
        // screens actually saved.
        account = Applications.getInstance().getAccountManager();
    }

    /**
     * With asking null neither extra is put, which suits the tests where only the toast and the
     * state matter; the CanAnonymous flag is only sent alongside a target screen.
     */
    private LoginActivity openLogin(Class<?> asking, boolean canAnonymous) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class);
        if (asking != null) {
            // The target is passed as the class name string, the same getName() form the redirect
            // assertion compares against.
            intent.putExtra("Activity", asking.getName());
            intent.putExtra("CanAnonymous", canAnonymous);
        }
        // setup() runs the full create/start/resume sequence, so the views exist before the
        // helpers type into them.
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    @Test
    public void loginSavesTheSessionAndReturnsToTheAskingScreen() {
        LoginActivity login = openLogin(MainActivity.class, false);

        assertEquals("登录成功！", login(login, "13800000000", "123456"));

        // Finishing comes after the server reply is handled, so the test waits up to 1000 ms
        // instead of checking straight away.
        assertTrue(AppHost.idleUntil(login::isFinishing, 1000));
        assertEquals(MainActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        // The preferences file and keys are read under the exact names the app writes; the token
        // and user id are only checked as non-empty because the server chooses them.
        SharedPreferences prefs = login.getSharedPreferences("accout", Context.MODE_PRIVATE);
        assertEquals(1, prefs.getInt("LoginState", 0));
        assertEquals("13800000000", prefs.getString("user", ""));
        assertFalse(prefs.getString("Longincertificate", "").isEmpty());
        assertFalse(prefs.getString("userID", "").isEmpty());
    }

    @Test
    public void loginRefusals() {
        LoginActivity login = openLogin(null, false);

        // The first two refusals come back from the server, the last three from string resources;
        // "1380000" has only seven digits, so it is refused as a malformed number.
        assertEquals("密码错误", login(login, "13800000000", "654321"));
        assertEquals("该手机号未注册", login(login, newPhone(), "123456"));
        assertEquals(login.getString(R.string.hint_input_phone_is_null), login(login, "", "123456"));
        assertEquals(login.getString(R.string.hint_input_phone_is_error), login(login, "1380000", "123456"));
        assertEquals(login.getString(R.string.hint_input_password_is_null), login(login, "13800000000", ""));
        // No refusal may change the login state or close the screen.
        assertEquals(0, account.getLoginState());
        assertFalse(login.isFinishing());
    }

    @Test
    public void registerLogsInAndThePasswordThenLogsIn() {
        String phone = newPhone();
        registerActivity screen = Robolectric.buildActivity(registerActivity.class).setup().get();

        assertEquals("验证码已发送！", requestCode(screen, phone));
        Button codeButton = screen.findViewById(R.id.get_verification_code);
        // After a successful request the button is disabled and, within a second, shows the
        // countdown string formatted with 120.
        assertFalse(codeButton.isEnabled());
        assertTrue(AppHost.idleUntil(() -> codeButton.getText().toString()
                .equals(screen.getString(R.string.register_count_down, 120)), 1000));

        // Only the code the server issued is valid, so this submit must pass the code check.
        type(screen, R.id.register_identifying_code, server.lastCode(phone));
        type(screen, R.id.register_password0, "secret1");
        assertEquals("注册成功！", toastAfter(() -> click(screen, R.id.register_submit)));
        assertTrue(AppHost.idleUntil(screen::isFinishing, 1000));
        // Registration ends logged in as the new phone with RESULT_OK, without a separate login.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(1, account.getLoginState());
        assertEquals(phone, account.getCurrentUser());
        AppHost.destroy(screen);

        // Logging out and logging back in with the chosen password shows the server stored it.
        account.logout();
        assertEquals("登录成功！", login(openLogin(null, false), phone, "secret1"));
    }

    @Test
    public void registerRefusals() {
        registerActivity screen = Robolectric.buildActivity(registerActivity.class).setup().get();

        // A number that is already registered is refused at the code request, and the button stays
        // enabled because no countdown starts.
        assertEquals("手机已注册，请返回至登录界面登录", requestCode(screen, "13800000000"));
        assertTrue(screen.findViewById(R.id.get_verification_code).isEnabled());

        String phone = newPhone();
        type(screen, R.id.register_phone_num, phone);
        // Local checks fire in order: the empty code first, then a 5-character password as too
        // short and a 21-character one as too long. With "secret1" the request finally reaches the
        // server, which rejects the made-up code "000000".
        type(screen, R.id.register_identifying_code, "");
        type(screen, R.id.register_password0, "secret1");
        assertEquals(screen.getString(R.string.hint_input_verification_code_is_null),
                toastAfter(() -> click(screen, R.id.register_submit)));
        type(screen, R.id.register_identifying_code, "000000");
        type(screen, R.id.register_password0, "12345");
        assertEquals(screen.getString(R.string.hint_input_password_too_short),
                toastAfter(() -> click(screen, R.id.register_submit)));
        type(screen, R.id.register_password0, "123456789012345678901");
        assertEquals(screen.getString(R.string.hint_input_password_too_long),
                toastAfter(() -> click(screen, R.id.register_submit)));
        type(screen, R.id.register_password0, "secret1");
        assertEquals("验证码错误", toastAfter(() -> click(screen, R.id.register_submit)));
        assertEquals(0, account.getLoginState());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void registerShowsThePasswordAndTheAgreement() {
        registerActivity screen = Robolectric.buildActivity(registerActivity.class).setup().get();
        EditText password = screen.findViewById(R.id.register_password0);

        // The checkbox toggles between plain text and the password variation; the second check
        // masks the variation bit because a password input type also carries the class bits.
        screen.findViewById(R.id.show_pwd_checkbox).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT, password.getInputType());
        screen.findViewById(R.id.show_pwd_checkbox).performClick();
        assertTrue((password.getInputType() & InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0);

        click(screen, R.id.user_protocol_button);
        Activity protocol = AppHost.follow(screen, 1000);
        assertTrue(protocol instanceof ProtocolTextActivity);
        assertTrue(AppHost.visibleTexts(protocol).contains(protocol.getString(R.string.user_protocol_text)));
        click(protocol, R.id.protocol_return);
        assertTrue(protocol.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithTheCode() {
        String phone = newPhone();
        // The register helper leaves the new user logged in, so the test logs out before opening
        // the reset screen.
        register(server, phone, "oldpass1");
        account.logout();
        ForgetPasswordActivity screen = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();

        // A number the server does not know is refused at the code request, the reverse of the
        // registration rule.
        assertEquals("手机未注册，您可以至注册页面注册此手机号", requestCode(screen, newPhone()));
        assertEquals("验证码已发送！", requestCode(screen, phone));
        type(screen, R.id.register_identifying_code, server.lastCode(phone));
        type(screen, R.id.register_password0, "newpass1");
        assertEquals("重设密码成功！", toastAfter(() -> click(screen, R.id.forget_password_submit)));
        assertTrue(AppHost.idleUntil(screen::isFinishing, 1000));
        AppHost.destroy(screen);

        // After the reset the old password is refused and the new one accepted.
        assertEquals("密码错误", login(openLogin(null, false), phone, "oldpass1"));
        assertEquals("登录成功！", login(openLogin(null, false), phone, "newpass1"));
    }

    @Test
    public void requireLoginGoesToLoginAndBackAfterIt() {
        Activity origin = Robolectric.buildActivity(ProtocolTextActivity.class).setup().get();

        // requireLogin returns true when it redirects. The origin finishes, and the guest button
        // is INVISIBLE because false was passed as the second argument.
        assertTrue(account.requireLogin(origin, false));
        assertTrue(origin.isFinishing());
        LoginActivity login = (LoginActivity) AppHost.follow(origin, 1000);
        assertEquals(View.INVISIBLE, login.findViewById(R.id.let_me_see_see).getVisibility());

        assertEquals("登录成功！", login(login, "13800000000", "123456"));
        // After logging in, the login screen starts the origin's class again; a second
        // requireLogin now returns false because a session exists.
        assertTrue(AppHost.follow(login, 1000) instanceof ProtocolTextActivity);
        assertFalse(account.requireLogin(origin, false));
    }

    @Test
    public void guestEntryOnlyWhereAllowed() {
        // With CanAnonymous true the guest button is shown; using it starts the asking screen but
        // leaves the login state at 0.
        LoginActivity login = openLogin(MainActivity.class, true);

        assertEquals(View.VISIBLE, login.findViewById(R.id.let_me_see_see).getVisibility());
        click(login, R.id.let_me_see_see);
        assertTrue(login.isFinishing());
        assertTrue(AppHost.follow(login, 1000) instanceof MainActivity);
        assertEquals(0, account.getLoginState());
    }
}
