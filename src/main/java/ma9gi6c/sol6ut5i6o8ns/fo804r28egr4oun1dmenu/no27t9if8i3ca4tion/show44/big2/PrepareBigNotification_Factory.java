package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.GetNotificationIconUseCase;

/**
 * get resolves all three providers on every call, in constructor argument order. If one provider
 * throws, Prep2a1r28e8B2ig10No9tif0ic3ation is never built.
 */
public final class PrepareBigNotification_Factory implements Factory<Prep2a1r28e8B2ig10No9tif0ic3ation> {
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
  public Prep2a1r28e8B2ig10No9tif0ic3ation get() {
    return newInstance(isBigNotificationSupportedProvider.get(), contextProvider.get(), getIconProvider.get());
  }

  public static PrepareBigNotification_Factory create(
      Provider<IsBigNotificationSupported> isBigNotificationSupportedProvider,
      Provider<Context> contextProvider, Provider<GetNotificationIconUseCase> getIconProvider) {
    return new PrepareBigNotification_Factory(isBigNotificationSupportedProvider, contextProvider, getIconProvider);
  }

  /**
   * Argument order must match the Prep2a1r28e8B2ig10No9tif0ic3ation constructor: support check, context, icon
   * use case. A change to that constructor needs matching changes here and in get.
   */
  public static Prep2a1r28e8B2ig10No9tif0ic3ation newInstance(
      IsBigNotificationSupported isBigNotificationSupported, Context context,
      GetNotificationIconUseCase getIcon) {
    return new Prep2a1r28e8B2ig10No9tif0ic3ation(isBigNotificationSupported, context, getIcon);
  }
}
