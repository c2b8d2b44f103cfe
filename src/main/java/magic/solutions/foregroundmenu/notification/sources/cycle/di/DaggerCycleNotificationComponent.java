/*
 * Assembles the cycle-notification dependencies and injects them into a
 * CycleNotificationEntryPoint. A caller gets a Builder, must supply an AppModule, may supply a
 * CycleNotificationModule, and calls build(). On each inject call the resulting component creates
 * a repository and a resource mapper, both from the Context and Gson that AppModule supplies, and
 * writes them into the entry point. The component keeps only the two module instances and caches
 * nothing it builds.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.di;

import dagger.internal.Preconditions;

import magic.solutions.foregroundmenu.app.di.AppModule;
import magic.solutions.foregroundmenu.app.di.AppModule_ProvideContextFactory;
import magic.solutions.foregroundmenu.app.di.AppModule_ProvideGsonFactory;
import magic.solutions.foregroundmenu.constraint.paused_time.di.PausedTimeModule;
import magic.solutions.foregroundmenu.constraint.referrer.di.ReferrerModule;
import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository;
import magic.solutions.foregroundmenu.notification.sources.cycle.domain.CycleNotificationDataFromResourceMapper;
import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.CycleNotificationEntryPoint;
import magic.solutions.foregroundmenu.notification.sources.cycle.presentation.CycleNotificationEntryPoint_MembersInjector;
import magic.solutions.foregroundmenu.notification.template_decoder.di.DecoderModule;

public final class DaggerCycleNotificationComponent {
  /**
   * The constructor is private, so the component is reached only through builder().
   */
  private DaggerCycleNotificationComponent() {
  }

  public static Builder builder() {
    return new Builder();
  }

  private static final class CycleNotificationComponentImpl implements CycleNotificationComponent {
    private final CycleNotificationComponentImpl cycleNotificationComponentImpl = this;

    /**
     * Source of Context and Gson; its provider methods are called again for every repository and
     * mapper built.
     */
    private final AppModule appModule;

    private final CycleNotificationModule cycleNotificationModule;

    private CycleNotificationComponentImpl(CycleNotificationModule cycleNotificationModuleParam,
        AppModule appModuleParam) {
      this.appModule = appModuleParam;
      this.cycleNotificationModule = cycleNotificationModuleParam;
    }

    /**
     * The module's provider method decides how the repository is made; this class only passes it
     * the Context and Gson pulled from AppModule at call time.
     */
    private CycleNotificationRepository cycleNotificationRepository() {
      return CycleNotificationModule_ProvideCycleNotificationRepositoryFactory.provideCycleNotificationRepository(cycleNotificationModule, AppModule_ProvideContextFactory.provideContext(appModule), AppModule_ProvideGsonFactory.provideGson(appModule));
    }

    private CycleNotificationDataFromResourceMapper cycleNotificationDataFromResourceMapper() {
      return new CycleNotificationDataFromResourceMapper(AppModule_ProvideGsonFactory.provideGson(appModule), AppModule_ProvideContextFactory.provideContext(appModule));
    }

    @Override
    public void inject(CycleNotificationEntryPoint entryPoint) {
      injectCycleNotificationEntryPoint(entryPoint);
    }

    /**
     * The repository is injected before the mapper. The mapper is constructed anew on every call,
     * while whether the repository is shared depends on the module's provider method. The same
     * instance is returned so the call can be chained.
     */
    private CycleNotificationEntryPoint injectCycleNotificationEntryPoint(
        CycleNotificationEntryPoint instance) {
      CycleNotificationEntryPoint_MembersInjector.injectRepository(instance, cycleNotificationRepository());
      CycleNotificationEntryPoint_MembersInjector.injectMapper(instance, cycleNotificationDataFromResourceMapper());
      return instance;
    }
  }

  public static final class Builder {
    private CycleNotificationModule cycleNotificationModule;

    private AppModule appModule;

    private Builder() {
    }

    public Builder cycleNotificationModule(
        CycleNotificationModule cycleNotificationModuleParam) {
      // A null module fails here with a NullPointerException rather than later at build time.
      this.cycleNotificationModule = Preconditions.checkNotNull(cycleNotificationModuleParam);
      return this;
    }

    public Builder appModule(AppModule appModuleParam) {
      this.appModule = Preconditions.checkNotNull(appModuleParam);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder referrerModule(ReferrerModule referrerModuleParam) {
      // Null is still rejected here even though the argument is discarded.
      Preconditions.checkNotNull(referrerModuleParam);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder decoderModule(DecoderModule decoderModuleParam) {
      Preconditions.checkNotNull(decoderModuleParam);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder pausedTimeModule(PausedTimeModule pausedTimeModuleParam) {
      Preconditions.checkNotNull(pausedTimeModuleParam);
      return this;
    }

    /**
     * A missing CycleNotificationModule is replaced by a default instance, so only AppModule is
     * mandatory. A missing AppModule makes checkBuilderRequirement throw an IllegalStateException
     * that names that class.
     */
    public CycleNotificationComponent build() {
      if (cycleNotificationModule == null) {
        this.cycleNotificationModule = new CycleNotificationModule();
      }
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new CycleNotificationComponentImpl(cycleNotificationModule, appModule);
    }
  }
}
