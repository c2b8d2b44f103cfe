/*
 * Sets the repository field of UpdateLastShownCyclePushWorker from a provider that is kept for the
 * injector's lifetime.
 */
package magic.solutions.foregroundmenu.notification.post_activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository;

public final class UpdateLastShownCyclePushWorker_MembersInjector implements MembersInjector<UpdateLastShownCyclePushWorker> {
  private final Provider<CycleNotificationRepository> repositoryProvider;

  public UpdateLastShownCyclePushWorker_MembersInjector(
      Provider<CycleNotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UpdateLastShownCyclePushWorker> create(
      Provider<CycleNotificationRepository> repositoryProvider) {
    return new UpdateLastShownCyclePushWorker_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UpdateLastShownCyclePushWorker instance) {
    // The provider is asked once per call, and the result is written straight into the worker's
    // field. injectRepository can also set that field directly with a given repository.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UpdateLastShownCyclePushWorker instance,
      CycleNotificationRepository repository) {
    instance.repository = repository;
  }
}
