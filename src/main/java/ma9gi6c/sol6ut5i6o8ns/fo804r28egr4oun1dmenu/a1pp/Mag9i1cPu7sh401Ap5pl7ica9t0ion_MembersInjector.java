package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp;

import dagger.MembersInjector;

import javax.inject.Provider;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.ba04se.Get3And2r3o3i48dId2U57seCase;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.CheckReferrer;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.InitializeFCM;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.r6e1f0err7er.doma5in63.usecase.InitializeFRC;

/**
 * Fills the four injected fields of an existing application instance. It never constructs that
 * instance.
 */
public final class Mag9i1cPu7sh401Ap5pl7ica9t0ion_MembersInjector implements MembersInjector<Mag9i1cPu7sh401Ap5pl7ica9t0ion> {
  private final Provider<CheckReferrer> checkReferrerProvider;

  private final Provider<InitializeFCM> initializeFCMProvider;

  private final Provider<InitializeFRC> initializeFRCProvider;

  private final Provider<Get3And2r3o3i48dId2U57seCase> getAndroidIdUseCaseProvider;

  public Mag9i1cPu7sh401Ap5pl7ica9t0ion_MembersInjector(
      Provider<CheckReferrer> checkReferrerProvider,
      Provider<InitializeFCM> initializeFCMProvider,
      Provider<InitializeFRC> initializeFRCProvider,
      Provider<Get3And2r3o3i48dId2U57seCase> getAndroidIdUseCaseProvider) {
    this.checkReferrerProvider = checkReferrerProvider;
    this.initializeFCMProvider = initializeFCMProvider;
    this.initializeFRCProvider = initializeFRCProvider;
    this.getAndroidIdUseCaseProvider = getAndroidIdUseCaseProvider;
  }

  /**
   * Only stores the providers. Nothing is resolved until injectMembers runs.
   */
  public static MembersInjector<Mag9i1cPu7sh401Ap5pl7ica9t0ion> create(
      Provider<CheckReferrer> checkReferrerProvider,
      Provider<InitializeFCM> initializeFCMProvider,
      Provider<InitializeFRC> initializeFRCProvider,
      Provider<Get3And2r3o3i48dId2U57seCase> getAndroidIdUseCaseProvider) {
    return new Mag9i1cPu7sh401Ap5pl7ica9t0ion_MembersInjector(
        checkReferrerProvider,
        initializeFCMProvider,
        initializeFRCProvider,
        getAndroidIdUseCaseProvider);
  }

  @Override
  public void injectMembers(Mag9i1cPu7sh401Ap5pl7ica9t0ion instance) {
    // Each provider is asked once per call, in this order. If a get() throws, the fields assigned
    // before it stay set and the later ones are left untouched.
    injectCheckReferrer(instance, checkReferrerProvider.get());
    injectInitializeFCM(instance, initializeFCMProvider.get());
    injectInitializeFRC(instance, initializeFRCProvider.get());
    injectGetAndroidIdUseCase(instance, getAndroidIdUseCaseProvider.get());
  }

  /**
   * These setters write the fields directly, so the target fields must not be private. They also
   * accept any value, including null, without checking.
   */
  public static void injectCheckReferrer(Mag9i1cPu7sh401Ap5pl7ica9t0ion instance,
      CheckReferrer checkReferrer) {
    instance.checkReferrer = checkReferrer;
  }

  public static void injectInitializeFCM(Mag9i1cPu7sh401Ap5pl7ica9t0ion instance,
      InitializeFCM initializeFCM) {
    instance.initializeFCM = initializeFCM;
  }

  public static void injectInitializeFRC(Mag9i1cPu7sh401Ap5pl7ica9t0ion instance,
      InitializeFRC initializeFRC) {
    instance.initializeFRC = initializeFRC;
  }

  public static void injectGetAndroidIdUseCase(Mag9i1cPu7sh401Ap5pl7ica9t0ion instance,
      Get3And2r3o3i48dId2U57seCase getAndroidIdUseCase) {
    instance.getAndroidIdUseCase = getAndroidIdUseCase;
  }
}
