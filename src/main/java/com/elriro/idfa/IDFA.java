/*
 * Returns the device's advertising ID to JavaScript through a promise. It resolves an empty string
 * when no info comes back or the user has limited ad tracking. It rejects with any exception
 * thrown during the lookup.
 */
package com.elriro.idfa;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class IDFA extends ReactContextBaseJavaModule {

    public IDFA(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "IDFA";
    }

    @ReactMethod
    public void getIDFA(final Promise promise) {
        try {
            // getAdvertisingIdInfo blocks while it queries Google Play services and throws if
            // called on the main thread, so it runs on whatever thread the bridge calls this
            // method on.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(getReactApplicationContext());
            String id = "";
            if (adInfo == null || adInfo.isLimitAdTrackingEnabled()) {
                promise.resolve(id);
            } else {
                id = adInfo.getId();
                promise.resolve(id);
            }
        } catch (Exception e) {
            promise.reject(e);
        }
    }
}
