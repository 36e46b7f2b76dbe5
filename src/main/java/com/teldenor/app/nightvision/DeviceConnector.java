/*
 * Finds device hotspots and connects to one, reporting progress through onStatus to a
 * DeviceConnectorListener. startSearch stores the listener, turns on reporting, sets state 1, arms
 * a 15 s timeout and starts a lazily created WifiHotspotConnector whose scan results go to
 * ConnectorWifiScanCallback. showDeviceChooser turns a hotspot list into radio buttons and hands
 * the selection to ConnectorDeviceSelectListener. connectDevice sets state 4 and arms a 10 s
 * timeout. Both phases share one timeoutRunnable, which stop removes.
 */
package com.teldenor.app.nightvision;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.teldenor.app.common.Applications;
import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.common.StatusListener;
import com.teldenor.app.common.WifiHotspotConnector;
import com.teldenor.app.common.WifiStateMonitor;
import com.teldenor.app.fujiabao.R;
import com.teldenor.util.ToastUtil;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;

/**
 * 夜视仪设备连接类
 */
public class DeviceConnector {

    //WLAN连接管理
    private WifiHotspotConnector wifiConnector = null;
    //WLAN连接状态管理
    private WifiStateMonitor listenerRegistry;
    //核心页面Activity
    private Activity activity;
    //与Fragment交互的回调接口
    private DeviceConnectorListener listener;

    //连接状态. 1：搜索中；4：连接中
    int state = 0;
    //是否向回调接口通知状态
    boolean active = false;

    //消息处理
    private Handler handler = new Handler(new EmptyMessageHandler(this));
    //连接/扫描超时处理
    private Runnable timeoutRunnable = new ConnectorTimeoutTask(this);
    //接收Wi-FI 扫描状态变化的回调
    private StatusListener statusListener = new ConnectStateListener(this);

    /**
     * The monitor receives statusListener only through a SoftReference. The field keeps it
     * strongly reachable for as long as this connector lives.
     */
    public DeviceConnector(Activity activity) {
        this.activity = activity;
        listenerRegistry = Applications.getInstance().getWifiController();
        listenerRegistry.addListener(new SoftReference<StatusListener>(statusListener));
    }

    /**
     * 更新连接状态及显示字符串
     *
     * @param status 状态
     * @param statusText 要显示的状态
     */
    void onStatus(int status, String statusText) {
        // The listener hears nothing until startSearch has set active and listener. state is
        // updated either way, so it always holds the last status.
        if (active) {
            if (listener != null) {
                listener.onStatus(status, statusText);
            }
        }
        state = status;
    }

    /**
     * 根据给定的热点名称进行连接
     *
     * @param connector 热点连接管理类
     * @param ssid 热点名称
     */
    void connectDevice(WifiHotspotConnector connector, String ssid) {
        onStatus(4, "正在连接设备...");
        // The timeout is posted before connectTo, so a connect that never reports back still fires
        // ConnectorTimeoutTask. A search timeout still pending is not removed here.
        handler.postDelayed(timeoutRunnable, 10000);
        connector.connectTo(ssid);
    }

    /**
     * 显示设备选择界面
     *
     * @param connector 热点连接管理类
     * @param devices 热点列表
     */
    @SuppressWarnings("deprecation")
    void showDeviceChooser(final WifiHotspotConnector connector, final List devices) {
        // With an empty list only a toast appears. No dialog is built and no ConnectCancelListener
        // is attached.
        if (devices.size() < 1) {
            ToastUtil.show(activity, "未搜索到设备", Toast.LENGTH_SHORT);
            return;
        }
        final CustomDialog dialog = new CustomDialog(activity);
        View content = activity.getLayoutInflater().inflate(R.layout.layout_select_night_device_wifi_dialog, null);
        RadioGroup rg = (RadioGroup) content.findViewById(R.id.select_device_wifi_RadioGroup);
        RadioButton defaultBtn = null;
        String wifiMac = Applications.getInstance().getWifiAddress().replace(":", "");
        // Keeps the last 8 characters of the colon-stripped address. A 12-character value keeps
        // characters 4 to 11, and a value shorter than 8 is kept whole thanks to Math.max.
        CharSequence lastMac = wifiMac.subSequence(Math.max(0, wifiMac.length() - 8), wifiMac.length());
        for (int i = 0; i < devices.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            Resources resources = activity.getResources();
            // Every entry must be a String; anything else throws ClassCastException here.
            final String target = (String) devices.get(i);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int mTopMargin = resources.getDimensionPixelSize(R.dimen.home_select_wifi_radio_margin);
            lp.setMargins(0, mTopMargin, 0, mTopMargin);
            int mPadding = resources.getDimensionPixelSize(R.dimen.home_select_wifi_radio_pading);
            radioButton.setPadding(mPadding, 0, mPadding, 0);
            radioButton.setTextColor(resources.getColor(R.color.text_black));
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            radioButton.setButtonDrawable(resources.getDrawable(R.drawable.radiobutton_setting_state));
            radioButton.setLayoutParams(lp);
            radioButton.setText(target);
            radioButton.setTag(target);
            // The id equals the entry's index, so a checked id of i names devices.get(i).
            radioButton.setId(i);
            // The first button is the default unless a later name contains lastMac. If several
            // names match, the last one wins.
            if (i == 0) {
                defaultBtn = radioButton;
            }
            //如果热点名称包含本机wifi mac地址的后8位，则设置为默认选中
            if ((wifiMac != null) && target.contains(lastMac)) {
                defaultBtn = radioButton;
            } else {
                //分割线
                View line = new View(activity);
                RadioGroup.LayoutParams lineLp = new RadioGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.home_select_separate_lin_height));
                line.setBackgroundColor(resources.getColor(R.color.dialog_button_separate_lin));
                line.setLayoutParams(lineLp);
                rg.addView(line);
            }
            rg.addView(radioButton);
        }

        if (defaultBtn != null) {
            defaultBtn.setChecked(true);
        }
        // Cancel has no listener. Confirm receives the list, the group and the connector to act on
        // the checked button.
        dialog.setTitle("选择设备").addCustomView(content).setNegativeButton("取消", null)
                .setPositiveButton("确定", new ConnectorDeviceSelectListener(this, devices, rg, connector));
        dialog.setOnDismissListener(new ConnectCancelListener(this));
    }

    /**
     * 创建WLAN连接处理类
     */
    private WifiHotspotConnector createConnector() {
        // Called only once per connector instance, because startSearch creates the connector only
        // while wifiConnector is null.
        ConnectorWifiScanCallback callback = new ConnectorWifiScanCallback(this);
        return new WifiHotspotConnector(Objects.requireNonNull(listenerRegistry), callback);
    }

    /**
     * removeCallbacks drops every pending post of timeoutRunnable, both the search and the connect
     * timeouts. notifyScanFinished is skipped if no search ever ran.
     */
    public void stop() {
        if (wifiConnector != null) {
            wifiConnector.notifyScanFinished();
        }
        handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * 开始扫描热点设备
     *
     * @param listener 连接状态回调
     */
    public void startSearch(DeviceConnectorListener listener) {
        // A repeated call replaces the listener and posts another 15 s timeout without removing
        // earlier ones. It reuses the existing connector.
        this.listener = listener;
        active = true;
        onStatus(1, "正在搜索设备...");
        handler.postDelayed(timeoutRunnable, 15000);
        if (wifiConnector == null) {
            wifiConnector = createConnector();
        }
        wifiConnector.start();
    }
}
