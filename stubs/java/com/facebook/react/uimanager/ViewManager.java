// React Native stand-in (the real bridge needs native libraries): makes native views (the app registers none).
package com.facebook.react.uimanager;

import android.view.View;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> {
}
