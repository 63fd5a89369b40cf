package app.screens2;

import app.data.Lazies;
import app.data.LazySupplier;
import app.data.Result2;
import app.screens.AppContext;
import app.screens.BaseScreen;

/**
 * Lazy factory that builds one screen instance for a fixed screen name, looked up in appContext of
 * the holding factory.
 */
public final class ScreenProvider implements LazySupplier {
    public final CustomScreenFactory screenHolder;
    public final String screenName;
    /**
     * Every call builds a new screen; memoize() wraps this supplier so that only one instance is
     * created.
     */
    @Override public final Object get() {
        final CustomScreenFactory factory = screenHolder;
        final String name = screenName;
        final AppContext appContext = factory.appContext;
        BaseScreen screen;
        // Names are matched exactly and are case sensitive, and each must equal the key used by
        // callers.
        switch (name) {
            case "EvConnectorTypeListScreen":
                screen = new MobileEvConnectorTypeListScreen(appContext);
                break;
            case "UserLoginScreen":
                screen = new MobileUserLoginScreen(appContext);
                break;
            case "GarlaRoCanBeBetterScreen":
                screen = new MobileGarlaRoCanBeBetterScreen(appContext);
                break;
            case "DeletePlacesScreen":
                screen = new MobileDeletePlacesScreen(appContext);
                break;
            case "LocationPreviewScreen":
                screen = new MobileLocationPreviewScreen(appContext);
                break;
            case "SubscriptionPurchaseTransactionInProgressScreen":
                screen = new MobileSubscriptionPurchaseTransactionInProgressScreen(appContext);
                break;
            case "PreparingAppForMapsScreen":
                screen = new MobilePreparingAppForMapsScreen(appContext);
                break;
            case "AuthorizationChoiceScreen":
                screen = new MobileAuthorizationChoiceScreen(appContext);
                break;
            case "SubscriptionEndedScreen":
                screen = new MobileSubscriptionEndedScreen(appContext);
                break;
            case "AlreadySubscriberScreen":
                screen = new MobileAlreadySubscriberScreen(appContext);
                break;
            case "InformationSharingConsentResultScreen":
                screen = new MobileInformationSharingConsentResultScreen(appContext);
                break;
            case "SplashScreen":
                screen = new MobileSplashScreen(appContext);
                break;
            case "AboutScreen":
                screen = new MobileAboutScreen(appContext);
                break;
            case "TomTomServicesScreen":
                // This name maps to a fragment class, not a Mobile-prefixed screen.
                screen = new TomTomServicesScreenFragment(appContext);
                break;
            case "PreviousMapsScreen":
                screen = new MobilePreviousMapsScreen(appContext);
                break;
            case "SubscriptionRestoredSuccessfullyScreen":
                screen = new MobileSubscriptionRestoredSuccessfullyScreen(appContext);
                break;
            case "HomeScreen":
                screen = new MobileHomeScreen(appContext);
                break;
            case "FailAndRetryScreen":
                screen = new MobileFailAndRetryScreen(appContext);
                break;
            case "GuidedTourScreen":
                screen = new MobileGuidedTourScreen(appContext);
                break;
            case "MapMigrationScreen":
                screen = new MobileMapMigrationScreen(appContext);
                break;
            case "DownloadYourMapScreen":
                screen = new MobileDownloadYourMapScreen(appContext);
                break;
            case "ActiveSubscriptionScreen":
                screen = new MobileActiveSubscriptionScreen(appContext);
                break;
            case "NoInternetAutoDismissScreen":
                screen = new MobileNoInternetAutoDismissScreen(appContext);
                break;
            case "UnknownAddressScreen":
                screen = new MobileUnknownAddressScreen(appContext);
                break;
            case "CannotLoadSubscriptionScreen":
                screen = new MobileCannotLoadSubscriptionScreen(appContext);
                break;
            case "AppResourceContentDownloadProgressScreen":
                screen = new MobileAppResourceContentDownloadProgressScreen(appContext);
                break;
            case "AppOutdatedScreen":
                screen = new MobileAppOutdatedScreen(appContext);
                break;
            case "MivaRaScreen":
                screen = new MobileMivaRaScreen(appContext);
                break;
            case "CountrySelectionScreen":
                screen = new MobileCountrySelectionScreen(appContext);
                break;
            case "VehicleProfileChargerScreen":
                screen = new MobileVehicleProfileChargerScreen(appContext);
                break;
            case "CertificationsScreen":
                screen = new MobileCertificationsScreen(appContext);
                break;
            case "InformationSharingLearnMoreDetailsScreen":
                screen = new MobileInformationSharingLearnMoreDetailsScreen(appContext);
                break;
            case "SearchProviderDetailScreen":
                screen = new MobileSearchProviderDetailScreen(appContext);
                break;
            case "ThirtyDaysFreeScreen":
                screen = new MobileThirtyDaysFreeScreen(appContext);
                break;
            case "CameraDataUsagePolicyScreen":
                screen = new MobileCameraDataUsagePolicyScreen(appContext);
                break;
            case "UserRegistrationScreen":
                // User registration is served by the account creation screen.
                screen = new AccountCreationScreen(appContext);
                break;
            case "GarlaRoGreatScreen":
                screen = new MobileGarlaRoGreatScreen(appContext);
                break;
            case "GarlaRoScreen":
                screen = new MobileGarlaRoScreen(appContext);
                break;
            case "FuelTypeListScreen":
                screen = new MobileFuelTypeListScreen(appContext);
                break;
            case "NavigateToPhotoScreen":
                screen = new MobileNavigateToPhotoScreen(appContext);
                break;
            case "VisionPositionSettingScreen":
                // The name differs from the class: this builds the vision position settings page.
                screen = new VisionPositionSettingPage(appContext);
                break;
            case "InformationSharingLearnMoreScreen":
                screen = new MobileInformationSharingLearnMoreScreen(appContext);
                break;
            case "LocationSelectionScreen":
                screen = new MobileLocationSelectionScreen(appContext);
                break;
            case "SearchScreen":
                screen = new MobileSearchScreen(appContext);
                break;
            case "PasswordRecoveryScreen":
                // The password recovery controller serves as the screen for this name.
                screen = new PasswordRecoveryController(appContext);
                break;
            case "VehicleProfileScreen":
                screen = new MobileVehicleProfileScreen(appContext);
                break;
            case "SuggestedMapsAndVoiceScreen":
                screen = new MobileSuggestedMapsAndVoiceScreen(appContext);
                break;
            case "VoiceContentDownloadProgressScreen":
                screen = new MobileVoiceContentDownloadProgressScreen(appContext);
                break;
            case "WhatsNewScreen":
                screen = new MobileWhatsNewScreen(appContext);
                break;
            case "InformationSharingConsentScreen":
                screen = new MobileInformationSharingConsentScreen(appContext);
                break;
            case "MyPlacesScreen":
                screen = new MobileMyPlacesScreen(appContext);
                break;
            case "TrialForfeitScreen":
                screen = new MobileTrialForfeitScreen(appContext);
                break;
            case "SubscriptionEndingScreen":
                screen = new MobileSubscriptionEndingScreen(appContext);
                break;
            case "SubscriptionPurchaseScreen":
                screen = new MobileSubscriptionPurchaseScreen(appContext);
                break;
            case "SubscriptionMigratedScreen":
                screen = new MobileSubscriptionMigratedScreen(appContext);
                break;
            case "VoiceSelectionScreen":
                screen = new MobileVoiceSelectionScreen(appContext);
                break;
            case "ContentSelectionScreen":
                screen = new MobileContentSelectionScreen(appContext);
                break;
            case "AutomotiveStandardsAboutScreen":
                screen = new MobileAutomotiveStandardsAboutScreen(appContext);
                break;
            case "SubscriptionForfeitScreen":
                screen = new MobileSubscriptionForfeitScreen(appContext);
                break;
            case "NoInternetConnectionDuringUpdateScreen":
                // This update-time no-internet name is served by NoInternetScreen2.
                screen = new NoInternetScreen2(appContext);
                break;
            case "EngineCompositionListScreen":
                screen = new MobileEngineCompositionListScreen(appContext);
                break;
            case "SubscriptionRestoredPurchaseScreen":
                screen = new MobileSubscriptionRestoredPurchaseScreen(appContext);
                break;
            case "PaywallScreen":
                screen = new MobilePaywallScreen(appContext);
                break;
            case "LegalNoticeScreen":
                screen = new MobileLegalNoticeScreen(appContext);
                break;
            case "TomTomShopScreen":
                screen = new MobileTomTomShopScreen(appContext);
                break;
            case "CopyrightScreen":
                screen = new MobileCopyrightScreen(appContext);
                break;
            case "WelcomeScreen":
                screen = new MobileWelcomeScreen(appContext);
                break;
            case "WaitScreen":
                screen = new MobileWaitScreen(appContext);
                break;
            case "SuitableChargingConnectorScreen":
                screen = new MobileSuitableChargingConnectorScreen(appContext);
                break;
            case "PermissionRequestScreen":
                screen = new MobilePermissionRequestScreen(appContext);
                break;
            case "AppResourceContentUpdateProgressScreen":
                screen = new MobileAppResourceContentUpdateProgressScreen(appContext);
                break;
            case "ExperimentalFeaturesScreen":
                screen = new MobileExperimentalFeaturesScreen(appContext);
                break;
            case "FailScreen":
                screen = new MobileFailScreen(appContext);
                break;
            // An unknown name yields null, which is then wrapped in the result, so a typo fails
            // only when the result is read.
            default:
                screen = null;
                break;
        }
        // The result wraps whatever the switch produced, including null for an unmatched name.
        return Result2.of(screen);
    }

    public ScreenProvider(final CustomScreenFactory screenHolder, final String screenName) {
        this.screenHolder = screenHolder;
        this.screenName = screenName;
    }

    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
