/*
 * Callback that receives integer command codes meant to be sent on to a device.
 */
package com.teldenor.app.nightvision;

public interface CommandListener {
    public void onCommand(int command);
}
