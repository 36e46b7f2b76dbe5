package com.teldenor.app.fujiabao;

import java.io.Serializable;

/**
 * Every field starts as an empty string rather than null until assigned.
 */
public class WifiInfoBean implements Serializable {
    public String ssid = "";

    public String password = "";

    public String security = "";

    // traffic limit info of the main screen
    public String numberStr = "";
    public String templateId = "";

}
