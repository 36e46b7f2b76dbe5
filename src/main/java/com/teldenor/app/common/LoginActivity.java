/*
 * Login screen that validates the phone and password, posts them as JSON through HttpHelper, and
 * hands the reply to loginCallback. Extras from the caller name an activity to open when the user
 * continues without logging in and say whether that option is offered. Registration is started for
 * a result, and on return a message goes to resultHandler if AccountManager now reports a login.
 * The typed phone is written to AccountManager's current user on pause and read back on resume, so
 * it survives trips to the registration and forgot-password screens.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.fujiabao.R;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/********
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the "CanAnonymous" extra in onCreate; stays false when the screen is opened
     * without extras.
     */
    private boolean canAnonymous = false;

    EditText phoneEdit;
    private EditText passwordEdit;

    /**
     * Fully qualified class name from the "Activity" extra; null when absent, in which case
     * continuing as guest only closes this screen.
     */
    private String redirectClassName;

    AccountManager accountManager;

    JsonCallback loginCallback = new LoginCallback(this);

    Handler resultHandler = new LoginHandler(this);

    /**
     * Must run after onCreate has read the extras, because canAnonymous decides whether the guest
     * button is wired or hidden; INVISIBLE keeps its space in the layout.
     */
    private void initViews() {
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.register_button).setOnClickListener(this);
        if (canAnonymous) {
            findViewById(R.id.let_me_see_see).setOnClickListener(this);
        } else {
            findViewById(R.id.let_me_see_see).setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.find_password_button).setOnClickListener(this);

        phoneEdit = (EditText) findViewById(R.id.login_phone_num);
        passwordEdit = (EditText) findViewById(R.id.login_password);

        fillSavedPhone();
    }

    /**
     * src only serves as the Intent's context; the new activity is started from this instance.
     */
    private void openActivity(Activity src, Class dest) {
        Intent intent = new Intent(src, dest);
        startActivity(intent);
    }

    private void fillSavedPhone() {
        AccountManager accountManager = ((Applications) getApplication()).getAccountManager();
        String user = accountManager.getCurrentUser();

        phoneEdit.setText(user);
    }

    /**
     * Unlike the password reset, no length limit is checked here; an empty or malformed phone, or
     * an empty password, stops with a toast before any request.
     */
    private void login() {
        String phone = phoneEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_phone_is_null), Toast.LENGTH_SHORT);
            return;
        }

        if (!ToastUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_phone_is_error), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_password_is_null), Toast.LENGTH_SHORT);
            return;
        }

        password = ToastUtil.encodePassword(password);
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        params.put("osType", "android");
        params.put("mobileId", "123456789012345678");
        JSONObject requestJson = new JSONObject(params);
        DialogRequest request = new DialogRequest(
                Request.Method.POST,
                "https://api.app.example/user/login",
                requestJson.toString(),
                createResponseListener(loginCallback),
                createErrorListener(),
                this);
        HttpHelper.send(request, this);
    }

    /********
     * 关闭当前界面，并打开重定向界面
     */
    final void continueAsGuest() {
        // Switch to redirect destination
        if (redirectClassName != null) {
            try {
                openActivity(this, Class.forName(redirectClassName));
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }

        }
        finish();
    }

    /**
     * 注册界面返回后，若已登录则通知处理
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the startActivityForResult call for registration; other codes and
        // non-OK results are ignored.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:

                        // 1：已登录
                        if (accountManager.getLoginState() == 1) {
                            resultHandler.sendEmptyMessage(1);
                        }

                        break;
                }

                break;
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.login_button:
                login();
                break;
            case R.id.register_button:
                startActivityForResult(new Intent(LoginActivity.this, registerActivity.class), 1);
                break;
            case R.id.let_me_see_see:
                continueAsGuest();
                break;
            case R.id.find_password_button:
                openActivity(this, ForgetPasswordActivity.class);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike AccountManager.requireLogin, this allows anonymous access, names the destination
     * rather than the caller, sets FLAG_ACTIVITY_CLEAR_TOP and leaves the source open. Returns
     * true when the login screen was launched, false when the state is already 1.
     */
    public static boolean redirectToLoginIfNeeded(Activity sourceActivity, Class destActivity) {

        AccountManager manager = Applications.getInstance().getAccountManager();
        if (manager.getLoginState() != 1) {
            Intent intent = new Intent(sourceActivity, LoginActivity.class);
            Bundle extras = new Bundle();
            extras.putString("Activity", destActivity.getName());
            extras.putBoolean("CanAnonymous", true);
            intent.putExtras(extras);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            sourceActivity.startActivity(intent);
            return true;
        }

        return false;
    }

    // Create
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Fetched before initViews so onActivityResult can use it; Applications.onCreate must
        // already have set getInstance().
        accountManager = Applications.getInstance().getAccountManager();

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            redirectClassName = extras.getString("Activity");
            canAnonymous = extras.getBoolean("CanAnonymous");
        }

        initViews();
    }

    // Restart
    protected void onRestart() {
        super.onRestart();
    }

    // Start
    protected void onStart() {
        super.onStart();
    }

    // Resume
    protected void onResume() {
        super.onResume();

        // Refills the field from currentUser each time the screen returns, picking up what onPause
        // stored or what another screen set.
        fillSavedPhone();
    }

    // Pause
    protected void onPause() {
        super.onPause();

        // The typed text is saved even if empty or unvalidated, which is what lets
        // ForgetPasswordActivity prefill the same number.
        AccountManager accountManager = ((Applications) getApplication()).getAccountManager();
        String currentUserPhone = phoneEdit.getText().toString();
        accountManager.setCurrentUser(currentUserPhone);
    }

    // Stop
    protected void onStop() {
        super.onStop();
    }

    // Destroy
    protected void onDestroy() {
        super.onDestroy();
    }
}
