package com.teldenor.app.fujiabao;

import org.json.JSONObject;

/**
 * Receives the "result" object of responses whose errorCode is 0.
 */
public abstract interface JsonCallback
{
  public abstract void onResult(JSONObject data);
}
