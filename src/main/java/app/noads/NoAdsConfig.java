/*
 * Shared static values for the no-ads feature: two button-mode values, a remote config key, more
 * string keys, and scale and size presets.
 */
package app.noads;

import com.badlogic.gdx.math.Vector2;

public class NoAdsConfig {
    /**
     * NoAdsManager compares its mode with these using equals, so the text matters, not the
     * reference.
     */
    public static String showAction = "show";
    public static String hideAction = "hide";

    /**
     * Remote config key read in NoAdsManager.initMode; its value is compared with showAction.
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


    /**
     * These are public, non-final, boxed statics, so any code can reassign them at runtime.
     */
    public static Float scaleLarge = 0.7f;
    public static Float scaleMedium = 0.5f;
    public static Float scaleSmall = 0.4f;

    public static Vector2 buttonSmallSize = new Vector2(170,65);
    public static Vector2 buttonMediumSize = new Vector2(210,80);
    public static Vector2 buttonLargeSize = new Vector2(300,100);

}
