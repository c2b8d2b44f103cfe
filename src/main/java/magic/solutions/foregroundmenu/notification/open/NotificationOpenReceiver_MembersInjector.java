/*
 * Fills the seven injected fields of NotificationOpenReceiver from Dagger providers. create and
 * the constructor take one provider per field and keep it. Each injectMembers call asks every
 * provider once and writes the results straight into the activity's fields through the static
 * inject methods. Each of these methods can also be called on its own to set a single field.
 * Whether a provider hands back a shared or a fresh object depends on how it is bound.
 */
package magic.solutions.foregroundmenu.notification.open;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import magic.solutions.foregroundmenu.app.di.CoroutineIOScope;
import magic.solutions.foregroundmenu.analytics.domain.usecase.SendAnalyticsDataUseCase;
import magic.solutions.foregroundmenu.constraint.progressive.ProgressiveConstraint;
import magic.solutions.foregroundmenu.in_app_activity.presentation.InAppTracker;
import magic.solutions.foregroundmenu.util.FcmTokenPrefsHolder;

public final class NotificationOpenReceiver_MembersInjector implements MembersInjector<NotificationOpenReceiver> {
  /**
   * Each provider is kept for the injector's lifetime and is queried again on every injectMembers
   * call.
   */
  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider;

  private final Provider<ProgressiveConstraint> progressiveConstraintProvider;

  private final Provider<CoroutineScope> coroutineIOScopeProvider;

  private final Provider<FcmTokenPrefsHolder> fcmTokenPrefsHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<InAppTracker> inAppTrackerProvider;

  /**
   * Arguments follow the order of the Provider parameters, which puts progressiveConstraint before
   * coroutineIOScope. This differs from the order in which the activity declares those fields.
   */
  public NotificationOpenReceiver_MembersInjector(
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<ProgressiveConstraint> progressiveConstraintProvider,
      Provider<CoroutineScope> coroutineIOScopeProvider,
      Provider<FcmTokenPrefsHolder> fcmTokenPrefsHolderProvider, Provider<Gson> gsonProvider,
      Provider<InAppTracker> inAppTrackerProvider) {
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.sendAnalyticsDataUseCaseProvider = sendAnalyticsDataUseCaseProvider;
    this.progressiveConstraintProvider = progressiveConstraintProvider;
    this.coroutineIOScopeProvider = coroutineIOScopeProvider;
    this.fcmTokenPrefsHolderProvider = fcmTokenPrefsHolderProvider;
    this.gsonProvider = gsonProvider;
    this.inAppTrackerProvider = inAppTrackerProvider;
  }

  public static MembersInjector<NotificationOpenReceiver> create(
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<ProgressiveConstraint> progressiveConstraintProvider,
      Provider<CoroutineScope> coroutineIOScopeProvider,
      Provider<FcmTokenPrefsHolder> fcmTokenPrefsHolderProvider,
      Provider<Gson> gsonProvider, Provider<InAppTracker> inAppTrackerProvider) {
    // The arguments must stay in the same order as the constructor's parameters. Their distinct
    // Provider types make a swap fail to compile.
    return new NotificationOpenReceiver_MembersInjector(notificationManagerCompatProvider, sendAnalyticsDataUseCaseProvider, progressiveConstraintProvider, coroutineIOScopeProvider, fcmTokenPrefsHolderProvider, gsonProvider, inAppTrackerProvider);
  }

  @Override
  public void injectMembers(NotificationOpenReceiver instance) {
    // The fields are set in the constructor's order, one provider call each. A provider that
    // throws leaves the fields after it unset.
    injectNotificationManagerCompat(instance, notificationManagerCompatProvider.get());
    injectSendAnalyticsDataUseCase(instance, sendAnalyticsDataUseCaseProvider.get());
    injectProgressiveConstraint(instance, progressiveConstraintProvider.get());
    injectCoroutineIOScope(instance, coroutineIOScopeProvider.get());
    injectFcmTokenPrefsHolder(instance, fcmTokenPrefsHolderProvider.get());
    injectGson(instance, gsonProvider.get());
    injectInAppTracker(instance, inAppTrackerProvider.get());
  }

  public static void injectNotificationManagerCompat(
      NotificationOpenReceiver instance,
      NotificationManagerCompat notificationManagerCompat) {
    instance.notificationManagerCompat = notificationManagerCompat;
  }

  public static void injectSendAnalyticsDataUseCase(NotificationOpenReceiver instance,
      SendAnalyticsDataUseCase sendAnalyticsDataUseCase) {
    instance.sendAnalyticsDataUseCase = sendAnalyticsDataUseCase;
  }

  public static void injectProgressiveConstraint(NotificationOpenReceiver instance,
      ProgressiveConstraint progressiveConstraint) {
    instance.progressiveConstraint = progressiveConstraint;
  }

  /**
   * The qualifier marks this scope as the one bound under CoroutineIOScope, matching the qualifier
   * on the activity's field.
   */
  @CoroutineIOScope
  public static void injectCoroutineIOScope(NotificationOpenReceiver instance,
      CoroutineScope coroutineIOScope) {
    instance.coroutineIOScope = coroutineIOScope;
  }

  public static void injectFcmTokenPrefsHolder(NotificationOpenReceiver instance,
      FcmTokenPrefsHolder fcmTokenPrefsHolder) {
    instance.fcmTokenPrefsHolder = fcmTokenPrefsHolder;
  }

  public static void injectGson(NotificationOpenReceiver instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectInAppTracker(NotificationOpenReceiver instance,
      InAppTracker inAppTracker) {
    instance.inAppTracker = inAppTracker;
  }
}
