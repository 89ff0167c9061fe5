// Part of the game SDK's ad stand-in (not rebuilt here).
package com.zeus.sdk.ad.base;

public interface IAdListener {
    void onInitResult(int code, String message);

    void onAward(String message);
}
