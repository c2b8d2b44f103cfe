// React Native stand-in (the real bridge needs native libraries): a JS array, backed by a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;

public class ReadableArray {
    protected final ArrayList<Object> list = new ArrayList<>();

    public int size() {
        return list.size();
    }

    public String getString(int index) {
        return (String) list.get(index);
    }

    public ReadableMap getMap(int index) {
        return (ReadableMap) list.get(index);
    }

    public ReadableArray getArray(int index) {
        return (ReadableArray) list.get(index);
    }

    public ArrayList<Object> toArrayList() {
        return list;
    }

    @Override
    public String toString() {
        return list.toString();
    }
}
