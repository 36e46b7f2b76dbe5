/*
 * Drives the registration screen: it validates phone, code and password input, then posts JSON
 * bodies through HttpHelper using DialogRequest. Requesting a code takes two steps:
 * checkPhoneRegister first, after which PhoneCheckCallback asks for the code only when the phone
 * is free and hands that reply to verifyCodeCallback. Submitting posts to register;
 * RegisterSuccessCallback saves the login and messages handler, which finishes with RESULT_OK.
 * Fields such as phoneInput, phone, codeButton and timer are package-visible so
 * PhoneCheckCallback, RegisterSuccessCallback and RegisterCountdownRunnable can reach them.
 */
package com.teldenor.app.common;

import android.content.Intent;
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
import com.teldenor.util.ToastUtil;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class registerActivity extends BaseActivity implements View.OnClickListener {

	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new PasswordVisibilityListener(
			this);

	/**
	 * Receives the getVerifyCode reply that PhoneCheckCallback triggers.
	 */
	JsonCallback verifyCodeCallback = new VerificationCodeCallback(
			this);

	JsonCallback registerCallback = new RegisterSuccessCallback(this);
	/**
	 * Static, so the click throttle is shared by every instance of this activity.
	 */
	private static long lastClickTime = 0;
	/**
	 * Created on the main thread, so its messages are handled there.
	 */
	Handler handler = new RegisterHandler(this);
	JsonCallback phoneCheckCallback = new PhoneCheckCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		bindViews();
	}

	/**
	 * Must run after setContentView; it caches the input views used by the request methods.
	 */
	private void bindViews() {
		findViewById(R.id.register_return).setOnClickListener(this);
		findViewById(R.id.register_submit).setOnClickListener(this);
		findViewById(R.id.get_verification_code).setOnClickListener(this);

		findViewById(R.id.user_protocol_button).setOnClickListener(this);
		CheckBox showPasswordCheckbox = (CheckBox) findViewById(R.id.show_pwd_checkbox);
		showPasswordCheckbox.setOnCheckedChangeListener(checkedChangeListener);
		// Starts unchecked so the listener is set to the hidden-password state on open.
		showPasswordCheckbox.setChecked(false);
		this.phoneInput = (EditText) findViewById(R.id.register_phone_num);
		this.codeButton = (Button) findViewById(R.id.get_verification_code);
		this.codeInput = (EditText) findViewById(R.id.register_identifying_code);
		this.passwordInput = (EditText) findViewById(R.id.register_password0);
	}

	/**
	 * Validates the phone (non-empty, then mobile format), then asks the server whether it is
	 * registered; the code itself is requested only from PhoneCheckCallback.
	 */
	private void requestVerificationCode() {
		// Stored in the field as well, so the latest typed phone is what later steps read.
		phone = phoneInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_phone_is_null),
					Toast.LENGTH_SHORT);
		} else if (!ToastUtil.isMobileNumber(phone)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_phone_is_error),
					Toast.LENGTH_SHORT);
		} else {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("phone", phone);
			JSONObject params = new JSONObject(paramsMap);
			HttpHelper.send(new DialogRequest(Request.Method.POST,
					"https://api.service.example/user/checkPhoneRegister", params.toString(),
					createResponseListener(phoneCheckCallback),
					createErrorListener(), this), this);
			
		}
	}

	/**
	 * Package-visible so the callback and runnable classes can read input and update the code
	 * button.
	 */
	EditText phoneInput;
	String phone;
	Button codeButton;
	private EditText codeInput;
	EditText passwordInput;
	/**
	 * Field defaults to null and is not assigned in this class; RegisterCountdownRunnable cancels
	 * it at zero.
	 */
	Timer timer;

	/**
	 * Checks fields in order, showing only the first problem: empty phone, bad phone, empty code,
	 * empty password, then length.
	 */
	private void submitRegistration() {
		phone = phoneInput.getText().toString();
		String code = codeInput.getText().toString();
		String password = passwordInput.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_phone_is_null),
					Toast.LENGTH_SHORT);
		} else if (!ToastUtil.isMobileNumber(phone)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_phone_is_error),
					Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(code)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_verification_code_is_null),
					Toast.LENGTH_SHORT);
		} else if (TextUtils.isEmpty(password)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_password_is_null),
					Toast.LENGTH_SHORT);
		} else if (password.length() < 6) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_password_too_short),
					Toast.LENGTH_SHORT);
		} else if (password.length() > 20) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_password_too_long),
					Toast.LENGTH_SHORT);
		} else {
			// Only the hashed password is sent, never the typed text.
			String md5 = ToastUtil.hashPassword(password);
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("phone", phone);
			paramsMap.put("password", md5);
			// mobileId is a fixed string and invitCode is empty, so every request carries the same
			// values.
			paramsMap.put("mobileId", "123456789012345678");
			paramsMap.put("verifyCode", code);
			paramsMap.put("osType", "android");
			paramsMap.put("invitCode", "");
			JSONObject params = new JSONObject(paramsMap);
			HttpHelper.send(new DialogRequest(Request.Method.POST,
					"https://api.service.example/user/register", params.toString(),
					createResponseListener(registerCallback),
					createErrorListener(), this), this);
		}
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Guarded because the timer is null unless a countdown was started; purge drops cancelled
		// tasks from its queue.
		if(timer != null){
			timer.cancel();
			timer.purge();
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 返回键
		case R.id.register_return:
			finish();
			break;

		// 提交按钮
		case R.id.register_submit:
			submitRegistration();
			break;
		// 获取验证码
		case R.id.get_verification_code:
			// Clicks within 1000 ms of the previous click are ignored, and the timestamp updates
			// even on ignored clicks. E.g. taps at 0, 800 and 1500 ms after a long pause run the
			// request only at 0, since each later gap is under 1000 ms.
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastClickTime > 1000) {
				requestVerificationCode();
			}
			lastClickTime = currentTime;
			break;

		// 用户协议
		case R.id.user_protocol_button:
			// Opens the user agreement screen on top of this one without closing registration.
			intent = new Intent(this, ProtocolTextActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
