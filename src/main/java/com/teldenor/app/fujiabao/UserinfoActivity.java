/*
 * Shows the logged-in user's phone, id and nickname, and hosts logout, password change and avatar
 * upload. If requireLogin returns true, onCreate stops right after setting the layout. Otherwise
 * initViews wires the buttons and creates userInfo, loadUserInfo posts the id and token with
 * UserInfoCallback as the receiver, and showUserInfo fills the fields. The password dialog's
 * confirm button goes to PasswordResetListener, and changePassword validates and posts, with
 * PasswordChangeCallback taking the reply. Tapping the head uploads a fixed file from the app's
 * files directory as the avatar.
 */
package com.teldenor.app.fujiabao;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response.Listener;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.net.MultipartRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UserinfoActivity extends BaseActivity implements View.OnClickListener {
	
	AccountManager accountManager;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userinfo);
		
		// Read from the Applications singleton; logout reaches its manager through
		// getApplication() instead of this field.
		this.accountManager = Applications.getInstance().getAccountManager();
		if (this.accountManager.requireLogin(this, false)) {
			return;
		}
		
		this.initViews();
		
		this.loadUserInfo();
		// Runs right after the request is sent, not after its reply. Because initViews has just
		// assigned userInfo, this call always takes the masked branch of showUserInfo.
		this.showUserInfo();
	}
	
	
	UserInfo userInfo;
	
	private void initViews() {
		findViewById(R.id.userinfo_return).setOnClickListener(this);
		findViewById(R.id.userinfo_logout).setOnClickListener(this);
		findViewById(R.id.userinfo_head).setOnClickListener(this);
		findViewById(R.id.userinfo_reset_password).setOnClickListener(this);
		
		this.userInfo = new UserInfo(this);

	}
	
	final void showUserInfo() {
		// This branch puts the manager's current user into both the phone and name fields,
		// unmasked.
		if (this.userInfo == null) {
			((TextView)findViewById(R.id.userinfo_user_phone)).setText(this.accountManager.getCurrentUser());
			((TextView)findViewById(R.id.userinfo_user_id)).setText(this.accountManager.getUserId());
			((TextView)findViewById(R.id.userinfo_user_name)).setText(this.accountManager.getCurrentUser());
		} else {
			
			int len = this.userInfo.phone.length();
			
			// digits in the middle third are shown as '*'
			String hiddenPhone;
			// For a phone of length 10, a = 3 and b = 6, so only digits at indices 3 to 5 become
			// '*'. The clamps keep b below len, so the last character is never masked. A length of
			// 1 gives a = b = 0 and leaves the text unchanged.
			if (len > 0) {
				int a = len / 3;
				int b = len * 2 / 3;
				
				a = Math.min(len - 1, a);
				b = Math.min(len - 1, b);
				
				// replaceAll touches digits only, so a '+' or '-' inside the masked range stays
				// visible. A length of 11 gives a = 3 and b = 7, which masks four digits.
				hiddenPhone = this.userInfo.phone.substring(0, a)
						+ this.userInfo.phone.substring(a, b).replaceAll("\\d", "*")
						+ this.userInfo.phone.substring(b, len);
			} else {
				hiddenPhone = "";
			}
			((TextView)findViewById(R.id.userinfo_user_phone)).setText(hiddenPhone);
			((TextView)findViewById(R.id.userinfo_user_id)).setText(this.userInfo.userId);
			((TextView)findViewById(R.id.userinfo_user_name)).setText(this.userInfo.nickname);
		}
	}
	
	private void logout() {
		((Applications)this.getApplication()).getAccountManager().logout();
		
		ToastUtil.showToast(this, "账户已退出", Toast.LENGTH_SHORT);
		
		this.finish();
	}
	
	private void loadUserInfo() {
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("uid", this.accountManager.getUserId());
		params.put("token", this.accountManager.getLoginCertificate());
		JSONObject jsonObject = new JSONObject(params);
		
		DialogRequest request = new DialogRequest(Request.Method.POST, "https://api.carservice.example/user/getBaseInfo", jsonObject.toString(),
				this.createResponseListener(this.baseInfoCallback),
				this.createErrorListener(),
				this);
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	JsonCallback baseInfoCallback = new UserInfoCallback(this);
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}


	/**
	 * Sends the file as the multipart field "avatar". The response goes to the object from
	 * createAvatarListener, and errors go to the shared error listener.
	 */
	private void uploadAvatar(File avatarFile) {
		MultipartRequest request = new MultipartRequest(Request.Method.POST, "https://api.carservice.example/profile/setavatar", createAvatarListener(), createErrorListener());
		request.getEntity().addFilePart("avatar", avatarFile);
		HttpHelper.send(request, this);
	}

	/**
	 * Replaced on each showResetPasswordDialog call, so it holds only the latest dialog.
	 */
	CustomDialog dialog;

	
	private void showResetPasswordDialog() {
		dialog = new CustomDialog(this);
		
		View dialogView = this.getLayoutInflater().inflate(R.layout.reset_password_custom_dialog, null);
		dialog.setTitle("更改密码")
				.addCustomView(dialogView)
				.setPositiveButton("确定", new PasswordResetListener(this, dialogView))
				.setNegativeButton("取消", new DismissDialogListener(this)
				);
	}

	private Listener createAvatarListener() {
		return new ResponseHandler(this);
	}

	private void uploadTestAvatar() {

		String avatarfilePath = getFilesDir().getPath();
		File avatarfile = new File(avatarfilePath
				+ "/test.png");
		// The file is test.png in the app's files directory. When it is absent, the method only
		// logs and nothing is uploaded.
		if (!avatarfile.exists()) {
			Log.i("asdasdf", avatarfile.getPath() + "is no testFileIsexist");
		} else {

			uploadAvatar(avatarfile);
		}
	}
	/**
	 * Returns true only when the request was sent; each validation failure shows one toast and
	 * returns false. Checks run in this order: old password present, new password present, new
	 * length from 6 to 20 inclusive, confirmation equal. A five-character new password gives the
	 * too-short toast, and a null confirmation fails the equality check. The old password's length
	 * is never checked.
	 */
	final boolean changePassword(String oldPassword, String newPassword,
			String newPasswordConfirm) {
		if (oldPassword == null || oldPassword.length() == 0) {

			ToastUtil.showToast(this, getString(R.string.hint_input_old_password_is_null),
					Toast.LENGTH_SHORT);
		} else if (newPassword == null || newPassword.length() == 0) {

			ToastUtil.showToast(this, getString(R.string.hint_input_new_password_is_null), Toast.LENGTH_SHORT);
		} else if (newPassword.length() < 6) {

			ToastUtil.showToast(this, getString(R.string.hint_input_password_too_short), Toast.LENGTH_SHORT);
		} else if (newPassword.length() > 20) {

			ToastUtil.showToast(this, getString(R.string.hint_input_password_too_long), Toast.LENGTH_SHORT);
		} else if (!TextUtils.equals(newPassword, newPasswordConfirm)) {

			ToastUtil.showToast(this, getString(R.string.hint_input_password_confirm_not_equal), Toast.LENGTH_SHORT);
		} else {

			// Both passwords pass through ToastUtil.encodePassword, and only the encoded values go
			// into the body.
			String oldbase64 = ToastUtil.encodePassword(oldPassword);
			String newbase64 = ToastUtil.encodePassword(newPassword);

			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("uid", this.accountManager.getUserId());
			params.put("token", this.accountManager.getLoginCertificate());
			params.put("password", oldbase64);
			params.put("newPassword", newbase64);
			JSONObject jsonObject = new JSONObject(params);
			
			DialogRequest httpRequest = new DialogRequest(Request.Method.POST, "https://api.carservice.example/user/updatePassword", jsonObject.toString(),
					UserinfoActivity.this.createResponseListener(this.passwordCallback),
					UserinfoActivity.this.createErrorListener(),
					UserinfoActivity.this);
			HttpHelper.send(httpRequest, UserinfoActivity.this);
			return true;
		}
		return false;
	}
	JsonCallback passwordCallback = new PasswordChangeCallback(this);

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.userinfo_return:
			this.finish();
			break;
		case R.id.userinfo_head:
			this.uploadTestAvatar();
			break;
		case R.id.userinfo_reset_password:  // 修改密码
			this.showResetPasswordDialog();
			final View resetButton = findViewById(R.id.userinfo_reset_password);
			// Disabling the button keeps further taps from reaching this case. The posted
			// ClickableResetRunnable gets the button and runs on the UI thread after this click
			// handler returns.
			resetButton.setClickable(false);
			resetButton.post(new ClickableResetRunnable(this, resetButton));
			break;
		case R.id.userinfo_logout:  // 注销
			this.logout();
			break;
		}
		
	}
}
