/*
 * Supplies PrepareSmallNotification objects to Dagger. create stores a Context provider and an
 * icon use case provider, get resolves both, and newInstance passes them straight to the
 * constructor, so the three methods form a single path from providers to a new object.
 */
package magic.solutions.foregroundmenu.notification.show.small;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.show.GetNotificationIconUseCase;

/**
 * Unlike PrepareBigNotification_Factory, this takes no support check, only a context and the icon
 * use case. Each get builds a new instance from freshly resolved providers.
 */
public final class PrepareSmallNotification_Factory implements Factory<PrepareSmallNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<GetNotificationIconUseCase> getIconProvider;

  public PrepareSmallNotification_Factory(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    this.contextProvider = contextProvider;
    this.getIconProvider = getIconProvider;
  }

  @Override
  public PrepareSmallNotification get() {
    // The context is resolved before the icon use case, so if either provider throws, no
    // PrepareSmallNotification is built.
    return newInstance(contextProvider.get(), getIconProvider.get());
  }

  public static PrepareSmallNotification_Factory create(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    return new PrepareSmallNotification_Factory(contextProvider, getIconProvider);
  }

  /**
   * Lets a caller that already holds both dependencies skip the providers; the arguments go to the
   * constructor in this same order.
   */
  public static PrepareSmallNotification newInstance(Context context,
      GetNotificationIconUseCase getIcon) {
    return new PrepareSmallNotification(context, getIcon);
  }
}
