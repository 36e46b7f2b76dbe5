/*
 * Single-method callback that receives an integer status value.
 */
package com.teldenor.app.common;

public interface StatusListener {
    void onStatus(int status);
}
