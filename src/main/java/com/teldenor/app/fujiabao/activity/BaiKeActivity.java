/*
 * Shows a fixed remote page in a WebView with JavaScript enabled, after a connectivity and Wi-Fi
 * check in onCreate. The return button and the hardware back key both step back through the
 * WebView's history first, and leave the screen only when no history is left. webView is assigned
 * only in initViews, so on the path that skips initViews it stays null, and onKeyDown checks for
 * that.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.teldenor.app.fujiabao.R;

public class BaiKeActivity extends Activity implements View.OnClickListener {
	private LinearLayout returnButton;
	WebView webView;
	/**
	 * This field is assigned only on the connected path of onCreate.
	 */
	WifiManager wifiManager;
	ProgressDialog progressDialog;
	
	/**
	 * Must run after setContentView, because it looks up views in that layout.
	 */
	private void initViews(){
		returnButton = (LinearLayout) findViewById(R.id.return_button);
		returnButton.setOnClickListener(this);
		
	    webView = (WebView) findViewById(R.id.webView01);  
        WebSettings webSettings = webView.getSettings();  
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://203.0.113.10/web_res/list.html");
        webView.setVisibility(View.VISIBLE);
		// Page and link events go to BaiKeWebViewClient, which is given this activity.
		webView.setWebViewClient(new BaiKeWebViewClient(this));
	}
	
	/**
	 * Returns true as soon as any network listed by ConnectivityManager reports CONNECTED. It
	 * returns false when the service or the list is null, or when no entry is connected.
	 */
	public boolean isNetworkConnected(Activity activity) {  
         ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
         if (connectivity != null) {  
             NetworkInfo[] info = connectivity.getAllNetworkInfo();  
             if (info != null) {  
                 for (int i = 0; i < info.length; i++) {  
                     if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                         return true;  
                     }  
                 }  
             }  
         }  
     return false;  
 }  
 
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// Same rule as the back key: go back one page if possible, otherwise close the screen.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baike);
		// A network is connected, but on a Wi-Fi whose name matches the prefix below, the page is
		// not loaded and only a toast appears.
		if(isNetworkConnected(this)){
				wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
				String ssid = wifiManager.getConnectionInfo().getSSID();
				// the SSID is reported in quotes, so the name starts at index 1
				if (ssid.startsWith("HDAV", 1)) {
					
					Toast.makeText(BaiKeActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
				}else{
					initViews();
				}
		}else{
				
				Toast.makeText(BaiKeActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
				initViews();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back is consumed only while the page has history. A null webView means initViews never
		// ran, so the key falls through to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK&&webView!=null&&webView.canGoBack()){
			webView.goBack();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
