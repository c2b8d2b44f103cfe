/*
 * Fills the five injectable fields of a ForegroundNotificationService that already exists, rather
 * than constructing it. injectMembers pulls one value from each stored provider and writes it
 * through a matching static setter. The setters assign the fields directly, so those fields must
 * be reachable from this package, and the setters can also be called on their own with values
 * already at hand. Providers are queried only when injectMembers runs, and each run asks every
 * provider again.
 */
package magic.solutions.foregroundmenu.service.foreground.presentation;

import dagger.MembersInjector;

import javax.inject.Provider;

import magic.solutions.foregroundmenu.notification.NotificationChannelCreator;
import magic.solutions.foregroundmenu.service.foreground.domain.GetEnabledChannelId;
import magic.solutions.foregroundmenu.service.foreground.layouts.GetScanForegroundLayout;
import magic.solutions.foregroundmenu.service.foreground.layouts.GetFiveIconsForegroundLayout;
import magic.solutions.foregroundmenu.service.foreground.layouts.GetHealthForegroundLayout;

public final class ForegroundNotificationService_MembersInjector implements MembersInjector<ForegroundNotificationService> {
  private final Provider<NotificationChannelCreator> notificationChannelCreatorProvider;

  private final Provider<GetEnabledChannelId> getEnabledChannelIdProvider;

  private final Provider<GetScanForegroundLayout> getScanForegroundLayoutProvider;

  private final Provider<GetFiveIconsForegroundLayout> getFiveIconsForegroundLayoutProvider;

  private final Provider<GetHealthForegroundLayout> getHealthForegroundLayoutProvider;

  /**
   * Only stores the five providers; nothing is resolved here, so a failing provider shows up
   * later, inside injectMembers.
   */
  public ForegroundNotificationService_MembersInjector(
      Provider<NotificationChannelCreator> notificationChannelCreatorProvider,
      Provider<GetEnabledChannelId> getEnabledChannelIdProvider,
      Provider<GetScanForegroundLayout> getScanForegroundLayoutProvider,
      Provider<GetFiveIconsForegroundLayout> getFiveIconsForegroundLayoutProvider,
      Provider<GetHealthForegroundLayout> getHealthForegroundLayoutProvider) {
    this.notificationChannelCreatorProvider = notificationChannelCreatorProvider;
    this.getEnabledChannelIdProvider = getEnabledChannelIdProvider;
    this.getScanForegroundLayoutProvider = getScanForegroundLayoutProvider;
    this.getFiveIconsForegroundLayoutProvider = getFiveIconsForegroundLayoutProvider;
    this.getHealthForegroundLayoutProvider = getHealthForegroundLayoutProvider;
  }

  /**
   * Returns the injector as the MembersInjector interface, so callers depend only on
   * injectMembers.
   */
  public static MembersInjector<ForegroundNotificationService> create(
      Provider<NotificationChannelCreator> notificationChannelCreatorProvider,
      Provider<GetEnabledChannelId> getEnabledChannelIdProvider,
      Provider<GetScanForegroundLayout> getScanForegroundLayoutProvider,
      Provider<GetFiveIconsForegroundLayout> getFiveIconsForegroundLayoutProvider,
      Provider<GetHealthForegroundLayout> getHealthForegroundLayoutProvider) {
    return new ForegroundNotificationService_MembersInjector(notificationChannelCreatorProvider, getEnabledChannelIdProvider, getScanForegroundLayoutProvider, getFiveIconsForegroundLayoutProvider, getHealthForegroundLayoutProvider);
  }

  @Override
  public void injectMembers(ForegroundNotificationService instance) {
    // Fields are set in a fixed order: channel creator, enabled channel id lookup, then the scan,
    // five-icons and health layouts; if a provider throws partway, the fields before it are
    // already set and the rest keep their old values.
    injectNotificationChannelCreator(instance, notificationChannelCreatorProvider.get());
    injectGetEnabledChannelId(instance, getEnabledChannelIdProvider.get());
    injectGetScanForegroundLayout(instance, getScanForegroundLayoutProvider.get());
    injectGetFiveIconsForegroundLayout(instance, getFiveIconsForegroundLayoutProvider.get());
    injectGetHealthForegroundLayout(instance, getHealthForegroundLayoutProvider.get());
  }

  /**
   * Plain field write with no null check; a null argument leaves the service holding null.
   */
  public static void injectNotificationChannelCreator(ForegroundNotificationService instance,
      NotificationChannelCreator notificationChannelCreator) {
    instance.notificationChannelCreator = notificationChannelCreator;
  }

  public static void injectGetEnabledChannelId(ForegroundNotificationService instance,
      GetEnabledChannelId getEnabledChannelId) {
    instance.getEnabledChannelId = getEnabledChannelId;
  }

  public static void injectGetScanForegroundLayout(ForegroundNotificationService instance,
      GetScanForegroundLayout getScanForegroundLayout) {
    instance.getScanForegroundLayout = getScanForegroundLayout;
  }

  public static void injectGetFiveIconsForegroundLayout(ForegroundNotificationService instance,
      GetFiveIconsForegroundLayout getFiveIconsForegroundLayout) {
    instance.getFiveIconsForegroundLayout = getFiveIconsForegroundLayout;
  }

  /**
   * Last field written by injectMembers; like the others it overwrites any value already in the
   * field.
   */
  public static void injectGetHealthForegroundLayout(ForegroundNotificationService instance,
      GetHealthForegroundLayout getHealthForegroundLayout) {
    instance.getHealthForegroundLayout = getHealthForegroundLayout;
  }
}
