/*
 * A fragment that binds a layout chosen by orientation and shows one of five screen states. It
 * runs Wi-Fi device scanning and connecting with timeouts and keeps a recording clock. Helper
 * listeners and tasks are built with this fragment and call back into its package-private methods,
 * while one Handler carries both the posted timeout runnables and the empty messages. onCreate
 * fetches the camera, device and Wi-Fi objects from the Applications singleton, and onCreateView
 * binds the views; both must happen before onResume. onPause undoes the listener and receiver
 * registrations made in onResume.
 */
package com.teldenor.app.nightvision;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.format.Time;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.common.StatusListener;
import com.teldenor.app.common.WifiHotspotConnector;
import com.teldenor.app.common.WifiStateMonitor;
import com.teldenor.app.fujiabao.R;
import com.teldenor.util.ToastUtil;
import com.zennora.icamera.ICameraOperation;
import com.zennora.icamera.NavigationSocket;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class NightVisionFragment extends Fragment implements View.OnClickListener {
    /**
     * These helpers are created with this fragment at construction time, before any view exists;
     * bindViews later hands them to the views.
     */
    private ActionListener messageListener = new FragmentActionHandler(this);
    private SurfaceView surfaceView;
    View controlLayer;
    MainToolBar toolBar;
    private View.OnTouchListener surfaceTouchListener = new FragmentToolBarToggleListener(this);

    private MediaStorage mediaStorage;
    TextView recordTimeText;
    ShutterSoundPlayer shutterSoundPlayer;
    ICameraOperation cameraOperation;
    private View wifiUnconnectView;
    private View backgroundView;
    private View waitingView;
    private View connectButton;
    private View waitingToDeviceView;
    private TextView connectWifiText;
    View rootView;
    NavigationSocket cameraDevice;
    private LinearLayout warningBar;
    private WifiStateMonitor listenerRegistry;
    /**
     * -1 matches no case of switchState, so the first call with a value from 0 to 4 always applies
     * its layout unless a search is running.
     */
    int state = -1;
    WifiHotspotConnector wifiConnector = null;
    /**
     * While true, switchState ignores every request; connectDevice sets it and stopConnect clears
     * it.
     */
    boolean searching = false;
    private boolean smallLayout = false;
    private CommandListener stateListener = new FragmentCommandForwarder(this);
    /**
     * Lets one onPause keep a running recording going; skipPause is false again after every
     * onPause.
     */
    boolean skipPause = false;
    /**
     * Built without an explicit Looper, so it binds to the creating thread's Looper. It receives
     * the posted timeout tasks and the empty messages sent in onResume.
     */
    Handler handler = new Handler(new FragmentMessageHandler(this));
    private OnBitmapChangeListener bitmapListener = new BitmapChangeListener(this);
    private StatusListener connectionListener = new FragmentWifiStateListener(this);
    /**
     * Text shown in the error color by switchState(4).
     */
    String connectFailedMessage = "连接失败，请重试！";

    /**
     * Icons are keyed by their resource id stored as the view tag, so adding the same id twice
     * still leaves one icon, and removeWarningIcon finds it by that same tag. Width, height and
     * bottom margin come from dimension resources.
     */
    final void addWarningIcon(int iconId) {
        if (warningBar.findViewWithTag(iconId) == null) {
            ImageView newImage = new ImageView(getActivity());
            newImage.setImageResource(iconId);
            newImage.setTag(iconId);
            LinearLayout.LayoutParams imageParaLp = new LinearLayout.LayoutParams(warningBar.getContext().getResources().getDimensionPixelSize(R.dimen.home_warning_bar_item_width), warningBar.getContext().getResources().getDimensionPixelSize(R.dimen.home_warning_bar_item_height));
            imageParaLp.setMargins(0, 0, 0, warningBar.getContext().getResources().getDimensionPixelSize(R.dimen.home_warning_bar_item_place));
            warningBar.addView(newImage, imageParaLp);
        }
    }

    final void startPage(Activity activity, Class cls) {
        startActivity(new Intent(activity, cls));
    }

    /**
     * Sets searching before posting the 10000 ms connectTimeoutTask, so screen-state changes stay
     * frozen until stopConnect clears the flag and removes that task.
     */
    final void connectDevice(WifiHotspotConnector connector, String name) {
        searching = true;
        handler.postDelayed(connectTimeoutTask, 10000);
        connector.connectTo(name);
    }

    /**
     * An empty list only shows a toast. Otherwise there is one radio button per SSID, and its
     * index is used as the view id, so a checked id maps back to ssidList by position. The
     * positive-button listener receives both the list and the group.
     */
    final void showDeviceList(WifiHotspotConnector connector, List<String> ssidList) {
        if (ssidList.size() < 1) {
            ToastUtil.showToast(getActivity(), "未搜索到设备", Toast.LENGTH_SHORT);
        } else {
            CustomDialog dialog = new CustomDialog(getActivity());
            View dialogView = getActivity().getLayoutInflater().inflate(R.layout.layout_select_night_device_wifi_dialog, null);
            RadioGroup rg = dialogView.findViewById(R.id.select_device_wifi_RadioGroup);
            RadioButton rbFirstDevices = null;
            String wifiAddress = Applications.getInstance().getWifiAddress();
            // After stripping colons, up to the last 8 characters are kept. A 12-character result
            // keeps its final 8, while Math.max leaves a 5-character one whole.
            wifiAddress = wifiAddress.replace(":", "");
            String wifiCode = (wifiAddress).subSequence(Math.max(0, wifiAddress.length() - 8), wifiAddress.length()).toString();
            for (int i = 0; i < ssidList.size(); i++) {
                RadioButton rbDevices = new RadioButton(getActivity());
                String ssid = ssidList.get(i);
                Resources res = getResources();
                RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                int rdMargin = res.getDimensionPixelSize(R.dimen.home_select_wifi_radio_margin);
                lp.setMargins(0, rdMargin, 0, rdMargin);
                rbDevices.setPadding(res.getDimensionPixelSize(R.dimen.home_select_wifi_radio_pading), 0, res.getDimensionPixelSize(R.dimen.home_select_wifi_radio_pading), 0);
                rbDevices.setTextColor(res.getColor(R.color.text_black));
                rbDevices.setTextSize(TypedValue.COMPLEX_UNIT_SP,15f);
                rbDevices.setButtonDrawable(res.getDrawable(R.drawable.radiobutton_setting_state));
                rbDevices.setLayoutParams(lp);
                rbDevices.setText(ssid);
                rbDevices.setTag(ssid);
                rbDevices.setId(i);
                // The first button is the fallback selection. Any later SSID containing wifiCode
                // overrides it, so with several matches the last one wins; matching buttons also
                // get no separator line above them.
                if (i == 0) {
                    rbFirstDevices = rbDevices;
                }

                if (null != wifiAddress && ssid.contains(wifiCode)) {//默认选中名称含本机 wifi 地址后 8 位的设备
                    rbFirstDevices = rbDevices;
                } else {
                    View separate_line = new View(getActivity());
                    RadioGroup.LayoutParams spLP = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                            res.getDimensionPixelSize(R.dimen.home_select_separate_lin_height));
                    separate_line.setBackgroundColor(res.getColor(R.color.dialog_button_separate_lin));
                    separate_line.setLayoutParams(spLP);
                    rg.addView(separate_line);
                }

                rg.addView(rbDevices);
            }
            // The list has at least one entry here, so the first iteration always set
            // rbFirstDevices and one button ends up checked.
            if (null != rbFirstDevices) {
                rbFirstDevices.setChecked(true);
            }
            dialog.setTitle("选择设备").addCustomView(dialogView)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确定", new FragmentDeviceSelectListener(this, ssidList, rg, connector));
            dialog.setOnDismissListener(new FragmentDismissListener(this));
        }

    }

    /**
     * True only for MEDIA_MOUNTED; read-only mounts and every other state count as no storage.
     */
    final boolean hasExternalStorage() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Needs rootView from onCreateView. It caches every view that switchState and the warning-icon
     * methods use, so calling those earlier throws NullPointerException.
     */
    private void bindViews() {
        this.rootView.findViewById(R.id.connect_wifi_deveice).setOnClickListener(this);
        this.surfaceView = this.rootView.findViewById(R.id.home_surface_view);
        this.surfaceView.setOnTouchListener(this.surfaceTouchListener);
        this.surfaceView.setonBitmapChageListener(this.bitmapListener);
        this.toolBar = this.rootView.findViewById(R.id.view_main_tool_bar);
        this.toolBar.setOnMessageListener(this.messageListener);
        this.backgroundView = this.rootView.findViewById(R.id.home_background);
        this.warningBar = this.rootView.findViewById(R.id.main_warning_bar);
        this.wifiUnconnectView = this.rootView.findViewById(R.id.home_wifi_unconnect);
        this.controlLayer = this.rootView.findViewById(R.id.main_control_layer);
        this.waitingView = this.rootView.findViewById(R.id.connect_device_waiting);
        this.connectButton = this.rootView.findViewById(R.id.connect_device_button);
        this.connectWifiText = this.rootView.findViewById(R.id.text_connect_wifi_deveice);
        this.waitingToDeviceView = this.rootView.findViewById(R.id.waiting_to_device_show);
        FocusBoard fb = this.rootView.findViewById(R.id.focus_board);
        fb.setOnStateChangeCallBack(this.stateListener);
        recordTimeText = this.rootView.findViewById(R.id.main_txt_Record_Time);
    }

    final void removeWarningIcon(int iconId) {
        View view = warningBar.findViewWithTag(iconId);
        if (view != null) {
            warningBar.removeView(view);
        }
    }

    private BroadcastReceiver timeReceiver;
    private long startTime = 0;
    private Timer recordTimer;
    private TimerTask recordTimerTask;

    /**
     * Listens only for TIME_SET. onResume calls this and onPause unregisters it, so each resume
     * creates a new receiver instance.
     */
    private void registerTimeReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.TIME_SET");
        timeReceiver = new TimeChangeReceiver(this);

        getActivity().registerReceiver(timeReceiver, filter);
    }

    /**
     * A request is dropped while searching or when already in that state. State 0 shows the
     * connect prompt, 1 the waiting-to-device view, 2 the live surface with tool bar and warning
     * bar, 3 the animated waiting view without the connect button, and 4 connectFailedMessage in
     * the error color. Values outside 0 to 4 change no view but are still stored in state.
     */
    final void switchState(int state) {
        if (!searching && this.state != state) {
            switch (state) {
                case 0:
                    this.toolBar.setVisibility(View.INVISIBLE);
                    this.surfaceView.setVisibility(View.INVISIBLE);
                    this.warningBar.setVisibility(View.INVISIBLE);
                    this.backgroundView.setVisibility(View.VISIBLE);
                    this.wifiUnconnectView.setVisibility(View.VISIBLE);
                    this.connectButton.setVisibility(View.VISIBLE);
                    this.connectWifiText.setText("点击连接设备");
                    this.connectWifiText.setTextColor(getResources().getColor(R.color.text_white));
                    this.waitingView.setVisibility(View.INVISIBLE);
                    this.waitingToDeviceView.setVisibility(View.INVISIBLE);
                    this.controlLayer.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    // Cases 1 and 2 leave connectButton, waitingView and the prompt text as the
                    // previous state left them.
                    this.surfaceView.setVisibility(View.INVISIBLE);
                    this.toolBar.setVisibility(View.INVISIBLE);
                    this.warningBar.setVisibility(View.INVISIBLE);
                    this.backgroundView.setVisibility(View.VISIBLE);
                    this.wifiUnconnectView.setVisibility(View.GONE);
                    this.waitingToDeviceView.setVisibility(View.VISIBLE);
                    this.controlLayer.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    this.surfaceView.setVisibility(View.VISIBLE);
                    this.toolBar.setVisibility(View.VISIBLE);
                    this.warningBar.setVisibility(View.VISIBLE);
                    this.backgroundView.setVisibility(View.GONE);
                    this.wifiUnconnectView.setVisibility(View.GONE);
                    this.waitingToDeviceView.setVisibility(View.INVISIBLE);
                    this.controlLayer.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.toolBar.setVisibility(View.INVISIBLE);
                    this.surfaceView.setVisibility(View.INVISIBLE);
                    this.warningBar.setVisibility(View.INVISIBLE);
                    this.backgroundView.setVisibility(View.VISIBLE);
                    this.wifiUnconnectView.setVisibility(View.VISIBLE);
                    this.waitingView.setVisibility(View.VISIBLE);
                    ((AnimationDrawable) this.waitingView.getBackground()).start();
                    this.connectButton.setVisibility(View.INVISIBLE);
                    this.waitingToDeviceView.setVisibility(View.INVISIBLE);
                    this.controlLayer.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    this.toolBar.setVisibility(View.INVISIBLE);
                    this.surfaceView.setVisibility(View.INVISIBLE);
                    this.warningBar.setVisibility(View.INVISIBLE);
                    this.backgroundView.setVisibility(View.VISIBLE);
                    this.wifiUnconnectView.setVisibility(View.VISIBLE);
                    this.connectWifiText.setText(this.connectFailedMessage);
                    this.connectWifiText.setTextColor(getResources().getColor(R.color.text_error));
                    this.connectButton.setVisibility(View.VISIBLE);
                    this.waitingView.setVisibility(View.INVISIBLE);
                    this.waitingToDeviceView.setVisibility(View.INVISIBLE);
                    this.controlLayer.setVisibility(View.VISIBLE);
                    break;
            }
            this.state = state;
        }
    }

    private void unregisterTimeReceiver() {
        getActivity().unregisterReceiver(timeReceiver);
    }

    private int lastSecond;
    private int recordSeconds;

    /**
     * Seeds the clock. A startTime of 0 means a fresh count of 0 seconds; otherwise the count is
     * elapsed whole seconds, so a start 65400 ms ago gives 65. lastSecond takes the current
     * wall-clock second so that the next tick counts only once that second changes.
     */
    final void updateRecordTime(long startTime) {
        if (startTime == 0) {
            recordSeconds = 0;
        } else {
            recordSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        }
        Time t = new Time();
        t.setToNow();
        lastSecond = t.second;
    }

    /**
     * Cancels and drops the timer so no further ticks run; recordSeconds keeps its value until
     * updateRecordTime reseeds it.
     */
    final void resetRecordTimer() {
        lastSecond = 0;
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }

    /**
     * Counts one second per change of the wall-clock second field rather than per call, so the 500
     * ms timer fires twice a second but adds at most one, and a clock jump still adds only one.
     * For example, 3724 becomes 3725 and shows REC:01:02:05.
     */
    final void tickRecordTime() {
        Time t = new Time();
        t.setToNow();
        int curSecond = t.second;
        if (lastSecond != curSecond) {
            lastSecond = curSecond;
            recordSeconds++;
            int hours = recordSeconds / 3600;
            int minutes = (recordSeconds % 3600) / 60;
            int seconds = recordSeconds % 60;
            this.recordTimeText.setText("REC:" + String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
        }
    }

    /**
     * The first tick comes after 500 ms, then every 500 ms. Any previous timer and task are
     * cancelled before being replaced.
     */
    final void startRecordTimer() {
        if (recordTimer != null) {
            recordTimer.cancel();
        }
        recordTimer = new Timer();
        if (recordTimer != null && recordTimerTask != null) {
            recordTimerTask.cancel();
        }
        recordTimerTask = new RecordTimeTask(this);
        // java.util.Timer runs the task on its own background thread, not the UI thread.
        recordTimer.schedule(recordTimerTask, 500, 500);
    }

    /**
     * Clears searching so switchState works again and ends any scan on an existing connector. Only
     * connectTimeoutTask is removed from the handler.
     */
    final void stopConnect() {
        this.searching = false;
        if (wifiConnector != null) {
            wifiConnector.notifyScanFinished();
        }
        this.handler.removeCallbacks(this.connectTimeoutTask);
    }

    /**
     * Created once per fragment so that removeCallbacks can match the very instance that was
     * posted.
     */
    private Runnable connectTimeoutTask = new ConnectTimeoutTask(this);
    private Runnable scanTimeoutTask = new DeviceScanTimeoutTask(this);
    Dialog scanDialog = null;

    /**
     * The dialog is created lazily and reused until dismissScanDialog clears it; each call posts
     * another 5000 ms scanTimeoutTask.
     */
    private void showScanDialog() {
        if (null == scanDialog) {
            scanDialog = ToastUtil.createLoadingDialog(getActivity(), "正在扫描设备，请稍候");
        }
        scanDialog.show();
        handler.postDelayed(scanTimeoutTask, 5000);
    }

    /**
     * The connector is created on first use and then shared with startConnect; the dialog and its
     * 5 s timeout are set up before the scan starts.
     */
    final void searchDevices() {
        if (wifiConnector == null) {
            wifiConnector = this.createWifiConnector();
        }
        DeviceListCallback callback = new DeviceListCallback(this);
        this.showScanDialog();
        wifiConnector.startScan(callback);
    }

    /**
     * The null checks let repeated calls do no more than call stopListening on an existing
     * connector.
     */
    final void dismissScanDialog() {
        if (null != scanDialog) {
            scanDialog.dismiss();
            scanDialog = null;
        }
        if (null != wifiConnector) {
            wifiConnector.stopListening();
        }

    }

    /**
     * requireNonNull throws NullPointerException if onCreate has not set listenerRegistry yet.
     */
    private WifiHotspotConnector createWifiConnector() {
        FragmentWifiScanCallback callback = new FragmentWifiScanCallback(this);
        return new WifiHotspotConnector(Objects.requireNonNull(listenerRegistry), callback);
    }

    /**
     * Shows state 3, then posts a 15000 ms timeout before starting the connector. Unlike
     * connectDevice, it does not set searching, so later state changes still apply.
     */
    private void startConnect() {
        switchState(3);
        handler.postDelayed(connectTimeoutTask, 10000 + 5000);
        if (wifiConnector == null) {
            wifiConnector = this.createWifiConnector();
        }
        wifiConnector.start();
    }

    /**
     * Only fetches shared objects from the Applications singleton and builds helpers; no view
     * exists yet.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shutterSoundPlayer = new ShutterSoundPlayer(getActivity());
        this.mediaStorage = new MediaStorage(getActivity());

        this.cameraOperation = Applications.getInstance().getCameraOperation();
        this.cameraDevice = Applications.getInstance().getCameraModule();
        this.listenerRegistry = Applications.getInstance().getWifiController();
    }

    /**
     * Landscape inflates the full layout and every other orientation the small one; smallLayout
     * records which was used.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.rootView = inflater.inflate(R.layout.layout_night_vision, container, false);
            this.smallLayout = false;
        } else {
            this.rootView = inflater.inflate(R.layout.layout_night_vision_small, container, false);
            this.smallLayout = true;
        }
        this.bindViews();
        return this.rootView;
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onClick(View v) {
        // Only the connect control is registered with this fragment in bindViews, so only that id
        // is handled.
        switch (v.getId()) {
            case R.id.connect_wifi_deveice:
                this.startConnect();
                break;
        }
    }

    public void onResume() {
        super.onResume();
        // The device gets this handler before command 22 is sent. setup receives the surface bound
        // in onCreateView, so that method must have run before this one.
        this.cameraDevice.setUiHandler(this.handler);
        this.cameraDevice.sendCommand(22);
        this.cameraOperation.setup(this.surfaceView, this.handler, this.mediaStorage);
        this.cameraOperation.startCapture();
        // The listener is passed inside a SoftReference, while the field keeps it strongly
        // reachable for the fragment's lifetime; onPause removes it by passing the listener
        // itself.
        this.listenerRegistry.addListener(new SoftReference(this.connectionListener));
        // Which empty message is sent depends on whether a recording is already running when the
        // screen resumes.
        if (this.cameraOperation.isRecording()) {
            this.handler.sendEmptyMessage(16);
        } else {
            this.handler.sendEmptyMessage(17);
        }

        registerTimeReceiver();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Stops a running recording unless skipPause was set. It then removes the connection listener,
     * cancels any connect attempt and the scan dialog, and unregisters the time receiver added in
     * onResume.
     */
    public void onPause() {
        super.onPause();
        if (!this.cameraOperation.isRecording() || this.skipPause) {
            this.skipPause = false;
        } else {
            this.cameraOperation.stopRecording();
        }

        this.listenerRegistry.removeListener(this.connectionListener);
        this.stopConnect();
        this.dismissScanDialog();

        unregisterTimeReceiver();
    }

}
