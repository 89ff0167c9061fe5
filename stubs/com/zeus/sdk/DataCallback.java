// Part of the game SDK's stand-in (not rebuilt here).
package com.zeus.sdk;

public interface DataCallback<T> {
    void onFailed(int code, String message);

    void onSuccess(T data);
}
