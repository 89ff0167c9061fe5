// Stand-in for the game SDK's core (not rebuilt here): the privacy flag that AresPlatform keeps.
package com.zeus.core;

import com.zeus.sdk.base.AresPlatform;

public class ZeusSDK {
    private static final ZeusSDK INSTANCE = new ZeusSDK();

    public static ZeusSDK getInstance() {
        return INSTANCE;
    }

    public boolean isAgreePrivacyPolicy() {
        return AresPlatform.getInstance().isAgreePrivacyPolicy();
    }
}
