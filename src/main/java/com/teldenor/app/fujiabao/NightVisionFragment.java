/*
 * Shows a live camera preview and drives the connection to a device's Wi-Fi hotspot. onResume
 * gives the shared camera operation the surface view, handler and media storage, then starts
 * capture; onPause undoes this, may stop recording, and may switch Wi-Fi off when the SSID marks
 * the device network. There are two connection paths: startConnectWifi starts the connector
 * directly, while connectOtherDevice scans first and then offers a radio list through
 * showDeviceSelectDialog. Both paths report progress through setConnectionState, which swaps views
 * for numeric states 0–4 and is guarded by the connecting flag. Recording time is kept in
 * elapsedSeconds, seeded by updateElapsedTime and advanced by refreshRecordTime under a 500 ms
 * timer.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.teldenor.app.nightvision.ActionListener;
import com.teldenor.app.nightvision.CommandListener;
import com.teldenor.app.nightvision.FocusBoard;
import com.teldenor.app.nightvision.MainToolBar;
import com.teldenor.app.nightvision.NightVisionPlayBackActivity;
import com.teldenor.app.nightvision.OnBitmapChangeListener;
import com.teldenor.app.nightvision.ShutterSoundPlayer;
import com.teldenor.app.nightvision.SurfaceView;
import com.teldenor.util.ToastUtil;
import com.teldenor.widget.RoundProgressBar;
import com.zennora.icamera.ICameraOperation;
import com.zennora.icamera.NavigationSocket;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click listener for the connect, back, shrink, playback, connect-other and local
 * media views; onClick routes each one by view id.
 */
public class NightVisionFragment extends Fragment implements View.OnClickListener {
    LinearLayout viewLayout;
    WifiManager wifiManager;

    View rootView;
    private RoundProgressBar parameterGradeBar;

    private ViewPager parameterViewPager;
    /**
     * Raw list of inflated pager pages. initViewPager fills it with exactly one page.
     */
    ArrayList pageViews;

    ArrayList indicatorDots;




    //视频部分...
    private SurfaceView homeSurfaceView;
    ICameraOperation cameraOperation;
    NavigationSocket cameraController;
    private MediaStorage mediaStorage;
    ShutterSoundPlayer shutterSoundPlayer;
    private BroadcastReceiver timeSetReceiver;
    TextView recordTimeText;


    int selectedDot = 0;
    /**
     * -1 matches none of the cases 0–4, so the first setConnectionState call with any of them
     * passes the duplicate check, provided connecting is false.
     */
    int currentState = -1;
    /**
     * Created lazily by createConnector on the first connect or scan, then reused; stopConnection
     * stops it listening but keeps the instance.
     */
    WifiHotspotConnector connector = null;
    /**
     * True from connecSsidDevice until cancelWifiConnect. While it is true, setConnectionState
     * ignores every call.
     */
    boolean connecting = false;
    private boolean visibleFlag = false;
    /**
     * Read and reset by onPause. Recording survives only the one pause that follows setting it.
     */
    boolean  keepRecording = false;
    /**
     * Set by the playback button so the next onPause on the device network leaves Wi-Fi enabled;
     * onPause clears it afterwards.
     */
    boolean returningFromPlayback = false;
    private WifiManager pausedWifiManager;
    private ActionListener toolBarListener = new ControlCommandListener(this);

    private View.OnTouchListener surfaceTouchListener = new ToolBarToggleListener(this);

    private CommandListener focusBoardCallback = new CommandForwarder(this);

    /**
     * Handed to both the camera controller and the camera operation in onResume; it also runs the
     * connect and scan timeout tasks.
     */
    Handler handler = new Handler(new CameraMessageHandler(this));

    private long startTime = 0;
    private OnBitmapChangeListener bitmapChangeListener = new SurfaceReadyCallback(this);
    private StatusListener connectionCallback = new WifiStateCallback(this);

    /**
     * Text shown in state 4. onPause resets it before entering that state, so a custom message
     * from an earlier failure is not reused.
     */
    String connectFailMessage = "连接失败，请重试！";
    /**
     * Posted with a 15 s delay by startConnectWifi and a 10 s delay by connecSsidDevice;
     * cancelWifiConnect removes either posting.
     */
    private Runnable connectTimeoutTask = new ConnectTimeoutTask(this);
    /**
     * Posted with a 5 s delay each time showScanDialog runs.
     */
    private Runnable scanTimeoutTask = new DeviceScanTimeoutTask(
            this);



