// Stand-in for the ad-settings library (not served here): it keeps the app named to setup and answers
// the ad settings that it holds, which a test may change, with no network.
package com.ppwdplib.atools;

import android.content.Context;

public class RunLib {
    public static String idApp, app;
    /** Full and exit are one and the same String by default, so the app shares one full-screen ad. */
    public static String adFull = "ca-app-pub-3940256099942544/1033173712", adExit = adFull, adPos1 = "5";
    public static int exitStatus = 1;

    public static void setup(Context context, String idApp, String app, String market, String type) {
        RunLib.idApp = idApp;
        RunLib.app = app;
    }

    public static String getAdFull() {
        return adFull;
    }

    public static String getAdExit() {
        return adExit;
    }

    public static String getAdPos1() {
        return adPos1;
    }

    public static int getExitStatus() {
        return exitStatus;
    }
}
