// React Native stand-in (the real bridge needs native libraries): makes JS maps and arrays.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableMap();
    }

    public static WritableArray createArray() {
        return new WritableArray();
    }

    public static WritableArray fromList(List<?> list) {
        WritableArray array = new WritableArray();
        array.list.addAll(list);
        return array;
    }

    /** Numbers become JS numbers (doubles), nested bundles nested maps. */
    public static WritableMap makeNativeMap(Bundle bundle) {
        WritableMap map = new WritableMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value instanceof Number) value = ((Number) value).doubleValue();
            else if (value instanceof Bundle) value = makeNativeMap((Bundle) value);
            map.map.put(key, value);
        }
        return map;
    }
}
