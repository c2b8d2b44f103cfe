/*
 * Wraps the module's repository provider method so it can serve both as a lazy Factory and as a
 * plain static call. The factory form holds the module plus Context and Gson providers. On each
 * get() it resolves both providers and delegates to the static provideCycleNotificationRepository.
 * The component in this package calls that static method directly.
 */
package magic.solutions.foregroundmenu.notification.sources.cycle.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.sources.cycle.data.repository.CycleNotificationRepository;

public final class CycleNotificationModule_ProvideCycleNotificationRepositoryFactory implements Factory<CycleNotificationRepository> {
  private final CycleNotificationModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public CycleNotificationModule_ProvideCycleNotificationRepositoryFactory(
      CycleNotificationModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CycleNotificationRepository get() {
    return provideCycleNotificationRepository(module, contextProvider.get(), gsonProvider.get());
  }

  public static CycleNotificationModule_ProvideCycleNotificationRepositoryFactory create(
      CycleNotificationModule module, Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new CycleNotificationModule_ProvideCycleNotificationRepositoryFactory(module, contextProvider, gsonProvider);
  }

  public static CycleNotificationRepository provideCycleNotificationRepository(
      CycleNotificationModule instance, Context context, Gson gson) {
    // A null return from the module's method raises a NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideCycleNotificationRepository(context, gson));
  }
}
