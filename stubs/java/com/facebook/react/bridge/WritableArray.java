// React Native stand-in (the real bridge needs native libraries): a JS array the native side fills.
package com.facebook.react.bridge;

public class WritableArray extends ReadableArray {
    public void pushString(String value) {
        list.add(value);
    }

    public void pushMap(ReadableMap value) {
        list.add(value);
    }

    public void pushArray(ReadableArray value) {
        list.add(value);
    }
}
