/*
 * Exposes photo-cleaning operations to JavaScript. Each React method turns its bridge arguments
 * into plain Java values and hands them, together with the promise, to a single CleanerManager
 * that the constructor builds from the application context. That manager is the one that settles
 * every promise. sendEvent wraps the device event emitter, and addListener and removeListeners are
 * the pair of methods that React Native's NativeEventEmitter calls on a module.
 */
package com.elriro.cleaner;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.elriro.cleaner.cache.CleanerManager;
import com.elriro.cleaner.mapper.Mapper;

import java.util.List;

public class CleanerModule extends ReactContextBaseJavaModule {
    /**
     * Created once per module and shared by all three query methods.
     */
    CleanerManager cleanerManager;

    public CleanerModule(ReactApplicationContext reactContext) {
        super(reactContext);
        cleanerManager = new CleanerManager(getReactApplicationContext());
    }

    @Override
    public String getName() {
        return "CleanerModule";
    }

    @ReactMethod
    public void screenshots(final Promise promise) {
        cleanerManager.getScreenshots(promise);
    }

    @ReactMethod
    public void removePhotos(ReadableArray paths, final Promise promise) {
        // The bridge array is turned into a List<String> by Mapper before the manager sees it.
        List<String> pathList = Mapper.INSTANCE.readableToStringList(paths);
        cleanerManager.removePhotos(pathList, promise);
    }

    private void sendEvent(ReactContext reactContext,
                           String eventName,
                           WritableMap params) {
        reactContext
            .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
            .emit(eventName, params);
    }

    @ReactMethod
    public void duplicatedPhotos(String typeM, int timeDelay, String startDay, String endDay, String threshold, final Promise promise) {
        // The dates and threshold arrive as strings and are parsed to long here, for example "5"
        // gives 5L; an empty or non-numeric string makes Long.parseLong throw before the manager
        // runs, so this call never settles the promise.
        long startDate = Long.parseLong(startDay);
        long endDate = Long.parseLong(endDay);
        long thresholdParsed = Long.parseLong(threshold);
        cleanerManager.getSamePhotos(typeM, timeDelay, startDate, endDate, thresholdParsed, promise);
    }

    /**
     * Both listener hooks have empty bodies; the module keeps no listener count of its own.
     */
    @ReactMethod
    public void addListener(String eventName) {
    }

    @ReactMethod
    public void removeListeners(Integer count) {
    }
}
