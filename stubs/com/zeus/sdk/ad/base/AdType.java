// Part of the game SDK's ad stand-in (not rebuilt here).
package com.zeus.sdk.ad.base;

public enum AdType {
    VIDEO, INTERSTITIAL
}
