/*
 * Bridges the attribution chain held by the main activity to JavaScript. subscribeToResponse
 * registers a callback on that activity's attributionChain. When the callback fires, it resolves
 * the promise with a map holding whichever of the two responses arrived non-null. The activity
 * lives in a static field, so setMainActivity has to run before any subscribe call, which reads
 * that field directly.
 */
package com.elriro.attributionChainWrapper;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.elriro.MainActivity;

public class AttributionChainWrapperModule extends ReactContextBaseJavaModule {
    /**
     * Static, so one activity set through setMainActivity is seen by every module instance; it
     * stays null until then.
     */
    private static MainActivity mainActivity;

    public AttributionChainWrapperModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "AttributionChainWrapperModule";
    }

    @ReactMethod
    public void subscribeToResponse(final Promise promise) {
        mainActivity.attributionChain.setAttributionResponseCallback((facebookResponse, attributorResponse) -> {
            WritableMap responses = Arguments.createMap();
            // A null response leaves its key out of the map, so when both are null JavaScript
            // receives an empty map.
            if (facebookResponse != null) {
                WritableMap facebookMap = Arguments.makeNativeMap(facebookResponse);
                responses.putMap("facebookResponse", facebookMap);
            }
            if (attributorResponse != null) {
                WritableMap attributorMap = Arguments.makeNativeMap(attributorResponse);
                responses.putMap("attributorResponse", attributorMap);
            }
            // The promise is resolved from inside the callback, not when subscribeToResponse
            // returns, so JavaScript waits until the attribution chain reports.
            promise.resolve(responses);
        });
    }

    public static void setMainActivity(MainActivity activity) {
        mainActivity = activity;
    }

}
