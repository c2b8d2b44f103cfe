/*
 * Fills the service and markActiveRequestFactory fields of an existing
 * MagicPushMarkActiveUpdateWorker. injectMembers takes one value from each of the two stored
 * providers and writes them through static setters, service first. The setters assign the fields
 * directly, so those fields must be reachable from this package, and the setters can be used
 * without the providers.
 */
package magic.solutions.foregroundmenu.service.mark_active;

import dagger.MembersInjector;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.magicpush.web.base.MagicPushApi;
import magic.solutions.foregroundmenu.magicpush.web.entity.MarkActiveRequestFactory;

public final class MagicPushMarkActiveUpdateWorker_MembersInjector implements MembersInjector<MagicPushMarkActiveUpdateWorker> {
  private final Provider<MagicPushApi> serviceProvider;

  private final Provider<MarkActiveRequestFactory> markActiveRequestFactoryProvider;

  public MagicPushMarkActiveUpdateWorker_MembersInjector(Provider<MagicPushApi> serviceProvider,
      Provider<MarkActiveRequestFactory> markActiveRequestFactoryProvider) {
    this.serviceProvider = serviceProvider;
    this.markActiveRequestFactoryProvider = markActiveRequestFactoryProvider;
  }

  public static MembersInjector<MagicPushMarkActiveUpdateWorker> create(
      Provider<MagicPushApi> serviceProvider,
      Provider<MarkActiveRequestFactory> markActiveRequestFactoryProvider) {
    return new MagicPushMarkActiveUpdateWorker_MembersInjector(serviceProvider, markActiveRequestFactoryProvider);
  }

  @Override
  public void injectMembers(MagicPushMarkActiveUpdateWorker instance) {
    // Both providers are asked on every call, so a worker injected twice ends up with the values
    // returned the second time.
    injectService(instance, serviceProvider.get());
    injectMarkActiveRequestFactory(instance, markActiveRequestFactoryProvider.get());
  }

  public static void injectService(MagicPushMarkActiveUpdateWorker instance,
      MagicPushApi service) {
    instance.service = service;
  }

  /**
   * No null check; the value is stored exactly as passed.
   */
  public static void injectMarkActiveRequestFactory(MagicPushMarkActiveUpdateWorker instance,
      MarkActiveRequestFactory markActiveRequestFactory) {
    instance.markActiveRequestFactory = markActiveRequestFactory;
  }
}
