package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds the use case from a Context and asks the provider again on every get() call, so nothing
 * is cached here.
 */
public final class Ge5t2No0t8ifi5c69at6i3onI72co8nUs6eCase_Factory implements Factory<GetNotificationIconUseCase> {
  private final Provider<Context> contextProvider;

  public Ge5t2No0t8ifi5c69at6i3onI72co8nUs6eCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetNotificationIconUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static Ge5t2No0t8ifi5c69at6i3onI72co8nUs6eCase_Factory create(
      Provider<Context> contextProvider) {
    return new Ge5t2No0t8ifi5c69at6i3onI72co8nUs6eCase_Factory(contextProvider);
  }

  /**
   * Skips the provider for callers that already hold a Context; a null context is passed on
   * unchecked.
   */
  public static GetNotificationIconUseCase newInstance(Context context) {
    return new GetNotificationIconUseCase(context);
  }
}
