// React Native stand-in (the real bridge needs native libraries): the context modules run in; it holds the
// current activity, the activity listeners and the JS modules (such as the event emitter) the native side reaches.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {
    private final List<ActivityEventListener> activityEventListeners = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, Object> jsModules = new HashMap<>();
    private volatile Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    /** The JS side's module of that class (one per context), e.g. the device event emitter. */
    public synchronized <T> T getJSModule(Class<T> jsInterface) {
        Object module = jsModules.get(jsInterface);
        if (module == null) {
            try {
                module = jsInterface.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            jsModules.put(jsInterface, module);
        }
        return jsInterface.cast(module);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /** The host calls this when an activity comes to the front. */
    public void onHostResume(Activity activity) {
        currentActivity = activity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    /** The host forwards its activity's results here. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public boolean startActivityForResult(Intent intent, int code, Bundle bundle) {
        Activity activity = getCurrentActivity();
        if (activity == null) return false;
        activity.startActivityForResult(intent, code, bundle);
        return true;
    }
}
