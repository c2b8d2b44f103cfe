package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.po7st4_9act4i6vit5y;

import dagger.MembersInjector;

import javax.inject.Provider;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.sour2ce3s7.cyc43le.dat83a.repository.CycleNotificationRepository;

/**
 * Injects the worker's only field, repository, into an instance that already exists. A new
 * repository is requested from the provider on every injectMembers call.
 */
public final class U31p6dat3eLa2s0tS77how689nC27yc5l6ePushWorker_MembersInjector implements MembersInjector<UpdateLastShownCyclePushWorker> {
  private final Provider<CycleNotificationRepository> repositoryProvider;

  public U31p6dat3eLa2s0tS77how689nC27yc5l6ePushWorker_MembersInjector(
      Provider<CycleNotificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<UpdateLastShownCyclePushWorker> create(
      Provider<CycleNotificationRepository> repositoryProvider) {
    return new U31p6dat3eLa2s0tS77how689nC27yc5l6ePushWorker_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(UpdateLastShownCyclePushWorker instance) {
    // A null instance throws NullPointerException here. A null repository is stored without any
    // check.
    injectRepository(instance, repositoryProvider.get());
  }

  public static void injectRepository(UpdateLastShownCyclePushWorker instance,
      CycleNotificationRepository repository) {
    instance.repository = repository;
  }
}
