package com.teldenor.net;

import android.app.Dialog;
import android.content.Context;

import com.a.a.a.i;
import com.a.a.a.w;
import com.a.a.ac;
import com.a.a.m;
import com.a.a.v;
import com.a.a.x;
import com.teldenor.util.ToastUtil;

import java.io.UnsupportedEncodingException;

public class DialogRequest extends w {

	private Dialog progressDialog;

	public DialogRequest(int method, String url, String requestContent, x listener,
			com.a.a.w errorListener,Context context) {
		super(method, url, requestContent, listener, errorListener);
		
		com.a.a.f retryPolicy = new  
                com.a.a.f(10000,1,1f);  
		             a(retryPolicy); 
		if(context !=null){
			progressDialog = ToastUtil.createProgressDialog(context, null);
			progressDialog.show();
		}
	}

	@Override
	protected v a(m response) {
		String parsed;
        try {
            parsed = new String(response.b, i.a(response.c));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.b);
        }
        return v.a(parsed, i.a(response));
	}

	@Override
	public void b(ac error) {
		if(progressDialog !=null){
			progressDialog.cancel();
		}
		super.b(error);
	}

	@Override
	protected void b(Object response) {
		dismissAndDeliver((String)response);
	}
	
	protected void dismissAndDeliver(String response){
		if(progressDialog!=null){
			progressDialog.dismiss();
		}
		super.b(response);
	}
	@Override
	public void g() {
		if(progressDialog!=null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
		super.g();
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
