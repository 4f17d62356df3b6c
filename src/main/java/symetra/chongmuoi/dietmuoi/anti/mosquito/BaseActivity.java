/*
 * Sets up the ad and helper plumbing shared by the app's screens. onCreate runs RunLib setup and
 * an optional signature call. It then initializes the StartApp and Mobile Ads SDKs, depending on
 * the AdsClass flags, and creates the full-screen ad holders. When a reward unit id is configured,
 * it also creates and starts loading a rewarded video ad. Subclasses call addAds to attach a
 * banner, then use Show/Hidde, the full-screen, dialog and share helpers, each of which posts its
 * work to the UI thread. Rewarded-video callbacks record the status, reward flag, type and amount
 * in fields that the getters read.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.ppwdplib.atools.RunLib;
import com.ppwdplib.atools.f;
import com.startapp.android.publish.StartAppSDK;

import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.AdsClass;
import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.Config;
import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.FullAdsClass;
import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.GameDialogExit;
import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.Tools;
import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.Util;

public class BaseActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * fullAdsExit can be the same object as fullAdsNormal, as decided in onCreate.
     */
    FullAdsClass fullAdsNormal, fullAdsExit; // Fullscreen normal, Fullscreen exit

    AdsClass ac;
    /**
     * Reassigned in every onCreate, so it holds the most recently created subclass; showToast
     * relies on it.
     */
    static Activity instance;

    private RewardedVideoAd mRewardedVideoAd;
    /**
     * The status stays null until the first callback, then holds "loaded", "opened" or "closed".
     */
    private String mRewardedVideo_status, mRewardedVideo_type;
    /**
     * Set by onRewarded and cleared only by resetRewardedVideo, so a caller resets it before each
     * show to tell a new reward from an earlier one.
     */
    private boolean mRewardedVideo_rewarded;
    private int mRewardedVideo_amount;

    public static String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        // ==================================================
        // INITIAL
        // ==================================================
        RunLib.setup(this, Config.sIdApp.trim(), Config.sApp.trim(), "GooglePlay", "pu");
        // The signature call runs only when Config.sSign is non-null, non-empty and not the
        // literal "empty" in any letter case.
        if (Config.sSign != null && Config.sSign.length() > 0 && !Config.sSign.equalsIgnoreCase("empty")) {
            f.a(this, Config.sSign);
        }

        // ==================================================
        // INITIAL AD start app
        // ==================================================
        if (AdsClass.useStartApp()) {
            StartAppSDK.init(this, Config.sDevStartApp.trim(), Config.sAppStartApp.trim(), true);
        }

        // ==================================================
        // INITIAL AD admob
        // ==================================================
        if (AdsClass.useAdmob()) {
            // Mobile Ads is initialized only when AdMob is in use and an app id is set.
            if (Config.sIdAdmobAppId != null && Config.sIdAdmobAppId.length() > 0) {
                MobileAds.initialize(this, Config.sIdAdmobAppId);
            }
        }

        fullAdsNormal = new FullAdsClass(this, false);
        // When RunLib reports the same ad for full and exit, one holder serves both, so
        // checkAdFullStartLoaded and checkAdFullExitLoaded then read the same object.
        if (RunLib.getAdFull() == RunLib.getAdExit()) {
            fullAdsExit = fullAdsNormal;
        } else {
            fullAdsExit = new FullAdsClass(this, true);
        }

        // ==================================================
        // INITIAL AD rewarded video
        // ==================================================
        if (Config.sIdAdmobReward != null && Config.sIdAdmobReward.length() > 0 && !Config.sIdAdmobReward.equalsIgnoreCase("emmpty")) {
            // The listener is set before the first load so that load callbacks reach this
            // activity; showRewardedVideo needs this branch to have run.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            loadRewardedVideoAd();
        }
    }

    @Override
    protected void onDestroy() {
        // ac exists only after addAds has been called.
        if (ac != null) {
            ac.destroyAdmob();
        }
        super.onDestroy();
    }

    /**
     * The banner position comes from RunLib.getAdPos1(). A value outside 1..6 becomes 5, and text
     * that fails to parse keeps "5". For example, " 3 " gives "3" and "9" gives "5".
     */
    public void addAds(Activity activity) {
        String pos = "5";
        String color = Config.sBannerTransparent;
        try {
            int po = Integer.parseInt(RunLib.getAdPos1().trim());
            if (po < 1 || po > 6) po = 5;
            pos = String.valueOf(po);
        } catch (Exception ex) {
        }

        ac = new AdsClass(activity, pos, color);
    }

    /**
     * Needs onCreate to have run at least once so that instance is set.
     */
    public static void showToast(String msg) {
        Toast.makeText(instance, msg, Toast.LENGTH_LONG).show();
    }


    public void showFullAdsNormal() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the ad only when it has already loaded; otherwise the call does nothing.
                if (fullAdsNormal.checkLoaded()) {
                    fullAdsNormal.showFullAds();
                }
            }
        });
    }

    public boolean isAd() {
        // True only when the network is available and RunLib's exit status is 1.
        return (Tools.isNetworkAvailable(this) && RunLib.getExitStatus() == 1);
    }

    public void showDialogGame() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Always shows the dialog, whereas showQuangCao first checks the exit status.
                GameDialogExit showQC = new GameDialogExit(BaseActivity.this);
                showQC.show();
            }
        });
    }

    public void Show() {
        if (ac != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ac.showAdds();
                }
            });
        }
    }

    public void Hidde() {
        if (ac != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ac.hideAdds();
                }
            });

        }
    }

    public void shareFaceBook() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.shareFacebook(BaseActivity.this);
            }
        });
    }

    public void rateInGooglePlay() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Util.rateGooglePlay(BaseActivity.this);
            }
        });
    }

    public void showFullAdsWhenExit() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Calls showFullAds without the checkLoaded test used in showFullAdsNormal; what
                // happens when nothing is loaded is up to FullAdsClass.
                fullAdsExit.showFullAds();
            }
        });
    }

    public void showQuangCao() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The exit dialog appears only when RunLib's exit status is 1.
                if (RunLib.getExitStatus() == 1) {
                    GameDialogExit showQC = new GameDialogExit(BaseActivity.this);
                    showQC.show();
                }
            }
        });
    }

    private void loadRewardedVideoAd() {
        // Skips the request when an ad is already loaded.
        if (!mRewardedVideoAd.isLoaded()) {
            mRewardedVideoAd.loadAd(Config.sIdAdmobReward, new AdRequest.Builder().build());
        }
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A shown ad is used up, so the next one is requested as soon as this one closes.
        loadRewardedVideoAd();
        mRewardedVideo_status = "closed";
    }

    /**
     * No retry is scheduled here after a failed load.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        mRewardedVideo_status = "loaded";
    }

    @Override
    public void onRewardedVideoAdOpened() {
        mRewardedVideo_status = "opened";
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Kept until resetRewardedVideo; the type and amount stay at their last values.
        mRewardedVideo_rewarded = true;
        mRewardedVideo_type = reward.getType();
        mRewardedVideo_amount = reward.getAmount();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    public void showRewardedVideo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows the ad only when one is loaded, so an early call does nothing.
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }
        });
    }

    public void resetRewardedVideo() {
        mRewardedVideo_rewarded = false;
    }

    public String getRewardedVideo_Status() {
        return mRewardedVideo_status;
    }

    public boolean getRewardedVideo_Rewarded() {
        return mRewardedVideo_rewarded;
    }

    public String getRewardedVideo_Type() {
        return mRewardedVideo_type;
    }

    public int getRewardedVideo_Amount() {
        return mRewardedVideo_amount;
    }

    public boolean checkAdFullStartLoaded() {
        return fullAdsNormal.checkLoaded();
    }

    public boolean checkAdFullExitLoaded() {
        return fullAdsExit.checkLoaded();
    }
}
