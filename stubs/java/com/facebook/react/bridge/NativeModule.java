// React Native stand-in (the real bridge needs native libraries): a native module the JS side looks up by name.
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
