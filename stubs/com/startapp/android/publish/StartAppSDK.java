// Stand-in for the StartApp ad SDK (not served here): init sets up nothing, with no network.
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
    /**
     * Does nothing in this stub; StartApp initialises its SDK here.
     */
    public static void init(Activity activity, String devId, String appId, boolean returnAds) {
    }
}
