/*
 * It has a single method, so it can be implemented with a lambda.
 */
package com.teldenor.app.nightvision;

/**
 * Status callback pairing a numeric state with a user-facing message.
 */
public interface DeviceConnectorListener {
    void onStatus(int state, String msg);
}
