/*
 * Fills the four injected fields of a MagicPushApplication from Dagger providers. An instance
 * holds the providers and resolves each one on every injectMembers call. The static inject methods
 * write one field each and can be used on their own.
 */
package magic.solutions.foregroundmenu.app;

import dagger.MembersInjector;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.analytics.domain.usecase.base.GetAndroidIdUseCase;
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.CheckReferrer;
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.InitializeFCM;
import magic.solutions.foregroundmenu.constraint.referrer.domain.usecase.InitializeFRC;

public final class MagicPushApplication_MembersInjector implements MembersInjector<MagicPushApplication> {
  /**
   * Each provider backs one field, and whether get returns a shared or a new instance is up to the
   * provider.
   */
  private final Provider<CheckReferrer> checkReferrerProvider;

  private final Provider<InitializeFCM> initializeFCMProvider;

  private final Provider<InitializeFRC> initializeFRCProvider;

  private final Provider<GetAndroidIdUseCase> getAndroidIdUseCaseProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public MagicPushApplication_MembersInjector(
      Provider<CheckReferrer> checkReferrerProvider,
      Provider<InitializeFCM> initializeFCMProvider,
      Provider<InitializeFRC> initializeFRCProvider,
      Provider<GetAndroidIdUseCase> getAndroidIdUseCaseProvider) {
    this.checkReferrerProvider = checkReferrerProvider;
    this.initializeFCMProvider = initializeFCMProvider;
    this.initializeFRCProvider = initializeFRCProvider;
    this.getAndroidIdUseCaseProvider = getAndroidIdUseCaseProvider;
  }

  /**
   * Factory used in place of the constructor; it takes the same arguments and gives the same
   * result.
   */
  public static MembersInjector<MagicPushApplication> create(
      Provider<CheckReferrer> checkReferrerProvider,
      Provider<InitializeFCM> initializeFCMProvider,
      Provider<InitializeFRC> initializeFRCProvider,
      Provider<GetAndroidIdUseCase> getAndroidIdUseCaseProvider) {
    return new MagicPushApplication_MembersInjector(
        checkReferrerProvider,
        initializeFCMProvider,
        initializeFRCProvider,
        getAndroidIdUseCaseProvider);
  }

  @Override
  public void injectMembers(MagicPushApplication instance) {
    injectCheckReferrer(instance, checkReferrerProvider.get());
    injectInitializeFCM(instance, initializeFCMProvider.get());
    injectInitializeFRC(instance, initializeFRCProvider.get());
    injectGetAndroidIdUseCase(instance, getAndroidIdUseCaseProvider.get());
  }

  /**
   * Writes straight to the field without a provider, so one dependency can be set on its own.
   */
  public static void injectCheckReferrer(MagicPushApplication instance,
      CheckReferrer checkReferrer) {
    instance.checkReferrer = checkReferrer;
  }

  public static void injectInitializeFCM(MagicPushApplication instance,
      InitializeFCM initializeFCM) {
    instance.initializeFCM = initializeFCM;
  }

  public static void injectInitializeFRC(MagicPushApplication instance,
      InitializeFRC initializeFRC) {
    instance.initializeFRC = initializeFRC;
  }

  public static void injectGetAndroidIdUseCase(MagicPushApplication instance,
      GetAndroidIdUseCase getAndroidIdUseCase) {
    instance.getAndroidIdUseCase = getAndroidIdUseCase;
  }
}
