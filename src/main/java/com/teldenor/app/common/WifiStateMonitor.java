/*
 * Tracks whether the device's Wi-Fi is joined to a camera network, one whose SSID contains HDAV_,
 * and pushes a status code to registered listeners. The constructor checks the current connection
 * once and then registers WifiStateReceiver for network state broadcasts. checkConnection records
 * the camera BSSID in Applications and calls notifyListeners, which stores the code in state and
 * calls each listener still reachable through its SoftReference. addListener replays the stored
 * code at once, so a late listener still gets the last status.
 */
package com.teldenor.app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * 用于监测设备摄像头的WIFI连接状态变化
 * 
 */
public class WifiStateMonitor {
	WifiManager wifiManager;
	Context context;
	/**
	 * Last code passed to notifyListeners; it stays 0 until the first check, so a listener added
	 * before any check receives 0.
	 */
	private int state = 0;
	static final int STATUS_NO_WIFI = 2;
	static final int STATUS_CAMERA_AVAILABLE = 3;
	/**
	 * Holds SoftReference wrappers of StatusListener, not the listeners themselves; cleared
	 * references stay in the list and are skipped when notifying.
	 */
	private List listeners = new ArrayList();
	
	public WifiStateMonitor(Context ctx){
		wifiManager = (WifiManager)ctx.getSystemService(Context.WIFI_SERVICE);
		context = ctx;
		ConnectivityManager manager = (ConnectivityManager)
				ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The Wi-Fi network state is read once here, and checkConnection runs only when it is
		// CONNECTED; otherwise state stays 0 until checkConnection is called later.
		final NetworkInfo.State wifiState = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		if(NetworkInfo.State.CONNECTED == wifiState){
			Log.i("wifi_monitor","State.CONNECTED == wifi");
			checkConnection();
		}
		registerReceiver();
	}
	
	/**
	 * 通知connection监听器连接状态发生改变
	 * @param state
	 */
	void notifyListeners(int state){
		this.state = state;
		if(!listeners.isEmpty()){
			for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
				SoftReference ref = (SoftReference) iterator.next();
				StatusListener listener = (StatusListener)ref.get();
				if(listener!=null){
					listener.onStatus(state);
				}
			}
		}
	}
	
	private void registerReceiver(){
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		context.registerReceiver(wifiReceiver, filter);
	}
	
	/**
	 * Field initializers run before the constructor body, so wifiReceiver is already set when the
	 * constructor calls registerReceiver.
	 */
	private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
	
	
	final void checkConnection(){
		WifiInfo info = wifiManager.getConnectionInfo();
		if(info!=null){
			String ssid = info.getSSID();
			Log.i("wifi_monitor",ssid);
			//摄像头的ssid开头是HDAV_
			if(ssid!=null && ssid.contains("HDAV_")){
				String bssid = info.getBSSID();
				// A BSSID containing the zero pattern is not stored, which leaves the previous
				// address in Applications, but availability is still reported.
				if(!bssid.contains("00:00:00:00:00")){
					Applications.getInstance().setWifiAddress(bssid);
				}
				//可用的情况
				notifyListeners(STATUS_CAMERA_AVAILABLE);
			}else{
				//不可用的情况
				notifyListeners(STATUS_NO_WIFI);
			}
		}
	}
	
	/**
	 * Android throws IllegalArgumentException when unregistering a receiver that is not
	 * registered, so call this once per monitor.
	 */
	public void unregister(){
		context.unregisterReceiver(wifiReceiver);
	}

	/**
	 * Matches on the referenced object by identity and removes every entry pointing to it; passing
	 * null removes the cleared references instead.
	 */
	public void removeListener(StatusListener listener) {
		// 列表中保存的是软引用，按引用的对象移除
		for (Iterator iterator = listeners.iterator(); iterator.hasNext();) {
			SoftReference ref = (SoftReference) iterator.next();
			if(ref.get()==listener){
				iterator.remove();
			}
		}
	}
	
	public void addListener(SoftReference listener){
		StatusListener statusListener = (StatusListener)listener.get();
		listeners.add(listener);
		if(statusListener!=null){
			statusListener.onStatus(state);
		}
	}
	
	/**
	 * 主动检测并打开wifi
	 */
	public void enableWifi(){
		if(!wifiManager.isWifiEnabled()){
			wifiManager.setWifiEnabled(true);
		}
	}
}
