// React Native stand-in (the real bridge needs native libraries): the JS promise of a call; it keeps how it was settled.
package com.facebook.react.bridge;

public class Promise {
    public volatile boolean settled;
    public volatile Object value;
    public volatile String code;
    public volatile String message;
    public volatile Throwable error;

    public void resolve(Object value) {
        this.value = value;
        settled = true;
    }

    public void reject(String code, String message) {
        this.code = code;
        this.message = message;
        settled = true;
    }

    public void reject(Throwable error) {
        this.error = error;
        this.message = error.getMessage();
        settled = true;
    }

    @Override
    public String toString() {
        return !settled ? "pending" : error != null || code != null ? "rejected " + code + " " + message : "resolved " + value;
    }
}
