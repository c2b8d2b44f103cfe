/*
 * Supplies PrepareUniversalNotification objects to Dagger. create wraps a Context provider and an
 * icon use case provider, get resolves them, and newInstance hands them unchanged to the
 * constructor, so a change to that constructor needs matching edits in get, create and
 * newInstance.
 */
package magic.solutions.foregroundmenu.notification.show.universal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.show.GetNotificationIconUseCase;

/**
 * Providers are resolved on every get, so each call returns a new PrepareUniversalNotification.
 * Any sharing has to come from the providers passed to create.
 */
public final class PrepareUniversalNotification_Factory implements Factory<PrepareUniversalNotification> {
  private final Provider<Context> contextProvider;

  private final Provider<GetNotificationIconUseCase> getIconProvider;

  public PrepareUniversalNotification_Factory(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    this.contextProvider = contextProvider;
    this.getIconProvider = getIconProvider;
  }

  @Override
  public PrepareUniversalNotification get() {
    // Resolution order is context first, then the icon use case; an exception from either stops
    // construction before newInstance runs.
    return newInstance(contextProvider.get(), getIconProvider.get());
  }

  public static PrepareUniversalNotification_Factory create(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    return new PrepareUniversalNotification_Factory(contextProvider, getIconProvider);
  }

  /**
   * Builds directly from ready dependencies, bypassing the providers and anything they share.
   */
  public static PrepareUniversalNotification newInstance(Context context,
      GetNotificationIconUseCase getIcon) {
    return new PrepareUniversalNotification(context, getIcon);
  }
}
