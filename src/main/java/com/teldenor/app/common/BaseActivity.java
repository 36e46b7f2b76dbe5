/*
 * Base for the app's activities, giving subclasses Volley error and success listeners bound to
 * this activity; the success one routes the JSON reply to a JsonCallback.
 */
package com.teldenor.app.common;

import android.app.Activity;

import com.android.volley.Response;

/********
 * 在基础Activity中重新定义一些常用方法
 */
public abstract class BaseActivity extends Activity {

    protected Response.ErrorListener createErrorListener() {
        return new VolleyErrorListener(this);
    }

    protected Response.Listener createResponseListener(JsonCallback jsonCallback) {
        return new JsonResponseListener(this, jsonCallback);
    }

}
