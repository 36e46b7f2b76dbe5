/*
 * Stand-in for the Baidu map SDK (com.baidu.*), which no registry serves. Compiled with the app's
 * sources, as the SDK jar would be bundled. Only the members the app calls.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    /** The real SDK loads its native engine and checks the API key; here there is nothing to set up. */
    public static void initialize(Context context) {
    }
}
