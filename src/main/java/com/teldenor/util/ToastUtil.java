/*
 * Static helpers for toasts, phone-number checks, password encoding and progress dialogs. Several
 * methods only forward to another helper under a second name.
 */
package com.teldenor.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Base64;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/********
 * 提示、校验与对话框工具
 */
public final class ToastUtil {

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}

	public static void show(Context context, String text, int duration) {
		showToast(context, text, duration);
	}

	/**
	 * 手机号：1 开头的 11 位数字
	 */
	public static boolean isPhoneNumber(String phone) {
		// matches must cover the whole string. For example "13912345678" passes, while
		// "1391234567" and "+8613912345678" fail. Null gives false.
		return phone != null && phone.matches("^1\\d{10}$");
	}

	public static boolean isMobileNumber(String phone) {
		return isPhoneNumber(phone);
	}

	/**
	 * 密码先做 MD5，再做 Base64，发给服务器
	 */
	public static String encodePassword(String password) {
		try {
			// The UTF-8 bytes go through MD5, which gives 16 bytes, and Base64 turns them into 24
			// characters. NO_WRAP keeps a line break out of the result. A null password throws
			// NullPointerException.
			byte[] md5 = MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8"));
			return Base64.encodeToString(md5, Base64.NO_WRAP);
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			// Both checked exceptions are rethrown unchecked, so callers need no try block.
			throw new IllegalStateException(e);
		}
	}

	public static String hashPassword(String password) {
		return encodePassword(password);
	}

	/**
	 * 返回未显示、不可取消的等待对话框
	 */
	public static Dialog createProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		dialog.setCancelable(false);
		if (message != null) {
			dialog.setMessage(message);
		}
		return dialog;
	}

	public static Dialog createLoadingDialog(Context context, String message) {
		return createProgressDialog(context, message);
	}

	public static Dialog createDialog(Context context, String message) {
		return createLoadingDialog(context, message);
	}
}
