package com.teldenor.app.common;

import android.app.Activity;

/********
 * 在基础Activity中重新定义一些常用方法
 */
public abstract class BaseActivity extends Activity {

    /**
     * Each call creates a new listener bound to this activity.
     */
    protected com.android.volley.Response.ErrorListener createErrorListener() {
        return new VolleyErrorListener(this);
    }

    protected com.android.volley.Response.Listener createResponseListener(JsonCallback jsonCallback) {
        return new JsonResponseListener(this, jsonCallback);
    }

}
