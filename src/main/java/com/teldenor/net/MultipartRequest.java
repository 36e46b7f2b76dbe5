package com.teldenor.net;

import android.util.Log;

import com.a.a.a.y;
import com.a.a.w;
import com.a.a.x;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class MultipartRequest extends y  {
	MultipartEntity entity = new MultipartEntity();
	
	public MultipartRequest(int method, String url, x listener,
			w errorListener) {
		super(method, url, listener, errorListener);
	}
	
	@Override
	public String p() {
		return entity.getContentType().getValue();
	};
	
	@Override
	public byte[] q() {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
	    try {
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
