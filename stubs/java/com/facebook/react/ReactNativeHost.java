// React Native stand-in (the real bridge needs native libraries): what an application tells React Native
// (its packages) and the one React context its activities share.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.ReactApplicationContext;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactApplicationContext reactContext;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    public abstract List<ReactPackage> getPackages();

    public abstract boolean getUseDeveloperSupport();

    public synchronized ReactApplicationContext getReactContext() {
        if (reactContext == null) reactContext = new ReactApplicationContext(application);
        return reactContext;
    }
}
