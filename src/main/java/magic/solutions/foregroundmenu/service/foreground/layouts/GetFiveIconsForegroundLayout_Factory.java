/*
 * Supplies GetFiveIconsForegroundLayout objects through Dagger's Factory interface: get asks the
 * stored provider for a Context and passes it to newInstance, which calls the constructor
 * directly, so every get call returns a new object.
 */
package magic.solutions.foregroundmenu.service.foreground.layouts;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetFiveIconsForegroundLayout_Factory implements Factory<GetFiveIconsForegroundLayout> {
  private final Provider<Context> contextProvider;

  public GetFiveIconsForegroundLayout_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetFiveIconsForegroundLayout get() {
    // The Context is fetched anew on each call and never kept in a field of this factory.
    return newInstance(contextProvider.get());
  }

  public static GetFiveIconsForegroundLayout_Factory create(Provider<Context> contextProvider) {
    return new GetFiveIconsForegroundLayout_Factory(contextProvider);
  }

  public static GetFiveIconsForegroundLayout newInstance(Context context) {
    return new GetFiveIconsForegroundLayout(context);
  }
}
