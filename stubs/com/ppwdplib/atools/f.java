// Stand-in for the ad-settings library's signing call (not served here): it keeps the sign.
package com.ppwdplib.atools;

import android.content.Context;

public class f {
    public static String sign;

    public static void a(Context context, String sign) {
        f.sign = sign;
    }
}
