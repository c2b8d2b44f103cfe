package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.un25ive01rsal;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.GetNotificationIconUseCase;

/**
 * Providers are resolved on every get, so each call returns a new Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation.
 * Any sharing has to come from the providers passed to create.
 */
public final class PrepareUniversalNotification_Factory implements Factory<Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation> {
  private final Provider<Context> contextProvider;

  private final Provider<GetNotificationIconUseCase> getIconProvider;

  public PrepareUniversalNotification_Factory(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    this.contextProvider = contextProvider;
    this.getIconProvider = getIconProvider;
  }

  @Override
  public Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation get() {
    return newInstance(contextProvider.get(), getIconProvider.get());
  }

  public static PrepareUniversalNotification_Factory create(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    return new PrepareUniversalNotification_Factory(contextProvider, getIconProvider);
  }

  public static Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation newInstance(Context context,
      GetNotificationIconUseCase getIcon) {
    return new Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation(context, getIcon);
  }
}
