/*
 * Holds the app's names and ad ids as mutable statics that other classes read directly. AdsClass
 * uses the banner or StartApp only while its id here is non-empty, and tests reassign sSign.
 */
package symetra.chongmuoi.dietmuoi.anti.mosquito.qc;

/**
 * The app's ad settings. The Admob ids are Admob's published sample ids; the StartApp and RunLib
 * ids are placeholders.
 */
public class Config {
    public static String sIdApp = "anti-mosquito";
    public static String sApp = "Anti Mosquito";
    /** The word "empty" means that there is no sign. */
    public static String sSign = "empty";
    public static String sDevStartApp = "100000000";
    public static String sAppStartApp = "200000000";
    public static String sIdAdmobAppId = "ca-app-pub-3940256099942544~3347511713";
    public static String sIdAdmobBanner = "ca-app-pub-3940256099942544/6300978111";
    public static String sIdAdmobReward = "ca-app-pub-3940256099942544/5224354917";
    public static String sBannerTransparent = "#00000000";
}