    LinearLayout visionConnectOtherLayout;
    MainToolBar mainToolBar;
    private View homeBackgroundView;
    private LinearLayout warningBar;
    private WifiStateMonitor connectionHelper;
    LinearLayout visionMoreLayout;
    LinearLayout toolBarMoreItemLayout;
    private View wifiUnconnectView;
    private View connectButtonView;
    private View waitingView;
    View controlLayer;
    private View waitingToDeviceView;
    private TextView connectTextView;
    private View commonItemView;
    private View toolBarMoreItemView;

    /**
     * Built lazily by showScanDialog and reused. stopConnection dismisses it and sets it to null,
     * so the next scan builds a fresh one.
     */
    Dialog progressDialog = null;

    /**
     * Only one inflated page is added, and indicatorDots stays empty here.
     */
    private void initViewPager() {
        parameterViewPager = (ViewPager) rootView.findViewById(R.id.parameter_view_pager);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View page1 = inflater.inflate(R.layout.layout_parameter_page1, null);
        pageViews =new ArrayList();
        pageViews.add(page1);

        indicatorDots = new ArrayList();



        parameterViewPager.setAdapter(new ViewListPagerAdapter(this));
        parameterViewPager.setCurrentItem(0);
        parameterViewPager.setOnPageChangeListener(new PageIndicatorListener(this));
    }

    /**
     * Finds the icon by a tag equal to the boxed resource id, which is the same key addWarningIcon
     * sets. Nothing happens when no icon carries that id.
     */
    final void removeWarningIcon(int resId) {
        View icon = warningBar.findViewWithTag(resId);
        if (icon != null) {
            warningBar.removeView(icon);
        }
    }

