/*
 * Serializable holder for a device's connection settings and main-screen drive data. Each field is
 * a public String that starts as an empty string, not null.
 */
package com.teldenor.app.fujiabao;

import java.io.Serializable;

public class DeviceInfoBean implements Serializable {

    public String deviceId = "";
    public String ssid = "";
    public String password = "";
    public String macAddress = "";

    // drive info of the main screen
    public String driveScore = "";
    public String isDemo = "";
    public String reward = "";
}
