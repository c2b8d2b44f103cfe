package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.ope5n2;

import androidx.core.app.NotificationManagerCompat;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

import kotlinx.coroutines.CoroutineScope;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.a1pp.di.CoroutineIOScope;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.con78st1r3a2int.pro0gre41ss5i1ve.Pro0g2re988ssi844v4eCo3nstraint;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.in6_6a9pp6_ac8t4ivi6ty.pr0e5se9n3tat8i5on.In9App49T16r2acker;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older;

/**
 * Sets the dependency fields of a receiver that already exists and never creates one itself. Each
 * field is assigned directly, so every one must stay visible to this package; making one private
 * stops this class from compiling.
 */
public final class Not6ifi6c8at3io84n0Op03en3Re7c8eiver_MembersInjector implements MembersInjector<Not6ifi6c8at3io84n0Op03en3Re7c8eiver> {
  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider;

  private final Provider<Pro0g2re988ssi844v4eCo3nstraint> progressiveConstraintProvider;

  private final Provider<CoroutineScope> coroutineIOScopeProvider;

  private final Provider<Fc1m72To8ken8P6re6fs0H6older> fcmTokenPrefsHolderProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<In9App49T16r2acker> inAppTrackerProvider;

  /**
   * Providers are kept instead of values so each injectMembers call asks for them again. Whether
   * that gives a new object or a shared one depends on how each binding is scoped.
   */
  public Not6ifi6c8at3io84n0Op03en3Re7c8eiver_MembersInjector(
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<Pro0g2re988ssi844v4eCo3nstraint> progressiveConstraintProvider,
      Provider<CoroutineScope> coroutineIOScopeProvider,
      Provider<Fc1m72To8ken8P6re6fs0H6older> fcmTokenPrefsHolderProvider, Provider<Gson> gsonProvider,
      Provider<In9App49T16r2acker> inAppTrackerProvider) {
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.sendAnalyticsDataUseCaseProvider = sendAnalyticsDataUseCaseProvider;
    this.progressiveConstraintProvider = progressiveConstraintProvider;
    this.coroutineIOScopeProvider = coroutineIOScopeProvider;
    this.fcmTokenPrefsHolderProvider = fcmTokenPrefsHolderProvider;
    this.gsonProvider = gsonProvider;
    this.inAppTrackerProvider = inAppTrackerProvider;
  }

  /**
   * Same result as calling the constructor with the same providers in the same order.
   */
  public static MembersInjector<Not6ifi6c8at3io84n0Op03en3Re7c8eiver> create(
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<Pro0g2re988ssi844v4eCo3nstraint> progressiveConstraintProvider,
      Provider<CoroutineScope> coroutineIOScopeProvider,
      Provider<Fc1m72To8ken8P6re6fs0H6older> fcmTokenPrefsHolderProvider,
      Provider<Gson> gsonProvider, Provider<In9App49T16r2acker> inAppTrackerProvider) {
    return new Not6ifi6c8at3io84n0Op03en3Re7c8eiver_MembersInjector(notificationManagerCompatProvider, sendAnalyticsDataUseCaseProvider, progressiveConstraintProvider, coroutineIOScopeProvider, fcmTokenPrefsHolderProvider, gsonProvider, inAppTrackerProvider);
  }

  @Override
  public void injectMembers(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance) {
    // The providers are read in declaration order, with one get() per field. If a get() throws,
    // the fields set before it stay set and the later ones stay unset. A null instance throws
    // NullPointerException at the first assignment.
    injectNotificationManagerCompat(instance, notificationManagerCompatProvider.get());
    injectSendAnalyticsDataUseCase(instance, sendAnalyticsDataUseCaseProvider.get());
    injectProgressiveConstraint(instance, progressiveConstraintProvider.get());
    injectCoroutineIOScope(instance, coroutineIOScopeProvider.get());
    injectFcmTokenPrefsHolder(instance, fcmTokenPrefsHolderProvider.get());
    injectGson(instance, gsonProvider.get());
    injectInAppTracker(instance, inAppTrackerProvider.get());
  }

  /**
   * The static setters let a caller that already holds the values inject them without providers. A
   * null value is stored as it is, with no check.
   */
  public static void injectNotificationManagerCompat(
      Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance,
      NotificationManagerCompat notificationManagerCompat) {
    instance.notificationManagerCompat = notificationManagerCompat;
  }

  public static void injectSendAnalyticsDataUseCase(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance,
      SendAnalyticsDataUseCase sendAnalyticsDataUseCase) {
    instance.sendAnalyticsDataUseCase = sendAnalyticsDataUseCase;
  }

  public static void injectProgressiveConstraint(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance,
      Pro0g2re988ssi844v4eCo3nstraint progressiveConstraint) {
    instance.progressiveConstraint = progressiveConstraint;
  }

  @CoroutineIOScope
  public static void injectCoroutineIOScope(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance,
      CoroutineScope coroutineIOScope) {
    instance.coroutineIOScope = coroutineIOScope;
  }

  public static void injectFcmTokenPrefsHolder(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance,
      Fc1m72To8ken8P6re6fs0H6older fcmTokenPrefsHolder) {
    instance.fcmTokenPrefsHolder = fcmTokenPrefsHolder;
  }

  public static void injectGson(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectInAppTracker(Not6ifi6c8at3io84n0Op03en3Re7c8eiver instance,
      In9App49T16r2acker inAppTracker) {
    instance.inAppTracker = inAppTracker;
  }
}
