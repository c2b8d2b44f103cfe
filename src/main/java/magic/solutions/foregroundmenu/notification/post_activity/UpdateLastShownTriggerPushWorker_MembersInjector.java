/*
 * Gives an UpdateLastShownTriggerPushWorker that already exists its
 * TemplatesShowCountLocalStorage. injectMembers asks the provider held since construction for one
 * storage and passes it to the static setter, which writes the worker's field directly.
 */
package magic.solutions.foregroundmenu.notification.post_activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.sources.triggers.data.storage.TemplatesShowCountLocalStorage;

public final class UpdateLastShownTriggerPushWorker_MembersInjector implements MembersInjector<UpdateLastShownTriggerPushWorker> {
  private final Provider<TemplatesShowCountLocalStorage> templatesShowCountLocalStorageProvider;

  public UpdateLastShownTriggerPushWorker_MembersInjector(
      Provider<TemplatesShowCountLocalStorage> templatesShowCountLocalStorageProvider) {
    this.templatesShowCountLocalStorageProvider = templatesShowCountLocalStorageProvider;
  }

  public static MembersInjector<UpdateLastShownTriggerPushWorker> create(
      Provider<TemplatesShowCountLocalStorage> templatesShowCountLocalStorageProvider) {
    return new UpdateLastShownTriggerPushWorker_MembersInjector(templatesShowCountLocalStorageProvider);
  }

  @Override
  public void injectMembers(UpdateLastShownTriggerPushWorker instance) {
    // Calls get() once for each worker injected, so whether two workers share one storage depends
    // on how the provider is scoped.
    injectTemplatesShowCountLocalStorage(instance, templatesShowCountLocalStorageProvider.get());
  }

  public static void injectTemplatesShowCountLocalStorage(
      UpdateLastShownTriggerPushWorker instance,
      TemplatesShowCountLocalStorage templatesShowCountLocalStorage) {
    // Writes the field directly, so the field must stay visible to this class, and the worker can
    // read it only after injection.
    instance.templatesShowCountLocalStorage = templatesShowCountLocalStorage;
  }
}
