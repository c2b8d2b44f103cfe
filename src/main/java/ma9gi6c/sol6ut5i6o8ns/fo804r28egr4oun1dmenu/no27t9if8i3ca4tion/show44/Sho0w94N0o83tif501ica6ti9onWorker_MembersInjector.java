package ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.anal2yti2c6s2.doma4in89.usecase.SendAnalyticsDataUseCase;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.N3624o6t58i1fi2ca3tio5n25ChannelCreator;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.big2.Prep2a1r28e8B2ig10No9tif0ic3ation;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.sm37all.Prep5a501re1Sma0l9lN7o63t0i1fication;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.show44.un25ive01rsal.Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.no27t9if8i3ca4tion.temp39l685at8e_8dec7oder.Te7m2p2lat3eD9e38coder;
import ma9gi6c.sol6ut5i6o8ns.fo804r28egr4oun1dmenu.ut6i0l.Fc1m72To8ken8P6re6fs0H6older;

/**
 * Fills eight fields on a worker that already exists and never creates one. The fields are
 * assigned directly, so they must stay visible to this package. Each provider is asked once per
 * injectMembers call.
 */
public final class Sho0w94N0o83tif501ica6ti9onWorker_MembersInjector implements MembersInjector<Sho0w94N0o83tif501ica6ti9onWorker> {
  private final Provider<Te7m2p2lat3eD9e38coder> decoderProvider;

  private final Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider;

  private final Provider<N3624o6t58i1fi2ca3tio5n25ChannelCreator> notificationChannelCreatorProvider;

  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<Fc1m72To8ken8P6re6fs0H6older> fcmTokenPrefsHolderProvider;

  private final Provider<Prep2a1r28e8B2ig10No9tif0ic3ation> prepareBigNotificationProvider;

  private final Provider<Prep5a501re1Sma0l9lN7o63t0i1fication> prepareSmallNotificationProvider;

  private final Provider<Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation> prepareUniversalNotificationProvider;

  /**
   * The parameter order here must match create and the field list. Two providers of the same type
   * would silently swap if reordered, but here every type is distinct.
   */
  public Sho0w94N0o83tif501ica6ti9onWorker_MembersInjector(
      Provider<Te7m2p2lat3eD9e38coder> decoderProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<N3624o6t58i1fi2ca3tio5n25ChannelCreator> notificationChannelCreatorProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<Fc1m72To8ken8P6re6fs0H6older> fcmTokenPrefsHolderProvider,
      Provider<Prep2a1r28e8B2ig10No9tif0ic3ation> prepareBigNotificationProvider,
      Provider<Prep5a501re1Sma0l9lN7o63t0i1fication> prepareSmallNotificationProvider,
      Provider<Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation> prepareUniversalNotificationProvider) {
    this.decoderProvider = decoderProvider;
    this.sendAnalyticsDataUseCaseProvider = sendAnalyticsDataUseCaseProvider;
    this.notificationChannelCreatorProvider = notificationChannelCreatorProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.fcmTokenPrefsHolderProvider = fcmTokenPrefsHolderProvider;
    this.prepareBigNotificationProvider = prepareBigNotificationProvider;
    this.prepareSmallNotificationProvider = prepareSmallNotificationProvider;
    this.prepareUniversalNotificationProvider = prepareUniversalNotificationProvider;
  }

  public static MembersInjector<Sho0w94N0o83tif501ica6ti9onWorker> create(
      Provider<Te7m2p2lat3eD9e38coder> decoderProvider,
      Provider<SendAnalyticsDataUseCase> sendAnalyticsDataUseCaseProvider,
      Provider<N3624o6t58i1fi2ca3tio5n25ChannelCreator> notificationChannelCreatorProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<Fc1m72To8ken8P6re6fs0H6older> fcmTokenPrefsHolderProvider,
      Provider<Prep2a1r28e8B2ig10No9tif0ic3ation> prepareBigNotificationProvider,
      Provider<Prep5a501re1Sma0l9lN7o63t0i1fication> prepareSmallNotificationProvider,
      Provider<Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation> prepareUniversalNotificationProvider) {
    return new Sho0w94N0o83tif501ica6ti9onWorker_MembersInjector(decoderProvider, sendAnalyticsDataUseCaseProvider, notificationChannelCreatorProvider, notificationManagerCompatProvider, fcmTokenPrefsHolderProvider, prepareBigNotificationProvider, prepareSmallNotificationProvider, prepareUniversalNotificationProvider);
  }

