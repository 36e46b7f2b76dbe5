/*
 * Sends a MultipartEntity as the body of a Volley string request. Callers fill the entity through
 * getEntity before queueing, and Volley reads the content type and the body from it when sending.
 */
package com.teldenor.net;

import android.util.Log;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MultipartRequest extends StringRequest  {
	MultipartEntity entity = new MultipartEntity();
	
	public MultipartRequest(int method, String url, Listener listener,
			ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}
	
	@Override
	public String getBodyContentType() {
		return entity.getContentType().getValue();
	};
	
	@Override
	public byte[] getBody() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    try {
	        // On IOException an error is logged under an empty tag, and whatever bytes were
	        // already written are returned.
	        entity.writeTo(bos);
	    } catch (IOException e) {
	    	Log.e("","IOException writing to ByteArrayOutputStream");
	    }
	    return bos.toByteArray();
	}

	public MultipartEntity getEntity() {
		return entity;
	}
}
