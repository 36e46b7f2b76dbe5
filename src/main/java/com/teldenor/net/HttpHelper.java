package com.teldenor.net;

import android.content.Context;

import com.a.a.a.j;
import com.a.a.a.m;
import com.a.a.a.z;
import com.a.a.p;
import com.a.a.s;

public class HttpHelper {
	private static s requestQueue;
	private static m cache;
	
	public static void init(Context context,j defaultHttpStack) {
		requestQueue = z.a(context, defaultHttpStack);
		cache = null;
	}

	public static void send(p request,Object requestContent) {
		if(requestContent!=null){
			com.a.a.f retryPolicy = new  
	                com.a.a.f(5000,1,1f);  
			request.a(retryPolicy);
			request.a(requestContent);
		}
		requestQueue.a(request);
	}
}
