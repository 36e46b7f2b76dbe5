/*
 * Forgot-password screen: it prefills the phone field from AccountManager's current user,
 * validates input, and posts JSON requests through HttpHelper as DialogRequests whose replies go
 * to callback objects. Tapping the code button first asks the server whether the phone is
 * registered, with the reply handled by phoneCheckCallback; submitting sends phone, encoded
 * password and verification code to the reset endpoint, with the reply handled by
 * resetPasswordCallback. A static timestamp throttles code requests, and a countdown timer still
 * running is cancelled when the screen is destroyed.
 */
package com.teldenor.app.common;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.fujiabao.R;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

/********
 * 忘记密码控制界面
 */
public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener{

    EditText phoneEdit;
    Button sendCodeButton;
    private EditText codeEdit;
    EditText passwordEdit;

    /**
     * Shows or hides the new password as the checkbox changes.
     */
    private CompoundButton.OnCheckedChangeListener passwordToggleListener = new ForgetPasswordVisibilityListener(this);

    /**
     * Stays null until something starts a countdown; onDestroy cancels it only when set.
     */
    Timer countdownTimer;
    JsonCallback sendCodeCallback = new ForgetPasswordCodeCallback(this);

    JsonCallback phoneCheckCallback = new ForgetPasswordPhoneCheckCallback(this);
    JsonCallback resetPasswordCallback = new ResetPasswordCallback(this);
    
    Handler handler = new ForgetPasswordHandler(this);
    
    /**
     * Static, so the throttle survives the activity being recreated and is shared by every
     * instance in the process; starting at 0 makes the first tap far enough apart.
     */
    private static long lastCodeRequestTime = 0;

    
    private void initViews() {
        findViewById(R.id.foget_password_return).setOnClickListener(this);
        findViewById(R.id.get_verification_code).setOnClickListener(this);
        findViewById(R.id.forget_password_submit).setOnClickListener(this);

        CheckBox showPwdCheckbox = (CheckBox) findViewById(R.id.show_pwd_checkbox);
        showPwdCheckbox.setOnCheckedChangeListener(passwordToggleListener);
        showPwdCheckbox.setChecked(false);

        phoneEdit = (EditText) findViewById(R.id.register_phone_num);
        sendCodeButton = (Button) findViewById(R.id.get_verification_code);
        codeEdit = (EditText) findViewById(R.id.register_identifying_code);
        passwordEdit = (EditText) findViewById(R.id.register_password0);
    }

    /**
     * currentUser is either the last logged-in phone or whatever LoginActivity stored in onPause,
     * so the number typed on the login screen carries over here.
     */
    private void fillSavedPhone() {
        AccountManager accountManager = ((Applications) getApplication()).getAccountManager();
        String user = accountManager.getCurrentUser();

        phoneEdit.setText(user);
    }

    /**
     * This request only checks registration; whether a code is then sent depends on
     * phoneCheckCallback. Empty or malformed numbers stop with a toast before any network call.
     */
    private void sendVerificationCode() {
        String phone = phoneEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_phone_is_null), Toast.LENGTH_SHORT);
            return;
        }

        if (!ToastUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_phone_is_error), Toast.LENGTH_SHORT);
            return;
        }

        // 首先判断改号码是否注册，若注册则发送成功
        Map<String, String> param = new HashMap<String, String>();

        param.put("phone", phone);

        // The map becomes a flat JSON object sent as the POST body.
        JSONObject requestParam = new JSONObject(param);

        DialogRequest request = new DialogRequest(
                Request.Method.POST,
                "https://api.app.example/user/checkPhoneRegister",
                requestParam.toString(),
                createResponseListener(phoneCheckCallback),
                createErrorListener(),
                this);

        HttpHelper.send(request, this);
    }

    /**
     * Checks run in order and stop at the first failure: phone empty, phone format, code empty,
     * password empty, then length. The length bounds are inclusive, so 6 and 20 characters pass
     * while 5 or 21 are rejected.
     */
    private void submitPasswordReset() {
        String phone = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        String password = passwordEdit.getText().toString();

        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_phone_is_null), Toast.LENGTH_SHORT);
            return;
        }

        if (!ToastUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_phone_is_error), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_verification_code_is_null), Toast.LENGTH_SHORT);
            return;
        }

        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToast(this, getString(R.string.hint_input_password_is_null), Toast.LENGTH_SHORT);
            return;
        }

        if (password.length() < 6) {
            ToastUtil.showToast(this, getString(R.string.hint_input_password_too_short), Toast.LENGTH_SHORT);
            return;
        }

        if (password.length() > 20) {
            ToastUtil.showToast(this, getString(R.string.hint_input_password_too_long), Toast.LENGTH_SHORT);
            return;
        }

        // Encoded only after the length check, so the 6 to 20 limit applies to what the user
        // typed, not to the encoded form.
        password = ToastUtil.encodePassword(password);

        Map<String, String> params = new HashMap<String, String>();

        params.put("phone", phone);
        params.put("password", password);
        params.put("verifyCode", code);


        JSONObject requestJson = new JSONObject(params);
        
        DialogRequest request = new DialogRequest(
                Request.Method.POST,
                "https://api.app.example/user/resetPassword",
                requestJson.toString(),
                createResponseListener(resetPasswordCallback),
                createErrorListener(),
                this);

        HttpHelper.send(request, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.foget_password_return:
                this.finish();
                break;
            case R.id.get_verification_code: {
                long currentTime = System.currentTimeMillis();

                // Taps closer than one second to the previous tap are ignored, yet the timestamp
                // is updated on every tap. After a request, taps 600 and 1200 ms later are both
                // ignored because each comes 600 ms after the one before; a pause over 1000 ms is
                // needed before the next request.
                if ((currentTime - lastCodeRequestTime) > 1000) {
                    sendVerificationCode();
                }

                lastCodeRequestTime = currentTime;
            }
                break;
            case R.id.forget_password_submit:
                submitPasswordReset();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);

        initViews();
        fillSavedPhone();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // purge() drops the cancelled tasks from the timer's queue after cancel().
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
        }
    }
}
