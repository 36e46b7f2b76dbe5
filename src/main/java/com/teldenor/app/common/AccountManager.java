package com.teldenor.app.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Login data lives in the "accout" prefs file. The file name and keys must stay spelled exactly as
 * they are, or saved logins are lost.
 */
public class AccountManager {

    private Context appContext;

    // Fields
    private String currentUser = "";  // The user who is using the app
    private String user = "";   // user username
    private String userId = "";
    /**
     * Holds 0 when logged out, 1 when logged in and 3 when expired.
     */
    private int loginState = 0;
    private String loginCertificate = "";     // Certificate got so far after login.

    /********
     * Constructor
     * @param context app context
     */
    public AccountManager(Context context) {
        appContext = context;

        // Load saved prefs.
        loadAccountPrefs();

        // By default current user is 'user' until overriden
        currentUser = user;
    }

    /**
     * Load account settings
     */
    private void loadAccountPrefs() {
        // These keys must match saveAccountPrefs exactly.
        SharedPreferences pref = appContext.getSharedPreferences("accout", Context.MODE_PRIVATE);
        this.user = pref.getString("user", "");
        this.userId = pref.getString("userID", "");
        this.loginState = pref.getInt("LoginState", 0);
        this.loginCertificate = pref.getString("Longincertificate", "");
    }

    /**
     * 登陆状态
     * 
     * @return 0：退出 1：成功登陆 3：登陆过但是过期了(需重新输入密码)  即过期的字段
     */
    public int getLoginState() {
        return this.loginState;
    }

    /**
     * 设置当前用户
     */
    public String setCurrentUser(String currentUser) {
        // Memory only; this is not persisted, so a restart resets currentUser to the saved user.
        this.currentUser = currentUser;
        return this.currentUser;
    }

    /**
     * 保存用户登陆信息
     * @param user 用户手机号
     * @param certificate 登陆凭证
     * @param userId 用户id
     */
    public void saveLogin(String user, String certificate, String userId) {
        this.user = user;
        this.userId = userId;
        this.loginCertificate = certificate;

        // Set before saving so the stored state and the certificate are written together.
        this.loginState = 1;

        saveAccountPrefs();

        // Set current user to newly logged in user
        currentUser = this.user;
    }
    
    /**
     * 检查是否需要重新登录
     */
    public boolean requireLogin(Activity origin, boolean canAnonymous) {
        // Any state other than 1, including 3, leads to login. The origin is finished, and its
        // class name is passed so login can reopen it.
        if (getLoginState() != 1) {
            Intent loginIntent = new Intent(origin, LoginActivity.class);
            Bundle extras = new Bundle();
            extras.putString("Activity", origin.getClass().getName());
            extras.putBoolean("CanAnonymous", canAnonymous);
            loginIntent.putExtras(extras);
            origin.startActivity(loginIntent);
            origin.finish();
            return true;
        }
        else {
            return false;
        }
    }

    public void markLoginExpired() {
        // Only the state changes; the certificate and user stay stored.
        this.loginState = 3;
        saveAccountPrefs();
    }

    public void logout() {
        // Clears the certificate and state but keeps user and userId.
        this.loginCertificate = "";
        this.loginState = 0;

        // Note: we have cleared loginState, however we still keep a copy of old user and userId
        saveAccountPrefs();

        // Set current user to 'user' now, so next time when show login activity, the user
        // will see the last logged in account
        currentUser = user;
    }

    public void saveAccountPrefs() {
        SharedPreferences pref = this.appContext.getSharedPreferences("accout", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("user", this.user);
        editor.putString("userID", this.userId);
        editor.putInt("LoginState", this.loginState);
        editor.putString("Longincertificate", this.loginCertificate);
        // commit writes synchronously, and its result is ignored.
        editor.commit();
    }

    public String getCurrentUser() {
        return this.currentUser;
    }

    public String getLoginCertificate() {
        return this.loginCertificate;
    }

    public String getUserId() {
        return this.userId;
    }
}
