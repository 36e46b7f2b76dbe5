/*
 * Application subclass that builds the app-wide objects once at process start: the map SDK, a
 * receiver for two custom error broadcasts, the navigation socket and camera operation objects,
 * the AccountManager, saved settings, a shared Apache HttpClient handed to HttpHelper through
 * Volley's HttpClientStack, and the WifiStateMonitor. Other classes reach them through the static
 * getInstance() or by casting getApplication(), and both give usable objects only after onCreate
 * has run. Settings live in an ApplicationState read once from the "appsetting" preferences file;
 * each setter updates one field and writes just that key back.
 */
package com.teldenor.app.common;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.util.Log;

import com.android.volley.toolbox.HttpClientStack;
import com.baidu.mapapi.SDKInitializer;
import com.teldenor.net.HttpHelper;

import com.zennora.icamera.ICameraOperation;
import com.zennora.icamera.NavigationSocket;

import org.apache.http.HttpVersion;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/********
 * 全局唯一实例，用于管理应用核心模块
 */
public class Applications extends Application {

    /**
     * Set in onCreate, so getInstance() returns null for any caller that runs before the
     * Application has been created.
     */
    private static Applications instance = null;

    /**
     * Holds whatever setAppVersion last stored; it starts empty and getVersionName does not fill
     * it.
     */
    private static String appVersion = "";


    public static boolean deleteStarted = true;
    public static boolean formatStarted = true;
    public static boolean cacheEnabled = true;
    public static boolean pushEnabled = true;
    public static boolean updateEnabled = true;
    public static boolean testMode = false;
    public static boolean debugMode = false;
    public static boolean deviceSilent = false;
    public static boolean offlineMode = false;
    public static boolean isNightSight = false;
    public static boolean isNavigation = false;


    /********
     * 用于导航操作
     */
    private NavigationSocket cameraModule;

    /********
     * 摄像头操作
     */
    private ICameraOperation cameraOperation;

    /********
     * 管理登录操作
     */
    private AccountManager accountManager;

    /**
     * @brief 状态
     */
    private ApplicationState settings;

    /**
     * @brief wifi 控制器
     */
    private WifiStateMonitor wifiController;

    /**
     * LoginActivity.redirectToLoginIfNeeded calls through this, so it depends on onCreate having
     * finished.
     */
    public static Applications getInstance(){
        return instance;
    }

    /**
     * 模块初始化
     */
    @Override
    public void onCreate() {
        super.onCreate();

        SDKInitializer.initialize(getApplicationContext());

        // 全局错误处理
        NetworkErrorReceiver rec = new NetworkErrorReceiver(this);
        // NetworkErrorReceiver is registered for two plain action strings, so it only reacts to
        // broadcasts sent with exactly "network error" or "permission check error".
        IntentFilter filter = new IntentFilter();
        filter.addAction("network error");
        filter.addAction("permission check error");
        registerReceiver(rec, filter);

        instance = this;

        // 初始化 camera 模块
        cameraModule = new NavigationSocket();

        cameraOperation = new ICameraOperation(this);

        // 初始化设置信息
        accountManager = new AccountManager(this);

        // Defaults apply for any key that was never saved.
        settings = loadSettings();

        // 配置HttpClient消息
        initHttpClient();

        // 设置网络监控
        wifiController = new WifiStateMonitor(this);
    }

    /**
     * Returns the installed package's versionName, or an empty string if the lookup throws or the
     * manifest has none, so callers get no null.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);

            if(pi.versionName != null) {
                versionName = pi.versionName;
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    public static void setAppVersion(String version) { appVersion = version; }

    public static String getAppVersion() {
        return appVersion;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();

        // Tells the Wi-Fi monitor built in onCreate to unregister.
        wifiController.unregister();
    }

    /********
     * 初始化HTTP请求器
     */
    private void initHttpClient() {
        // Sets HTTP/1.1, UTF-8 content and Expect: 100-continue for every request this client
        // sends.
        HttpParams params = new BasicHttpParams();
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
        HttpProtocolParams.setUseExpectContinue(params, true);
        
        // Plain sockets serve http on port 80 and the default SSL socket factory serves https on
        // 443.
        SchemeRegistry schReg = new SchemeRegistry();
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        SocketFactory https = SSLSocketFactory.getSocketFactory();
        schReg.register(new Scheme("https", https, 443));

        // A thread-safe connection manager lets one client be shared by concurrent Volley worker
        // threads.
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        DefaultHttpClient client = new DefaultHttpClient(conMgr, params);
        HttpHelper.init(this, new HttpClientStack(client));
    }

    /**
     * 读取默认配置信息
     */
    private ApplicationState loadSettings() {

        // firstLoading defaults to true and wifiAddress to empty when nothing has been saved, so a
        // fresh install counts as a first run.
        ApplicationState setting = new ApplicationState(this);

        SharedPreferences preferences = getSharedPreferences("appsetting", Context.MODE_PRIVATE);

        setting.firstLoading = preferences.getBoolean("isFirstLoanding", true);

        setting.wifiAddress = preferences.getString("wifiAddress", "");
        return setting;
    }

    /**
     * 保存首次登录标记位
     */
    private void saveFirstLoading() {

        // commit() writes synchronously, so the flag is on disk when setFirstLoading returns.
        SharedPreferences settings = getSharedPreferences("appsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean("isFirstLoanding", this.settings.firstLoading);
        editor.commit();
    }

    /**
     * 保存wifi地址
     */
    private void saveWifiAddress() {
        SharedPreferences preferences = getSharedPreferences("appsetting", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("wifiAddress", this.settings.wifiAddress);
        editor.commit();
    }

    /**
     * The in-memory value is set first because saveFirstLoading reads it back from settings.
     */
    public void setFirstLoading(boolean firstLoading) {
        settings.firstLoading = firstLoading;
        saveFirstLoading();
    }

    public ICameraOperation getCameraOperation(){
        return cameraOperation;
    }

    public void setWifiAddress(String wifiAddress) {
        settings.wifiAddress = wifiAddress;
        saveWifiAddress();
    }

    public NavigationSocket getCameraModule() {
        return cameraModule;
    }

    public AccountManager getAccountManager() { return accountManager; }

    public boolean isFirstLoading() {
        return this.settings.firstLoading;
    }

    public String getWifiAddress() {
        return this.settings.wifiAddress;
    }

    public WifiStateMonitor getWifiController() {
        return wifiController;
    }
}
