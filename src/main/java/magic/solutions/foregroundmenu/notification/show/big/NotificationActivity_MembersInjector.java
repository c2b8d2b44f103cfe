/*
 * Fills the two injectable fields of a NotificationActivity, a coroutine scope and an analytics
 * use case, from providers kept by this injector. injectMembers pulls one value from each provider
 * and assigns it through the static helpers, which a component can also call directly with ready
 * values.
 */
package magic.solutions.foregroundmenu.notification.show.big;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import magic.solutions.foregroundmenu.app.di.CoroutineIOScope;
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase;

public final class NotificationActivity_MembersInjector implements MembersInjector<NotificationActivity> {
  private final Provider<CoroutineScope> scopeProvider;

  private final Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider;

  public NotificationActivity_MembersInjector(Provider<CoroutineScope> scopeProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider) {
    this.scopeProvider = scopeProvider;
    this.sendAnalyticsDataUseCaseProvider = sendAnalyticsDataUseCaseProvider;
  }

  public static MembersInjector<NotificationActivity> create(
      Provider<CoroutineScope> scopeProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider) {
    return new NotificationActivity_MembersInjector(scopeProvider, sendAnalyticsDataUseCaseProvider);
  }

  @Override
  public void injectMembers(NotificationActivity instance) {
    // The scope is set before the analytics use case, and each provider is queried once per
    // injectMembers call, so injecting two activities asks each provider twice.
    injectScope(instance, scopeProvider.get());
    injectSendAnalyticsDataUseCase(instance, sendAnalyticsDataUseCaseProvider.get());
  }

  /**
   * The qualifier marks which CoroutineScope binding the field expects; the field is written
   * directly, so it cannot be private.
   */
  @CoroutineIOScope
  public static void injectScope(NotificationActivity instance, CoroutineScope scope) {
    instance.scope = scope;
  }

  public static void injectSendAnalyticsDataUseCase(NotificationActivity instance,
      SendAnalyticsDataUseCase sendAnalyticsDataUseCase) {
    instance.sendAnalyticsDataUseCase = sendAnalyticsDataUseCase;
  }
}
