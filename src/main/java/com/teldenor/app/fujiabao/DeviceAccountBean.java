package com.teldenor.app.fujiabao;

import java.io.Serializable;

/**
 * Every field starts as an empty string rather than null until assigned.
 */
public class DeviceAccountBean implements Serializable {

    public String account = "";
    public String password = "";
    public String deviceId = "";
    public String token = "";

    // oil price info of the main screen
    public String oname = "";
    public String ocode = "";
    public String price = "";

}
