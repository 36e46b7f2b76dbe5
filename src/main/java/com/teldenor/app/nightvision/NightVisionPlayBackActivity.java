/*
 * Activity that plays recordings from the device and drives them through numbered commands.
 * onCreate takes the shared camera operation, commander and Wi-Fi monitor from Applications and
 * binds the views. onResume starts playback and registers the Wi-Fi listener; onPause sends
 * command 22, stops capture and unregisters. The helper listener classes read and write
 * package-visible fields such as cameraCommander, controlBar, settingDialog and
 * pendingVersionQuery directly. setState switches the screen among five layouts.
 */
package com.teldenor.app.nightvision;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.teldenor.app.cache.MediaStorage;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.CustomDialog;
import com.teldenor.app.common.StatusListener;
import com.teldenor.app.common.WifiStateMonitor;
import com.teldenor.app.fujiabao.R;
import com.zennora.icamera.ICameraOperation;
import com.zennora.icamera.NavigationSocket;

import java.lang.ref.SoftReference;

/**
 * 回放界面控制类
 */
public class NightVisionPlayBackActivity extends Activity {

    //摄像头控制接口
    private ICameraOperation cameraOperation;
    //摄像头命令处理接口
    NavigationSocket cameraCommander;
    /**
     * statusListener is added on every resume and removed on every pause.
     */
    private WifiStateMonitor listenerRegistry;
    //当前播放的视频流显示的控件
    private SurfaceView videoView;
    //回放控制栏
    View controlBar;
    View backButton;
    //播放/暂停按钮栏
    private View playPauseBar;
    //快进快退按钮栏
    private View choiceBar;
    //显示加载/错误状态的容器
    View hintLayout;
    View progressLayout;
    //显示错误信息
    TextView errorText;
    //设置对话框
    CustomDialog settingDialog;
    /**
     * Set when the settings menu sends command 33. showFirmwareVersion acts only while it is true
     * and then clears it, so one query gives at most one dialog.
     */
    boolean pendingVersionQuery = false;
    private MediaStorage mediaStorage;

    //界面显示状态
    private int currentState = -1;

    private View.OnClickListener videoClickListener = new ControlsToggleListener(this);
    View.OnClickListener menuClickListener = new SettingMenuClickListener(this);
    private View.OnClickListener settingClickListener = new BackAndSettingClickListener(this);
    private View.OnTouchListener seekBackTouchListener = new SeekBackTouchListener(this);
    private View.OnTouchListener seekForwardTouchListener = new SeekForwardTouchListener(this);
    private View.OnTouchListener playPauseTouchListener = new PlayPauseTouchListener(this);
    /**
     * Posted on entering state 0 and removed on entering states 1 to 4.
     */
    private Runnable timeoutRunnable = new ErrorDisplayTask(this);
    /**
     * The same handler is given to the commander and to cameraOperation in startPlayback.
     */
    private Handler handler = new Handler(new PlaybackMessageHandler(this));
    /**
     * Registered through a SoftReference, so this field is what keeps it strongly reachable.
     */
    private StatusListener statusListener = new PlaybackWifiStateListener(this);

