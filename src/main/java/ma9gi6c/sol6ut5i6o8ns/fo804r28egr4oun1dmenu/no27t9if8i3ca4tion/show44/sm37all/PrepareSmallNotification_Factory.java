package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.sm37all;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.GetNotificationIconUseCase;

/**
 * Unlike PrepareBigNotification_Factory, this takes no support check, only a context and the icon
 * use case. Each get builds a new instance from freshly resolved providers.
 */
public final class PrepareSmallNotification_Factory implements Factory<Prep5a501re1Sma0l9lN7o63t0i1fication> {
  private final Provider<Context> contextProvider;

  private final Provider<GetNotificationIconUseCase> getIconProvider;

  public PrepareSmallNotification_Factory(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    this.contextProvider = contextProvider;
    this.getIconProvider = getIconProvider;
  }

  @Override
  public Prep5a501re1Sma0l9lN7o63t0i1fication get() {
    return newInstance(contextProvider.get(), getIconProvider.get());
  }

  public static PrepareSmallNotification_Factory create(Provider<Context> contextProvider,
      Provider<GetNotificationIconUseCase> getIconProvider) {
    return new PrepareSmallNotification_Factory(contextProvider, getIconProvider);
  }

  public static Prep5a501re1Sma0l9lN7o63t0i1fication newInstance(Context context,
      GetNotificationIconUseCase getIcon) {
    return new Prep5a501re1Sma0l9lN7o63t0i1fication(context, getIcon);
  }
}
