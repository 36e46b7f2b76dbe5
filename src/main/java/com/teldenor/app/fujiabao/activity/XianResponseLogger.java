/*
 * JsonCallback for XianActivity that only writes the received result JSON to the debug log and
 * changes no state.
 */
package com.teldenor.app.fujiabao.activity;

import android.util.Log;

import com.teldenor.app.common.JsonCallback;

import org.json.JSONObject;

class XianResponseLogger implements JsonCallback {
	final XianActivity activity;
	XianResponseLogger(XianActivity activity)
	{
		this.activity=activity;
	}
	@Override
	public void onResult(JSONObject object) {
		Log.d("XianActivity", "XianActivity........"+object.toString());
	}
}
