// Stand-in for the game SDK's analytics service (not rebuilt here): each event is logged with its values.
package com.zeus.sdk;

import android.util.Log;

public class AresAnalyticsAgent {
    private static final String TAG = "AresAnalytics";

    public static void onEvent(String id) {
        Log.i(TAG, "event " + id);
    }

    public static void startLevel(String level) {
        Log.i(TAG, "startLevel " + level);
    }

    public static void failLevel(String level) {
        Log.i(TAG, "failLevel " + level);
    }

    public static void finishLevel(String level) {
        Log.i(TAG, "finishLevel " + level);
    }

    public static void pay(double count, String currency, double money, String payType) {
        Log.i(TAG, "pay " + count + " " + currency + " " + money + " " + payType);
    }
}
