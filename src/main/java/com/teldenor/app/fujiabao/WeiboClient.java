package com.teldenor.app.fujiabao;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class WeiboClient extends WebViewClient {
    final WeiboActivity activity;
    
    WeiboClient(WeiboActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // load the requested url in this WebView
        view.loadUrl(url);
        return true; // then it is not handled by default action
    }
    
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        
        // The null check means a redirect or another page start during loading doesn't stack
        // dialogs. The WebView stays disabled until the page finishes.
        if (this.activity.progressDialog == null) {
            this.activity.progressDialog = new ProgressDialog(this.activity);
            this.activity.progressDialog.setMessage("数据加载中，请稍后...");
            this.activity.progressDialog.show();
            
            this.activity.webView.setEnabled(false);
        }
    }
    
    @Override
    public void onPageFinished(WebView view, String url) {
        // Clearing progressDialog lets the next onPageStarted show a new dialog and disable the
        // view again. This holds too when the user cancelled the dialog with Back.
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
            this.activity.progressDialog = null;
            
            this.activity.webView.setEnabled(true);
        }
    }
}
