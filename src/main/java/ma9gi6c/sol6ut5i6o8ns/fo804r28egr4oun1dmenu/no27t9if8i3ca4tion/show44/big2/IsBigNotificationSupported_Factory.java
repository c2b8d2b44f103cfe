package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Every get call asks the context provider again and builds a new IsBigNotificationSupported, so
 * nothing is cached here.
 */
public final class IsBigNotificationSupported_Factory implements Factory<IsBigNotificationSupported> {
  private final Provider<Context> contextProvider;

  public IsBigNotificationSupported_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public IsBigNotificationSupported get() {
    return newInstance(contextProvider.get());
  }

  public static IsBigNotificationSupported_Factory create(Provider<Context> contextProvider) {
    return new IsBigNotificationSupported_Factory(contextProvider);
  }

  /**
   * Lets a caller that already holds a Context skip the provider.
   */
  public static IsBigNotificationSupported newInstance(Context context) {
    return new IsBigNotificationSupported(context);
  }
}
