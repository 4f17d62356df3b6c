/*
 * Wraps one interstitial ad whose unit id comes from RunLib, and starts loading it as soon as it
 * is built. The exit flag only picks RunLib's exit id over its full id, and callers check
 * checkLoaded before showFullAds.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito.qc;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ppwdplib.atools.RunLib;

/**
 * A full-screen Admob ad, for the exit ad unit or the normal one, loaded when created.
 */
public class FullAdsClass {
    private InterstitialAd interstitialAd;

    public FullAdsClass(Activity activity, boolean exit) {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(exit ? RunLib.getAdExit() : RunLib.getAdFull());
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public boolean checkLoaded() {
        return interstitialAd.isLoaded();
    }

    public void showFullAds() {
        interstitialAd.show();
    }
}
