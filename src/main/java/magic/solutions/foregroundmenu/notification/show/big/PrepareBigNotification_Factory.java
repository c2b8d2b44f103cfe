/*
 * Supplies PrepareBigNotification objects by combining three dependencies: the big-notification
 * support check, a Context and the notification icon use case. get() resolves all three providers
 * in one pass and hands them to newInstance, which passes them to the constructor in the same
 * order.
 */
package magic.solutions.foregroundmenu.notification.show.big;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.show.GetNotificationIconUseCase;

public final class PrepareBigNotification_Factory implements Factory<PrepareBigNotification> {
  private final Provider<IsBigNotificationSupported> isBigNotificationSupportedProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GetNotificationIconUseCase> getIconProvider;

  public PrepareBigNotification_Factory(
      Provider<IsBigNotificationSupported> isBigNotificationSupportedProvider,
      Provider<Context> contextProvider, Provider<GetNotificationIconUseCase> getIconProvider) {
    this.isBigNotificationSupportedProvider = isBigNotificationSupportedProvider;
    this.contextProvider = contextProvider;
    this.getIconProvider = getIconProvider;
  }

  @Override
  public PrepareBigNotification get() {
    // Arguments follow the constructor's order of support check, Context, then icon use case;
    // because the three types differ, a swapped argument fails to compile rather than at run time.
    return newInstance(isBigNotificationSupportedProvider.get(), contextProvider.get(), getIconProvider.get());
  }

  public static PrepareBigNotification_Factory create(
      Provider<IsBigNotificationSupported> isBigNotificationSupportedProvider,
      Provider<Context> contextProvider, Provider<GetNotificationIconUseCase> getIconProvider) {
    return new PrepareBigNotification_Factory(isBigNotificationSupportedProvider, contextProvider, getIconProvider);
  }

  /**
   * This static entry point lets a component build the object from ready values without creating a
   * factory first.
   */
  public static PrepareBigNotification newInstance(
      IsBigNotificationSupported isBigNotificationSupported, Context context,
      GetNotificationIconUseCase getIcon) {
    return new PrepareBigNotification(isBigNotificationSupported, context, getIcon);
  }
}
