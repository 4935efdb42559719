package app.noads;

import c.b.a.v.m;

public class NoAdsConfig {
    /**
     * initMode compares the remote-config value with this; only an exact "show" displays the
     * no-ads button.
     */
    public static String showAction = "show";
    public static String hideAction = "hide";

    /**
     * This is the remote-config key. Because the fallback is hideAction, the button stays hidden
     * when the key is absent.
     */
    public static String showingButtonKey = "showing_btn_no_ads";
    public static String purchaseKey = "purchase_no_ads";

    public static String errorTitleKey="inapppurchaseErrorTitle";
    public static String purchaseFailKey="inapppurchasePurchaseFail";

    public static String successTitleKey = "inapppurchaseSuccessTitle";
    public static String purchaseSuccessKey="inapppurchasePurchaseSuccess";

    public static String userCancelKey="inapppurchasePurchaseFailUserCancel";

    public static String okKey="inapppurchaseOK";

    public static String noAdsTitleKey = "inapppurchaseNoAdsTitle";
    public static  String noAdsMessageKey="inapppurchaseNoAdsMessage";


    public static Float scaleLarge = 0.7f;
    public static Float scaleMedium = 0.5f;
    public static Float scaleSmall = 0.4f;

    public static m buttonSmallSize = new m(170,65);
    public static m buttonMediumSize = new m(210,80);
    public static m buttonLargeSize = new m(300,100);

}
