/*
 * Runs BaiKeActivity's WebView page loads and shares the activity's progressDialog field. A page
 * start opens one loading dialog and disables the WebView, and a page finish dismisses the dialog
 * and enables the WebView again. Load errors appear as a toast.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class BaiKeWebViewClient extends WebViewClient {
	final BaiKeActivity activity;
	BaiKeWebViewClient(BaiKeActivity activity)
	{
		this.activity=activity;
	}
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps every link inside this same WebView.
        view.loadUrl(url);
        return true;
    }
    //webView加载完成时关闭进度提示
    @Override
	public void onPageFinished(WebView view, String url) {
		// Also when Back already cancelled the dialog, so the WebView is enabled again.
		if(activity.progressDialog != null)
		{
			activity.progressDialog.dismiss();
			activity.progressDialog = null;
			activity.webView.setEnabled(true);
		}
	}
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		// The null check keeps a single dialog when onPageStarted fires again before the page
		// finishes.
		if(activity.progressDialog == null){
			activity.progressDialog = new ProgressDialog(activity);
			activity.progressDialog.setMessage("数据加载中，请稍后...");
			activity.progressDialog.show();
			activity.webView.setEnabled(false);
		}
	}
	
	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		// The toast reads "code/description", for example "-2/" followed by the WebView's own
		// error text.
		Toast.makeText(activity, errorCode+"/"+description, Toast.LENGTH_LONG).show();
	}

}
