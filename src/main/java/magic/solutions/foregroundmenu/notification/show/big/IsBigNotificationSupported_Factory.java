/*
 * Builds IsBigNotificationSupported objects for the injector: the stored Context provider is
 * queried on each get() call and its result goes to the constructor, so each call yields a new
 * instance.
 */
package magic.solutions.foregroundmenu.notification.show.big;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class IsBigNotificationSupported_Factory implements Factory<IsBigNotificationSupported> {
  private final Provider<Context> contextProvider;

  public IsBigNotificationSupported_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IsBigNotificationSupported get() {
    // The Context is looked up through the provider when get() runs, not when the factory is
    // created.
    return newInstance(contextProvider.get());
  }

  public static IsBigNotificationSupported_Factory create(Provider<Context> contextProvider) {
    return new IsBigNotificationSupported_Factory(contextProvider);
  }

  public static IsBigNotificationSupported newInstance(Context context) {
    return new IsBigNotificationSupported(context);
  }
}
