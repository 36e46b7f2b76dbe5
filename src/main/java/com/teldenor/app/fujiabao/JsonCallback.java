/*
 * Single-method callback that receives the parsed result object of a server response.
 */
package com.teldenor.app.fujiabao;

import org.json.JSONObject;

public interface JsonCallback
{
  public void onResult(JSONObject data);
}
