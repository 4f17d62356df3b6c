// Stand-in for the StartApp ad SDK (not served here): it only keeps what it was set up with.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    public static String devId, appId;
    public static boolean returnAds;

    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
        StartAppSDK.devId = devId;
        StartAppSDK.appId = appId;
        StartAppSDK.returnAds = returnAds;
    }
}
