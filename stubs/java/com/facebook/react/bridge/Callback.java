// React Native stand-in (the real bridge needs native libraries): a JS callback.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
