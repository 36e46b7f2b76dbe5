/*
 * Sends a JSON-bodied Volley request and delivers the response body as a decoded string. A
 * progress dialog shows from construction until the response, an error or a cancellation closes
 * it. After enableDialogCancel, a cancel from the back key reaches cancel through
 * DialogCancelListener.
 */
package com.teldenor.net;

import android.app.Dialog;
import android.content.Context;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.Listener;
import com.teldenor.util.ToastUtil;

import java.io.UnsupportedEncodingException;

public class DialogRequest extends JsonRequest {

	private Dialog progressDialog;

	public DialogRequest(int method, String url, String requestContent, Listener listener,
			Response.ErrorListener errorListener,Context context) {
		super(method, url, requestContent, listener, errorListener);
		
		// Sets a 10 second timeout, one retry and a backoff multiplier of 1, so the retry also
		// waits 10 seconds.
		DefaultRetryPolicy retryPolicy = new  
                DefaultRetryPolicy(10000,1,1f);  
		             setRetryPolicy(retryPolicy); 
		// With a null context no dialog is created, and every dialog step below is skipped.
		if(context !=null){
			progressDialog = ToastUtil.createProgressDialog(context, null);
			progressDialog.show();
		}
	}

	@Override
	protected Response parseNetworkResponse(NetworkResponse response) {
		String parsed;
        try {
            // Decodes with the charset named in the response headers; if that charset is
            // unsupported, it falls back to the platform default.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	public void deliverError(VolleyError error) {
		if(progressDialog !=null){
			// Using cancel rather than dismiss fires any OnCancelListener, so after
			// enableDialogCancel an error also calls this request's cancel.
			progressDialog.cancel();
		}
		super.deliverError(error);
	}

	@Override
	protected void deliverResponse(Object response) {
		// The cast holds because parseNetworkResponse always produces a String.
		dismissAndDeliver((String)response);
	}
	
	protected void dismissAndDeliver(String response){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		super.deliverResponse(response);
	}
	@Override
	public void cancel() {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.cancel();
	}
	/**
	 * 使对话框可以通过按返回键取消
	 */
	public void enableDialogCancel(){
		if(progressDialog!=null){
			progressDialog.setCancelable(true);
			DialogCancelListener listener = new DialogCancelListener(this);
			progressDialog.setOnCancelListener(listener);
		}
	}
}
