/*
 * Supplies GetScanForegroundLayout objects to Dagger: get takes a Context from the stored provider
 * and passes it to newInstance, which builds a new layout object on each call.
 */
package magic.solutions.foregroundmenu.service.foreground.layouts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetScanForegroundLayout_Factory implements Factory<GetScanForegroundLayout> {
  private final Provider<Context> contextProvider;

  public GetScanForegroundLayout_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetScanForegroundLayout get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The provider is only stored here and is not queried until get runs.
   */
  public static GetScanForegroundLayout_Factory create(Provider<Context> contextProvider) {
    return new GetScanForegroundLayout_Factory(contextProvider);
  }

  public static GetScanForegroundLayout newInstance(Context context) {
    return new GetScanForegroundLayout(context);
  }
}
