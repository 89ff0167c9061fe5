// Part of the game SDK's ad stand-in (not rebuilt here).
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    SHOW_AD, ON_REWARD, CLOSE_AD
}
