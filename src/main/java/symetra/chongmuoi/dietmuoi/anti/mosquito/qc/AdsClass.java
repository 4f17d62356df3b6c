/*
 * Adds an Admob banner over an activity's content at a numbered position, and lets callers hide,
 * show and destroy it. All setup happens in the constructor, and only when Config holds a banner
 * id. Without that id, adView stays null and the other methods do nothing.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito.qc;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * The Admob banner over an activity's content. Positions 1..3 are top left, centre and right;
 * 4..6 are bottom left, centre and right.
 */
public class AdsClass {
    private AdView adView;

    public static boolean useAdmob() {
        return Config.sIdAdmobBanner != null && Config.sIdAdmobBanner.length() > 0;
    }

    public static boolean useStartApp() {
        return Config.sAppStartApp != null && Config.sAppStartApp.length() > 0;
    }

    public AdsClass(Activity activity, String pos, String color) {
        if (!useAdmob()) {
            return;
        }
        // pos must be a bare number, since parseInt throws on letters or on surrounding spaces.
        int po = Integer.parseInt(pos);
        int[] horizontal = {Gravity.LEFT, Gravity.CENTER_HORIZONTAL, Gravity.RIGHT};
        // The row comes from po <= 3 and the column from (po - 1) % 3. Position 5 gives BOTTOM |
        // horizontal[1], which is bottom centre, and position 3 gives TOP | RIGHT.
        int gravity = (po <= 3 ? Gravity.TOP : Gravity.BOTTOM) | horizontal[(po - 1) % 3];
        adView = new AdView(activity);
        adView.setAdUnitId(Config.sIdAdmobBanner);
        adView.setBackgroundColor(Color.parseColor(color));
        // WRAP_CONTENT with a gravity lays the banner over the content at that edge instead of
        // replacing the content.
        activity.addContentView(adView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity));
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showAdds() {
        if (adView != null) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    public void hideAdds() {
        if (adView != null) {
            adView.setVisibility(View.GONE);
        }
    }

    public void destroyAdmob() {
        if (adView != null) {
            adView.destroy();
        }
    }
}
