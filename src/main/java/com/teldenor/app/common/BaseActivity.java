package com.teldenor.app.common;

import android.app.Activity;

/********
 * 在基础Activity中重新定义一些常用方法
 */
public abstract class BaseActivity extends Activity {

    /**
     * Each call creates a new listener bound to this activity.
     */
    protected com.a.a.w createErrorListener() {
        return new VolleyErrorListener(this);
    }

    protected com.a.a.x createResponseListener(JsonCallback jsonCallback) {
        return new JsonResponseListener(this, jsonCallback);
    }

}
