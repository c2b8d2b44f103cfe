// React Native stand-in (the real bridge needs native libraries): a JS object, backed by a Java map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;

/**
 * toHashMap returns the backing map itself, not a copy as React Native's does.
 */
public class ReadableMap {
    protected final LinkedHashMap<String, Object> map = new LinkedHashMap<>();

    public boolean hasKey(String name) {
        return map.containsKey(name);
    }

    public String getString(String name) {
        return (String) map.get(name);
    }

    public double getDouble(String name) {
        return ((Number) map.get(name)).doubleValue();
    }

    public int getInt(String name) {
        return ((Number) map.get(name)).intValue();
    }

    public boolean getBoolean(String name) {
        return (Boolean) map.get(name);
    }

    public ReadableMap getMap(String name) {
        return (ReadableMap) map.get(name);
    }

    public ReadableArray getArray(String name) {
        return (ReadableArray) map.get(name);
    }

    public LinkedHashMap<String, Object> toHashMap() {
        return map;
    }

    @Override
    public String toString() {
        return map.toString();
    }
}
