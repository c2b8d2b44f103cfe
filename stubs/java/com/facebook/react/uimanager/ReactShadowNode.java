// React Native stand-in (the real bridge needs native libraries): a layout node of a native view.
package com.facebook.react.uimanager;

public interface ReactShadowNode<T extends ReactShadowNode> {
}
