/*
 * Lets JavaScript list installed non-system apps, open the system uninstall dialog and ask for
 * exemption from battery optimizations. Both listing methods build the same map for each app:
 * names, version, install and update times, label, icon through Utility.convert, APK path and
 * size, and requested permissions. One builds it on the bridge thread; the other builds it on a
 * new thread and hands the results back through the main looper. uninstallPackage keeps its
 * promise in a field until the activity-result listener registered in the constructor settles it.
 */
package com.elriro.pmbridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;

import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseActivityEventListener;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.io.File;
import java.util.List;

public class PackageManagerBridgeModule extends ReactContextBaseJavaModule {
    /**
     * Static but assigned in each constructor, so the most recently built module's context is the
     * one every instance uses.
     */
    private static ReactApplicationContext reactContext;
    /**
     * Request code that lets onActivityResult pick the uninstall result out of unrelated activity
     * results.
     */
    private static final int DELETE_PACKAGE_REQUEST = 2;
    /**
     * The one pending uninstall promise; it is cleared after being settled.
     */
    private Promise mDeleteActivityPromise;
    PackageManagerBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // Field initializers run right after super(), so mActivityEventListener already exists
        // when it is registered here.
        reactContext.addActivityEventListener(mActivityEventListener);
    }

    @Override
    public String getName() {
        return "PackageManagerBridgeModule";
    }

    @ReactMethod
    public void getNonSystemApps(final Promise promise) {
        try {
            PackageManager pm = reactContext.getPackageManager();
            // GET_PERMISSIONS is what fills requestedPermissions below; without it that array
            // stays null and every app reports no permissions.
            List<PackageInfo> pList = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
            Log.d("MYLOG", "====================== pList" + pList.toString());
            WritableArray data = Arguments.createArray();
            for (int i = 0; i < pList.size(); i++) {
                PackageInfo packageInfo = pList.get(i);
                WritableMap map = Arguments.createMap();
                // Keeps apps without FLAG_SYSTEM; updated system apps keep that flag too, so they
                // are also left out.
                if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    Log.d("MYLOG", packageInfo.packageName);
                    map.putString("packageName", packageInfo.packageName);
                    map.putString("versionName", packageInfo.versionName);
                    // Bridge maps have no long type, so numbers go in as double; millisecond
                    // timestamps stay exact because they fit within a double's 53-bit integer
                    // range.
                    map.putDouble("versionCode", packageInfo.versionCode);
                    map.putDouble("firstInstallTime", packageInfo.firstInstallTime);
                    map.putDouble("lastUpdateTime", packageInfo.lastUpdateTime);
                    // The try wraps the whole loop, so one app whose label or icon fails to load
                    // rejects the entire call.
                    map.putString("appName", packageInfo.applicationInfo.loadLabel(pm).toString().trim());
                    map.putString("icon", Utility.convert(pm.getApplicationIcon(packageInfo.applicationInfo)));
                    String apkDir = packageInfo.applicationInfo.publicSourceDir;
                    map.putString("apkDir", apkDir);
                    WritableArray permissionsMap = Arguments.createArray();
                    if (packageInfo.requestedPermissions != null) {
                        for (int j = 0; j < packageInfo.requestedPermissions.length; j++) {
                            permissionsMap.pushString(packageInfo.requestedPermissions[j]);
                        }
                    }
                    map.putArray("permissions", permissionsMap);
                    // File.length returns 0 for a missing or unreadable file, so size becomes 0
                    // rather than an error; only the base APK at publicSourceDir is counted.
                    map.putDouble("size", (new File(apkDir).length()));
                    data.pushMap(map);
                }
            }
            promise.resolve(data);
        } catch (Exception e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getNonSystemAppsWorkerThread(final Promise promise) {
        // Posting every push and the final resolve to this one handler keeps all writes to list on
        // the main thread, and in the order they were queued.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PackageManager pm = reactContext.getPackageManager();
                    List<PackageInfo> pList = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
                    final WritableArray list = Arguments.createArray();
                    for (int i = 0; i < pList.size(); i++) {
                        PackageInfo info = pList.get(i);
                        if ((info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            final WritableMap map = Arguments.createMap();
                            map.putString("packageName", info.packageName);
                            map.putString("versionName", info.versionName);
                            map.putDouble("versionCode", info.versionCode);
                            map.putDouble("firstInstallTime", info.firstInstallTime);
                            map.putDouble("lastUpdateTime", info.lastUpdateTime);
                            map.putString("appName", info.applicationInfo.loadLabel(pm).toString().trim());
                            map.putString("icon", Utility.convert(pm.getApplicationIcon(info.applicationInfo)));
                            String apkDir = info.applicationInfo.publicSourceDir;
                            map.putString("apkDir", apkDir);
                            WritableArray permissionsMap = Arguments.createArray();
                            if (info.requestedPermissions != null) {
                                for (int j = 0; j < info.requestedPermissions.length; j++) {
                                    permissionsMap.pushString(info.requestedPermissions[j]);
                                }
                            }
                            map.putArray("permissions", permissionsMap);
                            File file = new File(apkDir);
                            map.putDouble("size", file.length());
                            // The handler runs posts first in, first out, so every pushMap queued
                            // inside the loop runs before the resolve queued after it.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    list.pushMap(map);
                                }
                            });
                        }
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            promise.resolve(list);
                        }
                    });
                } catch (final Exception ex) {
                    // The reject is posted to the same handler, so it too settles on the main
                    // thread after any pushes already queued.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            promise.reject(ex);
                        }
                    });
                }
            }
        }).start();
    }

    @ReactMethod
    public void uninstallPackage(String packageName, final Promise promise) {
        // Only one uninstall can be pending: a new call replaces the stored promise, and an
        // earlier one then never settles.
        mDeleteActivityPromise = promise;
        // For packageName com.example.app this gives the URI package:com.example.app, which
        // ACTION_DELETE uses to name the app to remove.
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);

        // setup return data
        uninstallIntent.putExtra(Intent.EXTRA_RETURN_RESULT, true);

        // The answer comes back through mActivityEventListener, matched by DELETE_PACKAGE_REQUEST.
        reactContext.startActivityForResult(uninstallIntent, DELETE_PACKAGE_REQUEST, new Bundle());
    }

    @ReactMethod
    private void requestIgnoreBatteryOptimizations() {
        PowerManager powerManager = (PowerManager) reactContext.getSystemService(Context.POWER_SERVICE);

        // If the app is already exempt, the method returns early and no settings screen opens.
        boolean isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(reactContext.getPackageName());

        if (isIgnoringBatteryOptimizations) {
            return;
        }

        Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            Uri.parse("package:" + reactContext.getPackageName()));
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        reactContext.startActivity(intent);
    }


    /**
     * Settles uninstall promises: it resolves true only for RESULT_OK and false for cancel or any
     * other code, and never rejects.
     */
    private final ActivityEventListener mActivityEventListener = new BaseActivityEventListener() {
        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            Log.d("UNINSTALLING", "onActivityResult " + activity.toString() + " requestCode " + Integer.toString(requestCode) + " resultCode " + Integer.toString(resultCode));
            // Results with other request codes, or arriving when no promise is pending, are
            // ignored.
            if (requestCode == DELETE_PACKAGE_REQUEST && mDeleteActivityPromise != null) {
                if (resultCode == Activity.RESULT_OK) {
                    mDeleteActivityPromise.resolve(true);
                } else {
                    mDeleteActivityPromise.resolve(false);
                }
                // Clearing the field stops a later result with the same code from touching a
                // promise that has already settled.
                mDeleteActivityPromise = null;
            }
        }
    };
}
