/*
 * Receives the result object of a successful server reply.
 */
package com.teldenor.app.common;

import org.json.JSONObject;

public interface JsonCallback {

	public void onResult(JSONObject result);
	
}
