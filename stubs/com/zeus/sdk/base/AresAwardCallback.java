// Part of the game SDK's stand-in (not rebuilt here).
package com.zeus.sdk.base;

public interface AresAwardCallback {
    void onAward(String message);
}
