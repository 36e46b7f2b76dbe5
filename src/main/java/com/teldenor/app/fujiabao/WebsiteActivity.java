/*
 * Shows a fixed website in a WebView with JavaScript enabled, after a network check in onCreate.
 * The back key and the return button both step back through the page history, and the return
 * button closes the activity once there is nothing left to go back to.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class WebsiteActivity extends Activity implements View.OnClickListener{
	WifiManager wifiManager; 
	private LinearLayout returnButton;
	WebView webView;
	
	ProgressDialog progressDialog;
	
	private void initWebView() {
		returnButton = (LinearLayout) findViewById(R.id.return_button);
		returnButton.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webView01);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("http://www.carservice.example");
		webView.setWebViewClient(new WebsiteClient(this));
		
	}

	/**
	 * Returns true as soon as any reported network is CONNECTED, and false for a missing
	 * ConnectivityManager or a null or empty list.
	 */
	public boolean isNetworkConnected(Activity context) {
		ConnectivityManager cm = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if(info != null && info.length >0){
				for (int i = 0 ; i < info.length ; i++ ){
					if(info[i].getState() == NetworkInfo.State.CONNECTED){
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_website);
		// With no connection, only a toast is shown and the page still loads. An SSID with that
		// prefix returns before initWebView, so webView stays null and the return button gets no
		// listener; the null check in onKeyDown covers that case.
		if(!isNetworkConnected(this)){
			Toast.makeText(this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
		}else{
			wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			// the SSID is quoted, so the name starts at index 1
			if(wifiManager.getConnectionInfo().getSSID().startsWith("HDAV", 1)){
				Toast.makeText(this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
				return;
			}
		}
		initWebView();
		
	}
	
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity stays open while the WebView has
        // history.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) {
        	webView.goBack();
        	return true;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_button:
			if(webView.canGoBack()){        //判断webview是否可以返回上一个页面，如果可以就返回上一个页面
				webView.goBack();  
			}else{
				finish();                   //如果webview不可以返回上一个页面，就关闭activity
			}
			break;
		}
	}
	
	
}
