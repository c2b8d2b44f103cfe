package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.CoroutineIOScope;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase;

public final class NotificationActivity_MembersInjector implements MembersInjector<No9t8ifi2c0a5ti9on5Act19ivi0ty> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider;

  public NotificationActivity_MembersInjector(Provider<CoroutineScope> scopeProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.sendAnalyticsDataUseCaseProvider = sendAnalyticsDataUseCaseProvider;
  }

  public static MembersInjector<No9t8ifi2c0a5ti9on5Act19ivi0ty> create(
      Provider<CoroutineScope> scopeProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider) {
    return new NotificationActivity_MembersInjector(scopeProvider, sendAnalyticsDataUseCaseProvider);
  }

  /**
   * Each call resolves both providers again. The scope is set before the analytics use case.
   */
  @Override
  public void injectMembers(No9t8ifi2c0a5ti9on5Act19ivi0ty instance) {
    injectScope(instance, scopeProvider.get());
    injectSendAnalyticsDataUseCase(instance, sendAnalyticsDataUseCaseProvider.get());
  }

  /**
   * This method only assigns the field. A direct caller must pass the scope bound under
   * CoroutineIOScope, because nothing here checks the qualifier.
   */
  @CoroutineIOScope
  public static void injectScope(No9t8ifi2c0a5ti9on5Act19ivi0ty instance, CoroutineScope scope) {
    instance.scope = scope;
  }

  public static void injectSendAnalyticsDataUseCase(No9t8ifi2c0a5ti9on5Act19ivi0ty instance,
      SendAnalyticsDataUseCase sendAnalyticsDataUseCase) {
    instance.sendAnalyticsDataUseCase = sendAnalyticsDataUseCase;
  }
}
