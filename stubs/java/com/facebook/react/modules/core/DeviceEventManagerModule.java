// React Native stand-in (the real bridge needs native libraries): the device event emitter reaching the JS side;
// it keeps every event emitted, in order.
package com.facebook.react.modules.core;

import java.util.AbstractMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DeviceEventManagerModule {
    public static class RCTDeviceEventEmitter {
        public final List<Map.Entry<String, Object>> events = new CopyOnWriteArrayList<>();

        public void emit(String eventName, Object data) {
            events.add(new AbstractMap.SimpleEntry<>(eventName, data));
        }
    }
}
