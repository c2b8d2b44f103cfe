/*
 * Sets the eight dependencies of a ShowNotificationWorker after the worker has been created. Each
 * dependency comes from its own Provider, which the injector holds from construction.
 * injectMembers asks each provider once for each worker and hands the value to a static setter.
 * The setter writes the worker's field directly. The setters can also be called on their own, so a
 * caller that already holds a value can set one field without going through the providers.
 */
package magic.solutions.foregroundmenu.notification.show;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase;
import magic.solutions.foregroundmenu.notification.NotificationChannelCreator;
import magic.solutions.foregroundmenu.notification.show.big.PrepareBigNotification;
import magic.solutions.foregroundmenu.notification.show.small.PrepareSmallNotification;
import magic.solutions.foregroundmenu.notification.show.universal.PrepareUniversalNotification;
import magic.solutions.foregroundmenu.notification.template_decoder.TemplateDecoder;
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder;

public final class ShowNotificationWorker_MembersInjector implements MembersInjector<ShowNotificationWorker> {
  /**
   * Each field holds a provider rather than a value, so nothing is built until injectMembers runs.
   */
  private final Provider<TemplateDecoder> decoderProvider;

  private final Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider;

  private final Provider<NotificationChannelCreator> notificationChannelCreatorProvider;

  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<FcmTokenPrefsHolder> fcmTokenPrefsHolderProvider;

  private final Provider<PrepareBigNotification> prepareBigNotificationProvider;

  private final Provider<PrepareSmallNotification> prepareSmallNotificationProvider;

  private final Provider<PrepareUniversalNotification> prepareUniversalNotificationProvider;

  /**
   * The parameter order must match create() and the order of the fields. Building the injector
   * does not call any provider.
   */
  public ShowNotificationWorker_MembersInjector(
      Provider<TemplateDecoder> decoderProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<NotificationChannelCreator> notificationChannelCreatorProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<FcmTokenPrefsHolder> fcmTokenPrefsHolderProvider,
      Provider<PrepareBigNotification> prepareBigNotificationProvider,
      Provider<PrepareSmallNotification> prepareSmallNotificationProvider,
      Provider<PrepareUniversalNotification> prepareUniversalNotificationProvider) {
    this.decoderProvider = decoderProvider;
    this.sendAnalyticsDataUseCaseProvider = sendAnalyticsDataUseCaseProvider;
    this.notificationChannelCreatorProvider = notificationChannelCreatorProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.fcmTokenPrefsHolderProvider = fcmTokenPrefsHolderProvider;
    this.prepareBigNotificationProvider = prepareBigNotificationProvider;
    this.prepareSmallNotificationProvider = prepareSmallNotificationProvider;
    this.prepareUniversalNotificationProvider = prepareUniversalNotificationProvider;
  }

  /**
   * A static entry that takes the same providers in the same order as the constructor and returns
   * an injector equivalent to one built directly.
   */
  public static MembersInjector<ShowNotificationWorker> create(
      Provider<TemplateDecoder> decoderProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<NotificationChannelCreator> notificationChannelCreatorProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<FcmTokenPrefsHolder> fcmTokenPrefsHolderProvider,
      Provider<PrepareBigNotification> prepareBigNotificationProvider,
      Provider<PrepareSmallNotification> prepareSmallNotificationProvider,
      Provider<PrepareUniversalNotification> prepareUniversalNotificationProvider) {
    return new ShowNotificationWorker_MembersInjector(decoderProvider, sendAnalyticsDataUseCaseProvider, notificationChannelCreatorProvider, notificationManagerCompatProvider, fcmTokenPrefsHolderProvider, prepareBigNotificationProvider, prepareSmallNotificationProvider, prepareUniversalNotificationProvider);
  }

  /**
   * Each provider's get() runs once for each injected worker, in the order shown. With unscoped
   * bindings, every worker gets its own instances.
   */
  @Override
  public void injectMembers(ShowNotificationWorker instance) {
    // The setters write separate fields, so their order changes nothing in the worker. It only
    // decides which provider builds its value first.
    injectDecoder(instance, decoderProvider.get());
    injectSendAnalyticsDataUseCase(instance, sendAnalyticsDataUseCaseProvider.get());
    injectNotificationChannelCreator(instance, notificationChannelCreatorProvider.get());
    injectNotificationManagerCompat(instance, notificationManagerCompatProvider.get());
    injectFcmTokenPrefsHolder(instance, fcmTokenPrefsHolderProvider.get());
    injectPrepareBigNotification(instance, prepareBigNotificationProvider.get());
    injectPrepareSmallNotification(instance, prepareSmallNotificationProvider.get());
    injectPrepareUniversalNotification(instance, prepareUniversalNotificationProvider.get());
  }

  public static void injectDecoder(ShowNotificationWorker instance,
      TemplateDecoder decoder) {
    // Assigns the field directly, with no null check, so any value passed in is stored as it is.
    instance.decoder = decoder;
  }

  public static void injectSendAnalyticsDataUseCase(ShowNotificationWorker instance,
      SendAnalyticsDataUseCase sendAnalyticsDataUseCase) {
    instance.sendAnalyticsDataUseCase = sendAnalyticsDataUseCase;
  }

  public static void injectNotificationChannelCreator(ShowNotificationWorker instance,
      NotificationChannelCreator notificationChannelCreator) {
    instance.notificationChannelCreator = notificationChannelCreator;
  }

  public static void injectNotificationManagerCompat(ShowNotificationWorker instance,
      NotificationManagerCompat notificationManagerCompat) {
    // Like the other setters, this can be called alone, for example to give a worker a different
    // notification manager without building the other seven dependencies.
    instance.notificationManagerCompat = notificationManagerCompat;
  }

  public static void injectFcmTokenPrefsHolder(ShowNotificationWorker instance,
      FcmTokenPrefsHolder fcmTokenPrefsHolder) {
    instance.fcmTokenPrefsHolder = fcmTokenPrefsHolder;
  }

  /**
   * The three preparers are always set together, so every worker holds all of them whatever kind
   * of notification it later shows.
   */
  public static void injectPrepareBigNotification(ShowNotificationWorker instance,
      PrepareBigNotification prepareBigNotification) {
    instance.prepareBigNotification = prepareBigNotification;
  }

  public static void injectPrepareSmallNotification(ShowNotificationWorker instance,
      PrepareSmallNotification prepareSmallNotification) {
    instance.prepareSmallNotification = prepareSmallNotification;
  }

  public static void injectPrepareUniversalNotification(
      ShowNotificationWorker instance,
      PrepareUniversalNotification prepareUniversalNotification) {
    instance.prepareUniversalNotification = prepareUniversalNotification;
  }
}
