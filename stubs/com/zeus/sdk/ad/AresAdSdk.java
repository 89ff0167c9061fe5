// Stand-in for the game SDK's ad service, which is not rebuilt here: an ad "shows" by calling the callback
// listener with the steps a real one would report.
package com.zeus.sdk.ad;

import android.app.Activity;
import android.view.MotionEvent;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;

public class AresAdSdk {
    private static final AresAdSdk INSTANCE = new AresAdSdk();

    private IAdCallbackListener callbackListener;
    /** Test switches: the ad type ready to show (null: none), and whether an ad is on screen. */
    public AdType readyAd = AdType.VIDEO;
    public boolean adOnScreen;

    public static AresAdSdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, IAdListener listener) {
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        callbackListener = listener;
    }

    public boolean isIncludeAd() {
        return true;
    }

    public AdType hasRewardAd(Activity activity, String placementId) {
        return readyAd;
    }

    public void showRewardAd(Activity activity, String placementId) {
        play(AdType.VIDEO, placementId, AdCallbackType.SHOW_AD, AdCallbackType.ON_REWARD, AdCallbackType.CLOSE_AD);
    }

    public void showInterstitialAd(Activity activity, String placementId) {
        play(AdType.INTERSTITIAL, placementId, AdCallbackType.SHOW_AD, AdCallbackType.CLOSE_AD);
    }

    public void showInterstitialVideoAd(Activity activity, String placementId) {
        play(AdType.INTERSTITIAL, placementId, AdCallbackType.SHOW_AD, AdCallbackType.CLOSE_AD);
    }

    /**
     * Sends every step before the show call returns, where a real ad service reports them later,
     * as the ad plays and is closed.
     */
    private void play(AdType type, String placementId, AdCallbackType... steps) {
        for (AdCallbackType step : steps)
            callbackListener.onAdCallback(type, step, placementId);
    }

    public boolean onBackPressed() {
        return adOnScreen;
    }

    public void exit() {
    }

    public void dispatchTouchEvent(MotionEvent event) {
    }
}