    /**
     * Adds at most one icon per resource id; a second call with the same id finds the existing tag
     * and returns. Width, height and bottom spacing come from dimension resources.
     */
    final void addWarningIcon(int resId) {
        if (warningBar.findViewWithTag(resId) == null) {
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(resId);
            icon.setTag(resId);
            LinearLayout.LayoutParams lParam = new LinearLayout.LayoutParams(
                    warningBar.getContext().getResources()
                            .getDimensionPixelSize(R.dimen.home_warning_bar_item_width), warningBar
                    .getContext().getResources()
                    .getDimensionPixelSize(R.dimen.home_warning_bar_item_height));
            lParam.setMargins(0, 0, 0, warningBar.getContext().getResources()
                    .getDimensionPixelSize(R.dimen.home_warning_bar_item_place));
            warningBar.addView(icon, lParam);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * startMillis is a start time in ms, and 0 restarts from zero. Example: 65,400 ms ago gives 65,
     * because integer division drops the 400 ms. lastSecond is seeded with the current second so
     * refreshRecordTime does not count the second already under way.
     */
    final void updateElapsedTime(long startMillis) {
        if (startMillis == 0) {
            this.elapsedSeconds = 0;
        } else {
            long mills = System.currentTimeMillis() - startMillis;
            this.elapsedSeconds = (int) (mills / 1000L);
        }
        final Time time = new Time();
        time.setToNow();
        lastSecond = time.second;
    }

    /**
     * srcActivity serves only as the Intent's context. The launch goes through the fragment's own
     * startActivity.
     */
    final void startActivityTo(Activity srcActivity, Class newActiivyCls) {
        Intent intent = new Intent(srcActivity, newActiivyCls);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.connect_wifi_deveice:
                startConnectWifi();
                break;
            // Returns to the portrait layout: shows the small spread control, hides the big-screen
            // controls and this button, and swaps the tool bar back from its more items to its
            // common items.
            case R.id.view_back_button:
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                viewBackButton.setVisibility(View.GONE);
                smallSpreadVisionLayout.setVisibility(View.VISIBLE);
                bigVisionPlaybackLayout.setVisibility(View.GONE);
                bigShrinkVisionLayout.setVisibility(View.GONE);
                visionConnectOtherLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.VISIBLE);
                visionMoreLayout.setVisibility(View.GONE);
                commonItemView.setVisibility(View.VISIBLE);
                toolBarMoreItemView.setVisibility(View.GONE);
                break;
            // Both local media entries open FileShowActivity; the file_type extra is 0 here and 1
            // for the video entry.
            case R.id.local_photo:
                //相册
                Intent intentImage = new Intent(getActivity(),FileShowActivity.class);
                intentImage.putExtra("file_type", 0);
                startActivity(intentImage);
                break;
            case R.id.local_vidio:
                //视频
                Intent intentVedio = new Intent(getActivity(),FileShowActivity.class);
                intentVedio.putExtra("file_type", 1);
                startActivity(intentVedio);
                break;

            case R.id.big_vision_playback_button:
                // Must be set before leaving, because launching the playback screen pauses this
                // fragment and onPause reads the flag.
                returningFromPlayback = true;
                startActivityTo(getActivity(), NightVisionPlayBackActivity.class);
                break;
            case R.id.big_shrink_vision:
                // Same layout change as the back button, except the tool bar's common and more
                // item views keep their current visibility.
                getActivity().setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                smallSpreadVisionLayout.setVisibility(View.VISIBLE);
                bigVisionPlaybackLayout.setVisibility(View.GONE);
                bigShrinkVisionLayout.setVisibility(View.GONE);
                visionConnectOtherLayout.setVisibility(View.GONE);
                viewLayout.setVisibility(View.VISIBLE);
                viewBackButton.setVisibility(View.GONE);
                visionMoreLayout.setVisibility(View.GONE);

                break;
            case R.id.vision_connect_other:
                connectOtherDevice();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.shutterSoundPlayer = new ShutterSoundPlayer(getActivity());
        this.mediaStorage = new MediaStorage(getActivity());
        // The camera operation, controller and Wi-Fi monitor come from Applications.getInstance(),
        // not from this fragment. onResume and onPause attach to them and detach from them.
        this.cameraOperation = Applications.getInstance().getCameraOperation();
        this.cameraController = Applications.getInstance().getCameraModule();
        this.connectionHelper = Applications.getInstance().getWifiController();

        // The flag is set on the activity window, so it covers the whole screen and not just this
        // fragment's views.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void initViews(LayoutInflater inflater) {
        parameterGradeBar = (RoundProgressBar) rootView.findViewById(R.id.parameter_grade);
        parameterGradeBar.setProgress(0);
        initViewPager();
        viewLayout = (LinearLayout) rootView.findViewById(R.id.view_layout);
        rootView.findViewById(R.id.local_photo).setOnClickListener(this);
        rootView.findViewById(R.id.local_vidio).setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the framework attaches the returned view. Every
        // later findViewById call searches this rootView.
        rootView = inflater.inflate(R.layout.main_tab_1, container, false);
        initViews(inflater);
        bindViews();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            return;
        }

        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (null == activeNetwork) {
            // 当前网络连接不可用
        } else {
            int nType = activeNetwork.getType();
            int netMode = activeNetwork.getSubtype();

            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    wifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo wifiinfo = wifiManager.getConnectionInfo();
                    // Gives up when the connection info's description is 5 characters or fewer,
                    // before the SSID is read.
                    if (wifiinfo.toString().length() <= 5) {
                        break;
                    }
                    String ssid = wifiinfo.getSSID();
                    // An SSID shorter than 5 characters would make substring(1, 5) throw, so it is
                    // skipped.
                    if (ssid == null || ssid.length() < 5) {
                        break;
                    }
                    // Index 0 is skipped because getSSID returns a decodable name wrapped in
                    // double quotes. Example: "\"HDAV_01\"" yields "HDAV".
                    String ssidName = ssid.substring(1, 5);
                    if (ssidName.equals("HDAV")) {
                        cameraOperation.stopRecording();// 停止录像
                        wifiManager.setWifiEnabled(false);
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Registered in onResume and unregistered in onPause. The pairing has to hold, because
     * unregistering a receiver that is not registered throws IllegalArgumentException.
     */
    private void registerTimeReceiver() {
        IntentFilter timeSetFilter = new IntentFilter();
        timeSetFilter.addAction(Intent.ACTION_TIME_CHANGED);

        this.timeSetReceiver = new TimeSetReceiver(this);
        getActivity().registerReceiver(this.timeSetReceiver, timeSetFilter);
    }

    private void unregisterTimeReceiver() {
        getActivity().unregisterReceiver(this.timeSetReceiver);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Capture stops on every pause; onResume restarts it after setup.
        this.cameraOperation.stopCapture();
        // Recording survives a pause only when keepRecording is set. Otherwise the flag is reset
        // here, even when nothing was recording.
        if (cameraOperation.isRecording() && !keepRecording) {
            this.cameraOperation.stopRecording();
        } else {
            keepRecording = false;
        }
        // Matches the addListener in onResume, so the callback does not fire while the fragment is
        // paused.
        this.connectionHelper.removeListener(this.connectionCallback);
        // States 3 and 1 are the two waiting screens. cancelWifiConnect runs first so connecting
        // is false; otherwise setConnectionState(4) would be ignored.
        if (currentState == 3 || currentState == 1) {
            cancelWifiConnect();
            connectFailMessage = "连接失败，请重试！";
            setConnectionState(4);
        }
        // Closes any scan dialog and stops the connector listening, whatever the state.
        stopConnection();
        unregisterTimeReceiver();
        ConnectivityManager connectMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectMgr.getActiveNetworkInfo();

        if (null == activeNetwork) {
            // 当前网络连接不可用
        } else {
            int nType = activeNetwork.getType();
            int netMode = activeNetwork.getSubtype();
            //移动网络
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    break;
                //wifi网络
                case ConnectivityManager.TYPE_WIFI:
                    pausedWifiManager = (WifiManager) getActivity().getSystemService(Context.WIFI_SERVICE);
                    WifiInfo pausedWifiInfo = pausedWifiManager.getConnectionInfo();
                    Log.d("MainTab0。。。。。。。。", "...wifi...99....." + pausedWifiInfo.getSSID());
                    if (pausedWifiInfo.toString().length() <= 5) {
                        break;
                    }
                    String pausedSsid = pausedWifiInfo.getSSID();
                    if (pausedSsid == null || pausedSsid.length() < 5) {
                        break;
                    }
                    String ssidName = pausedSsid.substring(1, 5);
                    Log.d("MainTab0。。。。。。。。", "...wifi...8989....." + ssidName);
                    // On the device network, recording is stopped here even if keepRecording saved
                    // it above. Wi-Fi is switched off unless the playback button set
                    // returningFromPlayback.
                    if (ssidName.equals("HDAV")) {
                        this.cameraOperation.stopRecording();
                        if (returningFromPlayback == true) {
                            Log.i("......onPause..true", "..onPause..");
                        } else if (returningFromPlayback == false) {
                            pausedWifiManager.setWifiEnabled(false);
                            Log.i("......onPause..false", "..onPause..");
                        }
                        returningFromPlayback = false;
                    }
                    break;
                default:
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The controller receives the handler before command 22 is sent, and setup receives the
        // surface, handler and storage before startCapture.
        this.cameraController.setUiHandler(this.handler);
        this.cameraController.sendCommand(22);
        this.cameraOperation.setup(this.homeSurfaceView, this.handler, this.mediaStorage);
        this.cameraOperation.startCapture();
        // Only a SoftReference goes to the monitor; the connectionCallback field keeps the
        // listener reachable while the fragment exists.
        this.connectionHelper.addListener(new SoftReference<StatusListener>(this.connectionCallback));
        // Sends one of two handler messages, chosen by whether recording is already running when
        // the fragment resumes.
        if (cameraOperation.isRecording()) {
            handler.sendEmptyMessage(16);
        }else{
            handler.sendEmptyMessage(17);

        }
        registerTimeReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Looks up views and wires listeners on rootView, so it can only run after onCreateView has
     * inflated it.
     */
    private void bindViews() {
        rootView.findViewById(R.id.connect_wifi_deveice).setOnClickListener(this);
        homeSurfaceView = (SurfaceView) rootView.findViewById(R.id.home_surface_view);
        homeSurfaceView.setOnTouchListener(this.surfaceTouchListener);
        this.homeSurfaceView.setonBitmapChageListener(this.bitmapChangeListener);
        mainToolBar = (MainToolBar) rootView.findViewById(R.id.view_main_tool_bar);
        mainToolBar.setOnMessageListener(this.toolBarListener);
        homeBackgroundView = rootView.findViewById(R.id.home_background);
        warningBar = (LinearLayout) rootView.findViewById(R.id.main_warning_bar);
        wifiUnconnectView = rootView.findViewById(R.id.home_wifi_unconnect);
        controlLayer = rootView.findViewById(R.id.main_control_layer);
        waitingView = rootView.findViewById(R.id.connect_device_waiting);
        connectButtonView = rootView.findViewById(R.id.connect_device_button);
        connectTextView = (TextView) rootView.findViewById(R.id.text_connect_wifi_deveice);

        waitingToDeviceView = rootView.findViewById(R.id.waiting_to_device_show);
        FocusBoard focusBoard = (FocusBoard) rootView.findViewById(R.id.focus_board);
        focusBoard.setOnStateChangeCallBack(this.focusBoardCallback);
        recordTimeText = (TextView) rootView.findViewById(R.id.main_txt_Record_Time);

        smallSpreadVisionLayout = (LinearLayout) rootView.findViewById(R.id.small_spread_vision);

        bigShrinkVisionLayout = (LinearLayout) rootView.findViewById(R.id.big_shrink_vision);
        bigShrinkVisionLayout.setOnClickListener(this);
        bigVisionPlaybackLayout = (LinearLayout) rootView.findViewById(R.id.big_vision_playback_button);
        bigVisionPlaybackLayout.setOnClickListener(this);

        visionConnectOtherLayout = (LinearLayout) rootView.findViewById(R.id.vision_connect_other);
        visionConnectOtherLayout.setOnClickListener(this);

        viewBackButton = (ImageView) rootView.findViewById(R.id.view_back_button);
        viewBackButton.setOnClickListener(this);

        visionMoreLayout = (LinearLayout) rootView.findViewById(R.id.vision_more_button);
        // Looks up the same id as toolBarMoreItemView below, so both fields hold the same view.
        toolBarMoreItemLayout= (LinearLayout) rootView.findViewById(R.id.tool_bar_more_item);

        commonItemView=rootView.findViewById(R.id.tool_bar_common_item);
        toolBarMoreItemView=rootView.findViewById(R.id.tool_bar_more_item);


    }

    ImageView viewBackButton;
    LinearLayout smallSpreadVisionLayout;

    LinearLayout bigShrinkVisionLayout;
    LinearLayout bigVisionPlaybackLayout;
    private Timer recordTimer;// 录制计时器

    private TimerTask recordTimerTask;// 录制计时任务

    /**
     * Second-of-minute (0–59) last counted by refreshRecordTime; 0 after stopRecordTimer.
     */
    private int lastSecond;// 最后一秒

    /**
     * Recorded seconds shown as REC:hh:mm:ss. stopRecordTimer keeps this value; updateElapsedTime
     * sets it.
     */
    private int elapsedSeconds;// 录制总时长


    /**
     * Shows views for a numeric state. 0 is the idle connect prompt, 3 the waiting animation with
     * controls hidden, 1 the waiting-to-device view, 2 the live preview with tool bar and warning
     * bar, and 4 the error text with the connect button. Any other value changes no views but is
     * still stored.
     */
    final void setConnectionState(int status) {
        if (this.connecting || currentState == status) {
            return;
        }
        switch (status) {
            case 0:
                mainToolBar.setVisibility(View.INVISIBLE);
                homeSurfaceView.setVisibility(View.INVISIBLE);
                warningBar.setVisibility(View.INVISIBLE);
                homeBackgroundView.setVisibility(View.VISIBLE);
                wifiUnconnectView.setVisibility(View.VISIBLE);
                connectButtonView.setVisibility(View.VISIBLE);
                connectTextView.setText("点击连接设备");
                connectTextView.setTextColor(getResources().getColor(R.color.text_white));
                waitingView.setVisibility(View.INVISIBLE);
                waitingToDeviceView.setVisibility(View.INVISIBLE);
                controlLayer.setVisibility(View.VISIBLE);

                break;
            case 2:
                homeSurfaceView.setVisibility(View.VISIBLE);
                mainToolBar.setVisibility(View.VISIBLE);
                warningBar.setVisibility(View.VISIBLE);
                homeBackgroundView.setVisibility(View.GONE);
                wifiUnconnectView.setVisibility(View.GONE);
                waitingToDeviceView.setVisibility(View.INVISIBLE);
                controlLayer.setVisibility(View.VISIBLE);
                break;
            case 3:
                mainToolBar.setVisibility(View.INVISIBLE);
                homeSurfaceView.setVisibility(View.INVISIBLE);
                warningBar.setVisibility(View.INVISIBLE);
                homeBackgroundView.setVisibility(View.VISIBLE);
                wifiUnconnectView.setVisibility(View.VISIBLE);
                waitingView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) waitingView.getBackground()).start();
                connectButtonView.setVisibility(View.INVISIBLE);
                waitingToDeviceView.setVisibility(View.INVISIBLE);
                controlLayer.setVisibility(View.INVISIBLE);
                break;
            case 1:
                homeSurfaceView.setVisibility(View.INVISIBLE);
                mainToolBar.setVisibility(View.INVISIBLE);
                warningBar.setVisibility(View.INVISIBLE);
                homeBackgroundView.setVisibility(View.VISIBLE);
                wifiUnconnectView.setVisibility(View.GONE);
                waitingToDeviceView.setVisibility(View.VISIBLE);
                controlLayer.setVisibility(View.INVISIBLE);
                break;
            case 4:
                mainToolBar.setVisibility(View.INVISIBLE);
                homeSurfaceView.setVisibility(View.INVISIBLE);
                warningBar.setVisibility(View.INVISIBLE);
                homeBackgroundView.setVisibility(View.VISIBLE);
                wifiUnconnectView.setVisibility(View.VISIBLE);
                connectTextView.setText(connectFailMessage);
                connectTextView.setTextColor(getResources().getColor(R.color.text_error));
                connectButtonView.setVisibility(View.VISIBLE);
                waitingView.setVisibility(View.INVISIBLE);
                waitingToDeviceView.setVisibility(View.INVISIBLE);
                controlLayer.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Stored only after the views are switched. The early return leaves it unchanged while
        // connecting or when the state repeats.
        currentState = status;
    }


    /**
     * elapsedSeconds is left as it is, so a restart that should begin at zero needs
     * updateElapsedTime(0).
     */
    final void stopRecordTimer() {
        lastSecond = 0;
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
    }


    /**
     * Adds one second each time the wall-clock second differs from lastSecond, so a 500 ms poll
     * that sees the same second twice counts it once. A gap longer than a second still adds only
     * 1. Example: elapsedSeconds 3725 gives 1 h, 125/60 = 2 min and 5 s, shown as "REC:01:02:05".
     */
    final void refreshRecordTime() {
        final Time time = new Time();
        time.setToNow();
        int sec = time.second;
        if (lastSecond != sec) {
            lastSecond = sec;// 第一次存放秒数信息
            elapsedSeconds = elapsedSeconds + 1;

            int hour = elapsedSeconds / 3600;
            int minuter = (elapsedSeconds % 3600) / 60;
            int seconds = elapsedSeconds % 60;

            recordTimeText.setText("REC:" + String.format("%02d", hour) + ":" + String.format("%02d", minuter) + ":" + String.format("%02d", seconds));
        }
    }

    /**
     * Runs the task first after 500 ms and then every 500 ms. Any previous task is cancelled
     * before it is replaced.
     */
    final void startRecordTimer() {
        recordTimer = new Timer();
        if (recordTimer != null && recordTimerTask != null) {
            recordTimerTask.cancel();
        }
        recordTimerTask = new RefreshTimerTask(this);

        recordTimer.schedule(recordTimerTask, 500L, 500L);
    }

    /**
     * True only for MEDIA_MOUNTED; a read-only mount returns false.
     */
    final boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Undoes connecSsidDevice. It clears connecting so setConnectionState works again, tells the
     * connector the scan is finished, and removes a pending connect timeout posted by either
     * connect path.
     */
    final void cancelWifiConnect() {
        connecting = false;
        if (this.connector != null) {
            this.connector.notifyScanFinished();
        }
        handler.removeCallbacks(this.connectTimeoutTask);
        Log.i("wifiConnect", "closeWifiConnect");
    }


    /**
     * @param connector
     * @param ssid
     * @Description: 连接夜视仪设备
     */
    final void connecSsidDevice(WifiHotspotConnector connector, String ssid) {
        Log.i("wifiConnect", "connecSsidDevice");
        connecting = true;
        handler.postDelayed(this.connectTimeoutTask, 10000);
        connector.connectTo(ssid);
    }

    final void showDeviceSelectDialog(final WifiHotspotConnector connector, final List<String> ssidList) {
        // An empty scan result shows a toast and builds no dialog.
        if (ssidList.size() < 1) {
            ToastUtil.showToast(getActivity(), "未搜索到设备", Toast.LENGTH_SHORT);
            return;
        }
        final CustomDialog wifiListDialog = new CustomDialog(getActivity());


        int defaultChoosePosition = 0;
        View wifiListView = getActivity().getLayoutInflater().inflate(R.layout.layout_select_night_device_wifi_dialog, null);

        final RadioGroup wifiRadioGroup = (RadioGroup) wifiListView.findViewById(R.id.select_device_wifi_RadioGroup);

        RadioButton defaultButton = null;
        //获取手机wifi地址
        String wifiMacAddress = Applications.getInstance().getWifiAddress().replace(":", "");
        CharSequence macAddressSuffix = wifiMacAddress.subSequence(Math.max(0, wifiMacAddress.length() - 8), wifiMacAddress.length());

        // Each SSID becomes a RadioButton whose id is its index in ssidList and whose tag is the
        // SSID itself.
        for (int i = 0; i < ssidList.size(); i++) {
            RadioButton wifiPointButton = new RadioButton(getActivity());

            final Resources resources = getResources();
            String wifiSsid = ssidList.get(i);

            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            int margin = resources.getDimensionPixelSize(R.dimen.home_select_wifi_radio_margin);
            radioParams.setMargins(0, margin, 0, margin);//4个参数按顺序分别是左上右下
            int padding = resources.getDimensionPixelSize(R.dimen.home_select_wifi_radio_pading);
            wifiPointButton.setPadding(padding, 0, padding, 0);
            wifiPointButton.setTextColor(resources.getColor(R.color.text_black));
            wifiPointButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            wifiPointButton.setButtonDrawable(resources.getDrawable(R.drawable.radiobutton_setting_state));//设置radio样式
            wifiPointButton.setLayoutParams(radioParams);
            wifiPointButton.setText(wifiSsid);
            wifiPointButton.setTag(wifiSsid);
            wifiPointButton.setId(i);
            //第一个ssid的radiobutton作为默认选中的radiobutton
            if (i == defaultChoosePosition) {
                defaultButton = wifiPointButton;
            }
            if (wifiMacAddress != null && wifiSsid.contains(macAddressSuffix)) {
                //如果夜视仪设备wifi名称包含了本机的wifi地址的后8位，则选择当前的夜视仪设备
                defaultButton = wifiPointButton;
            } else {
                // A separator line is added before every button except those whose SSID matches
                // the suffix.
                View wifiSeparateLin = new View(getActivity());
                RadioGroup.LayoutParams lParams = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.home_select_separate_lin_height));
                wifiSeparateLin.setBackgroundColor(resources.getColor(R.color.dialog_button_separate_lin));
                wifiSeparateLin.setLayoutParams(lParams);
                wifiRadioGroup.addView(wifiSeparateLin);
            }
            wifiRadioGroup.addView(wifiPointButton);
        }

        if (defaultButton != null) {
            defaultButton.setChecked(true);
        }

        wifiListDialog.setTitle("选择设备").addCustomView(wifiListView).setNegativeButton("取消", null).
                setPositiveButton("确定", new RadioChoiceListener(this, ssidList, wifiRadioGroup, connector));
        // The dismiss listener gets this fragment, so closing the dialog is routed back here.
        wifiListDialog.setOnDismissListener(new ConnectCancelListener(this));
    }

    /**
     * Reuses an existing dialog and posts the 5 s scan timeout on every call.
     */
    private void showScanDialog() {
        if (progressDialog == null) {
            progressDialog = ToastUtil.createLoadingDialog(getActivity(), "正在扫描设备，请稍候");
        }
        progressDialog.show();
        handler.postDelayed(this.scanTimeoutTask, 5000);
    }

    /**
     * The scan dialog is shown before startScan, so results arrive while it is visible; the
     * connector is reused across scans.
     */
    final void connectOtherDevice() {
        if (connector == null) {
            connector = createConnector();
        }
        DeviceListCallback callback = new DeviceListCallback(this);
        showScanDialog();
        connector.startScan(callback);
    }

    final void stopConnection() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        if (connector != null) {
            connector.stopListening();
        }
    }

    private WifiHotspotConnector createConnector() {
        ConnectResultCallback callback = new ConnectResultCallback(this);
        // requireNonNull throws NullPointerException right away if no Wi-Fi monitor was obtained
        // in onCreate, instead of failing later inside the connector.
        return new WifiHotspotConnector(Objects.requireNonNull(this.connectionHelper), callback);
    }

    /**
     * State 3 is set before the timeout is posted. connecting stays false on this path, so later
     * state changes still apply.
     */
    private void startConnectWifi() {
        setConnectionState(3);
        handler.postDelayed(connectTimeoutTask, 15000);
        if (connector == null) {
            connector = createConnector();
        }
        connector.start();
    }
}
