// Stand-in for the Unity engine's player view, which is not rebuilt here: an empty view that takes the
// activity's hand-offs, and a UnitySendMessage that logs what the game's scripts would receive.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
        Log.i("UnityPlayer", "started");
    }

    /** Logs "gameObject.method(arg)" under the tag Unity. */
    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
    }

    public void configurationChanged(Configuration config) {
    }

    public void quit() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void lowMemory() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    /**
     * Reports every key and touch event as handled without passing it anywhere, where Unity's
     * player feeds it to the engine.
     */
    public boolean injectEvent(KeyEvent event) {
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        return true;
    }
}
