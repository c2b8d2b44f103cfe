// React Native stand-in (the real bridge needs native libraries): the activity hosting the React Native screen;
// it tells the host's React context which activity is in front and hands it the activity results.
package com.facebook.react;

import android.content.Intent;

import androidx.activity.ComponentActivity;

public class ReactActivity extends ComponentActivity {
    public String getMainComponentName() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getApplication() instanceof ReactApplication) {
            ((ReactApplication) getApplication()).getReactNativeHost().getReactContext().onHostResume(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getApplication() instanceof ReactApplication) {
            ((ReactApplication) getApplication()).getReactNativeHost().getReactContext()
                .onActivityResult(this, requestCode, resultCode, data);
        }
    }
}
