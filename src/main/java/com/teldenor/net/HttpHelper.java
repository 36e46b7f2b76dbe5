/*
 * Keeps one process-wide Volley queue. init must run before send, because send adds the request to
 * whatever requestQueue holds.
 */
package com.teldenor.net;

import android.content.Context;

import com.android.volley.toolbox.HttpStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;

public class HttpHelper {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;
	
	public static void init(Context context,HttpStack defaultHttpStack) {
		requestQueue = Volley.newRequestQueue(context, defaultHttpStack);
		imageLoader = null;
	}

	public static void send(Request request,Object tag) {
		// A tagged request gets a 5 second timeout with one retry, which replaces its own policy.
		// An untagged request keeps its own policy, such as DialogRequest's 10 seconds.
		if(tag!=null){
			DefaultRetryPolicy retryPolicy = new  
	                DefaultRetryPolicy(5000,1,1f);  
			request.setRetryPolicy(retryPolicy);
			request.setTag(tag);
		}
		requestQueue.add(request);
	}
}
