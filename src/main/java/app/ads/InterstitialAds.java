/*
 * Gates interstitial ads on the no-ads purchase: both methods pass the request to the platform ads
 * controller only while no purchase timestamp is stored.
 */
package app.ads;

import app.noads.NoAdsManager;

import core.sdk.platform.PlatformProxy;

public class InterstitialAds{

    public static void forceShowInterstitial(){
        if(NoAdsManager.getData().noAdsData.purchaseTimestamp == null) {
            PlatformProxy.getInstance().adsController.forceShowInterstitialAds();
        }
    }

    public static void showInterstitial(){
        if(NoAdsManager.getData().noAdsData.purchaseTimestamp == null) {
            PlatformProxy.getInstance().adsController.showInterstitialAds();
        }
    }
}
