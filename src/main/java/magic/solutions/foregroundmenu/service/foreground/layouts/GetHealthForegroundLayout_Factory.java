/*
 * Supplies GetHealthForegroundLayout objects to Dagger: get pulls a Context from the provider held
 * since construction and hands it to newInstance, which calls the constructor, so each get yields
 * a separate object.
 */
package magic.solutions.foregroundmenu.service.foreground.layouts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetHealthForegroundLayout_Factory implements Factory<GetHealthForegroundLayout> {
  private final Provider<Context> contextProvider;

  public GetHealthForegroundLayout_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetHealthForegroundLayout get() {
    return newInstance(contextProvider.get());
  }

  public static GetHealthForegroundLayout_Factory create(Provider<Context> contextProvider) {
    return new GetHealthForegroundLayout_Factory(contextProvider);
  }

  /**
   * Callers that already hold a Context can use this directly, skipping the provider.
   */
  public static GetHealthForegroundLayout newInstance(Context context) {
    return new GetHealthForegroundLayout(context);
  }
}
