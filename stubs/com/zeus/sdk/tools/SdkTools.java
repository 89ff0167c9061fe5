// Stand-in for the game SDK's tools, which are not rebuilt here: store page and dialler intents on the
// activity that AresPlatform.init was given, and local stand-ins for the gift-code server and remote switches.
package com.zeus.sdk.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresPlatform;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SdkTools {
    private static final String TAG = "SdkTools";
    /** Test switches: the gift codes the server knows, with their ids, and the remote switches turned on. */
    public static final Map<String, String> REDEMPTION_CODES = new HashMap<>();
    public static final Set<String> SWITCHES_ON = new HashSet<>();

    private static Activity activity() {
        return AresPlatform.getInstance().getActivity();
    }

    public static void gotoMarket(AresAwardCallback callback) {
        try {
            activity().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity().getPackageName())));
            callback.onAward("market");
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no store app: " + e.getMessage());
        }
    }

    public static void useRedemptionCode(String code, DataCallback<String> callback) {
        String id = REDEMPTION_CODES.get(code);
        if (id != null)
            callback.onSuccess(id);
        else
            callback.onFailed(1, "unknown code: " + code);
    }

    public static void gameReceivePayResultEvent(String orderId, String productId) {
        Log.i(TAG, "pay received: order " + orderId + ", product " + productId);
    }

    public static void callPhone(String number) {
        activity().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public static boolean swichState(String name) {
        return SWITCHES_ON.contains(name);
    }

    public static String getChannelName() {
        return "local";
    }
}
