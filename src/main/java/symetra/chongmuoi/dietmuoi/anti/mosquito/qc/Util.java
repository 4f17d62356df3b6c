/*
 * Opens the running app's Play Store page, built from its package name, either for sharing through
 * Facebook's sharer or for rating. Rating tries the market: link before the web link.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito.qc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Share and rate through the app's Play Store page.
 */
public class Util {
    static String storeLink(Activity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    public static void shareFacebook(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storeLink(activity)))));
    }

    public static void rateGooglePlay(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            // When no app handles market: links, the same page opens in its web form.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity))));
        }
    }
}
