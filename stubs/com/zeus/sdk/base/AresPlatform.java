// Stand-in for the game SDK's platform, which is not rebuilt here: billing that answers unpaid, sign-in of a
// local guest, the privacy flag and pages, the game's exit and its role data.
package com.zeus.sdk.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;

import java.util.UUID;

public class AresPlatform {
    private static final AresPlatform INSTANCE = new AresPlatform();
    private static final String TAG = "AresPlatform";

    private Activity activity;
    private AresInitListener listener;
    private boolean agreePrivacyPolicy;
    private boolean paysForTest;

    public static AresPlatform getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, AresInitListener listener) {
        this.activity = activity;
        this.listener = listener;
        listener.onInitResult(1, "init success");
    }

    /** The activity that init was given. */
    public Activity getActivity() {
        return activity;
    }

    /** The listener that init kept, for a test that plays the SDK's side. */
    public AresInitListener getListener() {
        return listener;
    }

    /** Only a test's own call makes billing pay; otherwise every purchase is unpaid. */
    public void setPaysForTest(boolean pays) {
        paysForTest = pays;
    }

    /**
     * Answers within the call and shows nothing, where a real billing flow reports only after the
     * player has acted on its payment screen.
     */
    public void pay(Activity activity, PayParams params) {
        if (!paysForTest) {
            listener.onPayResult(11, "unpaid");
            return;
        }
        JSONObject receipt = new JSONObject();
        receipt.put("orderID", params.getOrderID());
        receipt.put("productId", params.getProductId());
        listener.onPayResult(10, receipt.toJSONString());
    }

    public void login(Activity activity) {
        listener.onLoginResult(4, new AresToken(UUID.randomUUID().toString(), 1, "Guest"));
    }

    public boolean isAgreePrivacyPolicy() {
        return agreePrivacyPolicy;
    }

    public void setAgreePrivacyPolicy(boolean agree) {
        agreePrivacyPolicy = agree;
    }

    public void showUserProtocolDetail(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("User agreement").setPositiveButton("OK", null).show();
    }

    public void showPrivacyPolicyDetail(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("Privacy policy").setPositiveButton("OK", null).show();
    }

    public void exitSDK() {
        activity.finish();
    }

    public void submitExtraData(UserExtraData data) {
        Log.i(TAG, "submitExtraData " + data);
    }

    public void leisureGameSubject() {
        Log.i(TAG, "more games page asked for");
    }
}