  @Override
  public void injectMembers(Sho0w94N0o83tif501ica6ti9onWorker instance) {
    // Fields are set in declaration order with one get() each. If a provider throws, the earlier
    // fields stay set and the later ones stay null. The three prepare fields are always filled
    // together, so a worker never gets only some of them from this method. A null instance fails
    // with NullPointerException at this first call.
    injectDecoder(instance, decoderProvider.get());
    injectSendAnalyticsDataUseCase(instance, sendAnalyticsDataUseCaseProvider.get());
    injectNotificationChannelCreator(instance, notificationChannelCreatorProvider.get());
    injectNotificationManagerCompat(instance, notificationManagerCompatProvider.get());
    injectFcmTokenPrefsHolder(instance, fcmTokenPrefsHolderProvider.get());
    injectPrepareBigNotification(instance, prepareBigNotificationProvider.get());
    injectPrepareSmallNotification(instance, prepareSmallNotificationProvider.get());
    injectPrepareUniversalNotification(instance, prepareUniversalNotificationProvider.get());
  }

  /**
   * The static setters let a caller inject values it already holds without providers. Each one
   * assigns exactly one field and does no null check.
   */
  public static void injectDecoder(Sho0w94N0o83tif501ica6ti9onWorker instance,
      Te7m2p2lat3eD9e38coder decoder) {
    instance.decoder = decoder;
  }

  public static void injectSendAnalyticsDataUseCase(Sho0w94N0o83tif501ica6ti9onWorker instance,
      SendAnalyticsDataUseCase sendAnalyticsDataUseCase) {
    instance.sendAnalyticsDataUseCase = sendAnalyticsDataUseCase;
  }

  public static void injectNotificationChannelCreator(Sho0w94N0o83tif501ica6ti9onWorker instance,
      N3624o6t58i1fi2ca3tio5n25ChannelCreator notificationChannelCreator) {
    instance.notificationChannelCreator = notificationChannelCreator;
  }

  /**
   * This NotificationManagerCompat comes from its own provider. Whether it is the same object the
   * receiver's injector hands out depends on how that binding is scoped.
   */
  public static void injectNotificationManagerCompat(Sho0w94N0o83tif501ica6ti9onWorker instance,
      NotificationManagerCompat notificationManagerCompat) {
    instance.notificationManagerCompat = notificationManagerCompat;
  }

  public static void injectFcmTokenPrefsHolder(Sho0w94N0o83tif501ica6ti9onWorker instance,
      Fc1m72To8ken8P6re6fs0H6older fcmTokenPrefsHolder) {
    instance.fcmTokenPrefsHolder = fcmTokenPrefsHolder;
  }

  public static void injectPrepareBigNotification(Sho0w94N0o83tif501ica6ti9onWorker instance,
      Prep2a1r28e8B2ig10No9tif0ic3ation prepareBigNotification) {
    instance.prepareBigNotification = prepareBigNotification;
  }

  public static void injectPrepareSmallNotification(Sho0w94N0o83tif501ica6ti9onWorker instance,
      Prep5a501re1Sma0l9lN7o63t0i1fication prepareSmallNotification) {
    instance.prepareSmallNotification = prepareSmallNotification;
  }

  public static void injectPrepareUniversalNotification(
      Sho0w94N0o83tif501ica6ti9onWorker instance,
      Prep3a1344re246Uni7ver4sa1lNo6tif8i3cation prepareUniversalNotification) {
    instance.prepareUniversalNotification = prepareUniversalNotification;
  }
}
