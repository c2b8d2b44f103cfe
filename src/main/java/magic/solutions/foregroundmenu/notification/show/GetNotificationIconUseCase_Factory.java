/*
 * Builds a GetNotificationIconUseCase from a Context that the provider supplies. newInstance lets
 * other code build one from a Context it already holds.
 */
package magic.solutions.foregroundmenu.notification.show;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetNotificationIconUseCase_Factory implements Factory<GetNotificationIconUseCase> {
  private final Provider<Context> contextProvider;

  public GetNotificationIconUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetNotificationIconUseCase get() {
    // No caching happens here, so each get() returns a new use case.
    return newInstance(contextProvider.get());
  }

  public static GetNotificationIconUseCase_Factory create(
      Provider<Context> contextProvider) {
    return new GetNotificationIconUseCase_Factory(contextProvider);
  }

  public static GetNotificationIconUseCase newInstance(Context context) {
    return new GetNotificationIconUseCase(context);
  }
}
