/*
 * Runs MainActivity under Robolectric and checks the ad and utility work it gets from
 * BaseActivity. That work covers handing Config ids and the sign to RunLib and f, placing and
 * toggling the banner, full-screen ads, rewarded video, the exit dialog, the network check, store
 * links and toasts. Tests steer the activity by changing RunLib and Config statics before or after
 * start. Those statics outlive a test, so restoreSettings resets them after each one.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.ppwdplib.atools.RunLib;
import com.ppwdplib.atools.f;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import symetra.chongmuoi.dietmuoi.anti.mosquito.qc.Config;

/** BaseActivity's jobs, through a running MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    /**
     * The gravity that position 5, the default adPos1, must produce.
     */
    private static final int BOTTOM_CENTRE = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    @After
    public void restoreSettings() {
        // Makes adExit equal to adFull again, so the next start shares one full-screen ad as
        // sameIdsShareOneFullScreenAdThatShowsOnce expects.
        RunLib.adExit = RunLib.adFull;
        RunLib.adPos1 = "5";
        RunLib.exitStatus = 1;
        Config.sSign = "empty";
        // Cleared so that the first start in startUpHandsConfigIdsToLibraryAndSignOnlyWhenSet can
        // show that the default sign is not passed on.
        f.sign = null;
    }

    private static MainActivity start() {
        // setup() runs create, start, post-create, resume and visible, so all of onCreate's ad
        // setup has finished before the activity is returned.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The newest banner: the last view laid over the activity's content. */
    private static AdView banner(MainActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // addContentView appends, so the last child is the banner added most recently.
        return (AdView) content.getChildAt(content.getChildCount() - 1);
    }

    private static int bannerGravity(MainActivity activity) {
        return ((FrameLayout.LayoutParams) banner(activity).getLayoutParams()).gravity;
    }

    /**
     * Builds the same link as Util.storeLink, which is package-private in qc and cannot be called
     * from here.
     */
    private static String storeLink(MainActivity activity) {
        return "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
    }

    @Test
    public void startUpHandsConfigIdsToLibraryAndSignOnlyWhenSet() {
        start();
        assertEquals(Config.sIdApp, RunLib.idApp);
        assertEquals(Config.sApp, RunLib.app);
        // The default sign "empty" means no sign, so f.sign stays null.
        assertNull(f.sign);

        // Set before a second start, so that activity's setup hands this sign to f.
        Config.sSign = "my-sign";
        start();
        assertEquals("my-sign", f.sign);
    }

    @Test
    public void bannerSitsAtLibraryPositionOrFallsBackToFive() {
        MainActivity activity = start();
        // With RunLib's default "5", the banner sits bottom centre.
        assertEquals(BOTTOM_CENTRE, bannerGravity(activity));
        // A padded " 3 " must still count as position 3, top right, even though parseInt alone
        // would reject the spaces.
        RunLib.adPos1 = " 3 ";
        activity.addAds(activity);
        assertEquals(Gravity.TOP | Gravity.RIGHT, bannerGravity(activity));
        // A non-number, and 0 and 7 outside 1..6, must all fall back to position 5.
        for (String pos : new String[]{"x", "0", "7"}) {
            RunLib.adPos1 = pos;
            activity.addAds(activity);
            assertEquals(pos, BOTTOM_CENTRE, bannerGravity(activity));
        }
    }

    @Test
    public void bannerHidesShowsAndIsTornDownWithActivity() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        AdView banner = banner(controller.get());
        // AdView.isLoaded turns true once loadAd has run, so this shows the banner was requested.
        assertTrue(banner.isLoaded());
        // Hidde and Show only change visibility; the banner stays in the layout.
        controller.get().Hidde();
        assertEquals(View.GONE, banner.getVisibility());
        controller.get().Show();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Destroying the activity must call destroy on the banner, which clears isLoaded.
        controller.pause().stop().destroy();
        assertFalse(banner.isLoaded());
    }

    @Test
    public void sameIdsShareOneFullScreenAdThatShowsOnce() {
        MainActivity activity = start();
        // With equal ids, one FullAdsClass serves as both the normal ad and the exit ad.
        assertSame(activity.fullAdsNormal, activity.fullAdsExit);
        assertTrue(activity.checkAdFullExitLoaded());
        // Showing clears the one shared ad's loaded flag, so both checks now report it used.
        activity.showFullAdsNormal();
        assertFalse(activity.checkAdFullStartLoaded());
        assertFalse(activity.checkAdFullExitLoaded());
    }

    @Test
    public void differentExitIdGetsItsOwnFullScreenAd() {
        // A different exit id must make the activity build a second FullAdsClass.
        RunLib.adExit = "exit-unit";
        MainActivity activity = start();
        assertNotSame(activity.fullAdsNormal, activity.fullAdsExit);
        activity.showFullAdsWhenExit();
        // Showing the exit ad uses only that ad; the normal ad stays loaded.
        assertFalse(activity.checkAdFullExitLoaded());
        assertTrue(activity.checkAdFullStartLoaded());
    }

    @Test
    public void rewardedVideoRewardsAndLoadsAnotherAfterClose() {
        MainActivity activity = start();
        // loadAd reports onRewardedVideoAdLoaded at once, so the status is "loaded" straight after
        // start.
        assertEquals("loaded", activity.getRewardedVideo_Status());
        // show runs opened, started, rewarded and closed within this one call, so the reward and
        // the "closed" status can be read right away.
        activity.showRewardedVideo();
        assertTrue(activity.getRewardedVideo_Rewarded());
        assertEquals(RewardedVideoAd.reward.getType(), activity.getRewardedVideo_Type());
        assertEquals(RewardedVideoAd.reward.getAmount(), activity.getRewardedVideo_Amount());
        assertEquals("closed", activity.getRewardedVideo_Status());

        // Reset clears only the rewarded flag, and the last type stays. The second show rewards
        // only because a new ad was loaded after close, since show does nothing when no ad is
        // loaded.
        activity.resetRewardedVideo();
        assertFalse(activity.getRewardedVideo_Rewarded());
        assertEquals(RewardedVideoAd.reward.getType(), activity.getRewardedVideo_Type());
        activity.showRewardedVideo();
        assertTrue(activity.getRewardedVideo_Rewarded());
    }

    @Test
    public void exitDialogShowsOnlyForExitStatusOneAndStayCloses() {
        MainActivity activity = start();
        // With exitStatus 0, showQuangCao must show no dialog at all.
        RunLib.exitStatus = 0;
        activity.showQuangCao();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        RunLib.exitStatus = 1;
        activity.showQuangCao();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The dialog's button handling posts the dismiss to the main looper, so the looper must
        // idle before isShowing turns false.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        // Stay only closes the dialog and leaves the activity running.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void isAdNeedsNetworkAndExitStatusOne() {
        MainActivity activity = start();
        assertTrue(activity.isAd());
        // Any exitStatus other than 1 turns ads off, even while online.
        RunLib.exitStatus = 2;
        assertFalse(activity.isAd());
        RunLib.exitStatus = 1;
        // With no active network, isAd is false even though exitStatus is 1.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(activity.isAd());
    }

    @Test
    public void shareAndRateOpenTheAppsStoreLinks() {
        MainActivity activity = start();
        activity.shareFaceBook();
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=" + Uri.encode(storeLink(activity)),
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Robolectric accepts any started intent by default, so the market: link is recorded as it
        // is.
        activity.rateInGooglePlay();
        assertEquals("market://details?id=" + activity.getPackageName(),
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void rateFallsBackToWebLinkWhenNothingHandlesMarket() {
        MainActivity activity = start();
        // checkActivities(true) makes startActivity throw for intents that nothing resolves, so
        // the market: link fails.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink(activity)));
        // Only the web link gets a handler, so only the fallback can start.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(web, browser);
        activity.rateInGooglePlay();
        assertEquals(storeLink(activity), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void showToastShowsThroughLatestActivity() {
        start();
        // showToast is static and takes no activity, so it must find the latest one itself.
        BaseActivity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }
}
