/*
 * Stand-in for the Baidu location SDK (see LocationClient): how the client locates.
 */
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /**
         * The SDK's LocationMode also has Battery_Saving and Device_Sensors; this stub has only
         * this one.
         */
        Hight_Accuracy
    }

    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "gcj02";
    String addrType = "";
    /** Milliseconds between fixes; below 1000 the client locates once. */
    int scanSpan;
    boolean openGps;

    public void setLocationMode(LocationMode mode) {
        locationMode = mode;
    }

    public void setCoorType(String type) {
        coorType = type;
    }

    public void setAddrType(String type) {
        addrType = type;
    }

    public void setScanSpan(int span) {
        scanSpan = span;
    }

    public void setOpenGps(boolean open) {
        openGps = open;
    }
}
