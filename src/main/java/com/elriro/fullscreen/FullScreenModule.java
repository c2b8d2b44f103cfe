/*
 * Lets JavaScript switch the current activity's window into or out of immersive full-screen, and
 * ask whether it is in that mode, by working with system UI visibility flags on the window's decor
 * view. enable and disable post their change to the UI thread, while isFullscreen reads the flags
 * on the calling thread. Every failure in enable and disable is swallowed, including having no
 * current activity, so those calls give the caller no feedback.
 */
package com.elriro.fullscreen;

import android.view.View;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

public class FullScreenModule extends ReactContextBaseJavaModule {

    FullScreenModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "FullScreen";
    }

    @ReactMethod
    public void enable() {
        try {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // getCurrentActivity returns null when no activity is attached; the
                        // exception that follows is caught and the call does nothing.
                        final View decorView = getCurrentActivity().getWindow().getDecorView();
                        decorView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        );
                    } catch (Exception ignored) {}
                }
            });
        } catch (Exception ignored) {}
    }

    @ReactMethod
    public void disable() {
        try {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final View decorView = getCurrentActivity().getWindow().getDecorView();
                        // Leaving only LAYOUT_STABLE clears the hide-navigation, fullscreen and
                        // immersive flags that enable set.
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    } catch (Exception ignored) {}
                }
            });
        } catch (Exception ignored) {}
    }

    @ReactMethod
    public void isFullscreen(final Promise promise) {
        try {
            final View decorView = getCurrentActivity().getWindow().getDecorView();
            int systemUiVisibility = decorView.getSystemUiVisibility();

            // This is a numeric comparison, not a bit test: after enable the flags are
            // 0x100|0x400|0x200|0x2|0x4|0x1000 = 0x1706, which is greater than 0x100, so the
            // result is true; after disable they equal 0x100 exactly, so the result is false.
            boolean isFullScreen = systemUiVisibility > View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

            promise.resolve(isFullScreen);
        } catch (Exception e) {
            // Any error, such as having no activity, resolves false instead of rejecting.
            promise.resolve(false);
        }
    }
}