    /**
     * 切换回放界面显示效果
     *
     * @param state 要切换到的状态
     */
    final void setState(int state) {
        // Repeating the current state does nothing, so re-entering state 0 never posts a second
        // timeout. currentState starts at -1, so the first call always runs. An unlisted value
        // changes no views but is still stored.
        if (state == currentState) {
            return;
        }
        switch (state) {
            case 0:
                videoView.setVisibility(View.INVISIBLE);
                controlBar.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.INVISIBLE);
                hintLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.INVISIBLE);
                // If no other state arrives within 10000 ms, ErrorDisplayTask runs.
                handler.postDelayed(timeoutRunnable, 10000);
                break;
            case 1:
                // States 1 and 2 differ only in the error text. Both cancel the loading timeout
                // and leave only the back button usable.
                handler.removeCallbacks(timeoutRunnable);
                videoView.setVisibility(View.INVISIBLE);
                controlBar.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("设备未连接！");
                break;
            case 2:
                handler.removeCallbacks(timeoutRunnable);
                videoView.setVisibility(View.INVISIBLE);
                controlBar.setVisibility(View.INVISIBLE);
                backButton.setVisibility(View.VISIBLE);
                hintLayout.setVisibility(View.VISIBLE);
                progressLayout.setVisibility(View.INVISIBLE);
                errorText.setVisibility(View.VISIBLE);
                errorText.setText("无TF卡状态下不能回放！");
                break;
            case 3:
                videoView.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                handler.removeCallbacks(timeoutRunnable);
                hintLayout.setVisibility(View.INVISIBLE);
                // GONE frees the layout space. State 3 shows the choice bar and state 4 shows the
                // play bar, never both.
                playPauseBar.setVisibility(View.GONE);
                choiceBar.setVisibility(View.VISIBLE);
                break;
            case 4:
                videoView.setVisibility(View.VISIBLE);
                controlBar.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                handler.removeCallbacks(timeoutRunnable);
                hintLayout.setVisibility(View.INVISIBLE);
                choiceBar.setVisibility(View.GONE);
                playPauseBar.setVisibility(View.VISIBLE);
                break;
        }
        currentState = state;
    }

    /**
     * Must run after setContentView. Both bars' seek and play buttons share the same three touch
     * listeners. Back and settings share one click listener that picks its action by view id.
     */
    private void bindViews() {
        videoView = (SurfaceView) findViewById(R.id.void_SurfaceView);
        videoView.setOnClickListener(videoClickListener);
        controlBar = findViewById(R.id.playback_control_bar);
        backButton = findViewById(R.id.view_back_button);
        playPauseBar = findViewById(R.id.playback_contorl_play_bar);
        choiceBar = findViewById(R.id.playback_contorl_choice_bar);
        hintLayout = findViewById(R.id.playback_layout_hint);
        progressLayout = findViewById(R.id.playback_layout_progress);
        errorText = (TextView) findViewById(R.id.playback_layout_error_text);
        View seekBackView = findViewById(R.id.playback_contorl_choice_bar_front);
        seekBackView.setOnTouchListener(seekBackTouchListener);
        View playView = findViewById(R.id.playback_contorl_choice_bar_play);
        playView.setOnTouchListener(playPauseTouchListener);
        View playNextView = findViewById(R.id.playback_contorl_choice_bar_next);
        playNextView.setOnTouchListener(seekForwardTouchListener);
        View playBarSeekBackView = findViewById(R.id.playback_contorl_play_left);
        playBarSeekBackView.setOnTouchListener(seekBackTouchListener);
        View playBarPauseView = findViewById(R.id.playback_contorl_play_pause);
        playBarPauseView.setOnTouchListener(playPauseTouchListener);
        View playBarSeekForwardView = findViewById(R.id.playback_contorl_play_right);
        playBarSeekForwardView.setOnTouchListener(seekForwardTouchListener);
        View settingBtnView = findViewById(R.id.playback_contorl_choice_bar_setting);
        settingBtnView.setOnClickListener(settingClickListener);
        backButton.setOnClickListener(settingClickListener);
    }

    /**
     * 开始播放回放视频
     */
    final void startPlayback() {
        // The commander is pointed at this activity's handler before command 23 is sent.
        // cameraOperation gets videoView, the same handler and mediaStorage before capture starts.
        cameraCommander.setUiHandler(handler);
        cameraCommander.sendCommand(23);
        cameraOperation.setup(videoView, handler, mediaStorage);
        cameraOperation.startCapture();
    }

    final void showFirmwareVersion() {
        if (pendingVersionQuery) {
            VersionDialog dialog = new VersionDialog(this, R.style.PopDialog);
            dialog.show();
            // The text is the firmware label followed by the value FragmentMessageHandler stores
            // on message 1174.
            dialog.setVersion(this.getString(R.string.str_firmware_version) + Applications.getAppVersion());
            pendingVersionQuery = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_video_playback);

        cameraOperation = Applications.getInstance().getCameraOperation();
        cameraCommander = Applications.getInstance().getCameraModule();
        mediaStorage = new MediaStorage(this);
        listenerRegistry = Applications.getInstance().getWifiController();
        // The layout must already be set, because bindViews looks every view up by id.
        bindViews();

        // 页面属性设置为常亮
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Command 22 is sent and capture stopped on every pause; startPlayback sends 23 and starts
        // capture on every resume.
        cameraCommander.sendCommand(22);
        cameraOperation.stopCapture();
        // This undoes the registration made in onResume, so the listener is registered only while
        // the activity is resumed.
        listenerRegistry.removeListener(statusListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startPlayback();
        // Each resume wraps the same listener in a new SoftReference.
        listenerRegistry.addListener(new SoftReference<StatusListener>(statusListener));
    }
}
