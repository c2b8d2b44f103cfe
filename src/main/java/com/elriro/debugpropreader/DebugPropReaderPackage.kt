/*
 * Registers DebugPropReaderModule with React Native. Each call creates one new module for the
 * given context, and the package supplies no view managers.
 */
package com.elriro.debugpropreader

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import java.util.Collections

class DebugPropReaderPackage : ReactPackage {
  override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> {
    return mutableListOf(DebugPropReaderModule(reactContext))
  }

  override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> {
    // The module has no UI components, so no view managers are registered.
    return Collections.emptyList()
  }

}
