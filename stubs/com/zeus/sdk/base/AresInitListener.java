// Part of the game SDK's stand-in (not rebuilt here).
package com.zeus.sdk.base;

import com.zeus.sdk.param.AresToken;

public interface AresInitListener {
    void onInitResult(int code, String message);

    void onPayResult(int code, String message);

    void onLoginResult(int code, AresToken token);

    void onSwitchAccount(AresToken token);

    void onLogout();
}
