/*
 * Forwards encrypted install-referrer decoding requests from JavaScript to a
 * DecodeFbInstallReferrer built once from the application context. The module keeps no other state
 * and catches nothing, so any failure handling and the promise outcome are left to that object.
 */
package com.elriro.decoder;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.elriro.decoder.base.DecodeFbInstallReferrer;

public class DecodeFbInstallReferrerModule extends ReactContextBaseJavaModule {
    DecodeFbInstallReferrer decodeManager;

    public DecodeFbInstallReferrerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        decodeManager = new DecodeFbInstallReferrer(getReactApplicationContext());
    }

    @Override
    public String getName() {
        return "DecodeFbInstallReferrer";
    }

    @ReactMethod
    public void decode(String enString, String key, String iv, final Promise promise) {
        // All three strings go through unchanged, in decode's order (message, nonce, key), and
        // decodeManager settles the promise.
        decodeManager.decode(enString, iv, key, promise);
    }
}
