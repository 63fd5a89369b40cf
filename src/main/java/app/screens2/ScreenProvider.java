/*
 * Lazily builds the screen object for one screen name. The CustomScreenFactory and the name are
 * fixed when the object is constructed. get reads the factory's AppContext, matches the name
 * against a fixed string switch, and builds the matching screen with that context. It returns the
 * screen wrapped in a Result2, which is empty for an unknown name. Each get call builds a new
 * screen. memoize hands this supplier to Lazies.memoize.
 */
package app.screens2;

import app.data.Lazies;
import app.data.LazySupplier;
import app.data.Result2;
import app.screens.AppContext;
import app.screens.BaseScreen;
import app.nav.core.screens2.VehicleProfileScreen2;
import app.screens.DeletePlacesController;
import app.screens.LocationSelectionPopupScreen;
import app.screens.SearchScreenImpl;
import app.screens.VehicleProfileEngineScreen;

public final class ScreenProvider implements LazySupplier {
    /**
     * Used only for its appContext field, which get reads again on every call.
     */
    public final CustomScreenFactory screenHolder;
    /**
     * Matched exactly and case-sensitively: "homeScreen" matches no case and gives an empty
     * result. A null name throws NullPointerException at the switch, because a Java string switch
     * calls hashCode.
     */
    public final String screenName;
    @Override public final Object get() {
        final CustomScreenFactory factory = screenHolder;
        final String name = screenName;
        // Every screen gets this one context and no other constructor argument.
        final AppContext appContext = factory.appContext;
        BaseScreen screen;
        // Case labels are the requested names, and the classes built often have different names.
        // Check the target class before changing or reusing a label.
        switch (name) {
            case "EvConnectorTypeListScreen":
                screen = new EvConnectorListScreen(appContext);
                break;
            case "UserLoginScreen":
                screen = new LoginScreen(appContext);
                break;
            // "GarlaRoCanBeBetterScreen" builds GarlaRoScreen2, "GarlaRoScreen" builds
            // GarlaRoScreenImpl and "GarlaRoGreatScreen" builds GarlaRoGreatController. These are
            // three distinct classes for three names.
            case "GarlaRoCanBeBetterScreen":
                screen = new GarlaRoScreen2(appContext);
                break;
            case "DeletePlacesScreen":
                // Imported from app.screens rather than this package.
                // LocationSelectionPopupScreen, SearchScreenImpl and VehicleProfileEngineScreen
                // are too, and VehicleProfileScreen2 comes from app.nav.core.screens2.
                screen = new DeletePlacesController(appContext);
                break;
            case "LocationPreviewScreen":
                screen = new LocationPreviewScreen2(appContext);
                break;
            case "SubscriptionPurchaseTransactionInProgressScreen":
                screen = new SubscriptionTransactionInProgressScreenImpl(appContext);
                break;
            case "PreparingAppForMapsScreen":
                screen = new PreparingMapsScreen(appContext);
                break;
            case "AuthorizationChoiceScreen":
                screen = new StartupAuthorizationScreen(appContext);
                break;
            case "SubscriptionEndedScreen":
                // A name ending in Screen can build a dialog class. SubscriptionEndingScreen and
                // AppOutdatedScreen do the same, and all of these must be BaseScreen subtypes to
                // be assigned here.
                screen = new SubscriptionEndedDialog(appContext);
                break;
            case "AlreadySubscriberScreen":
                screen = new AlreadySubscriberScreenImpl(appContext);
                break;
            case "InformationSharingConsentResultScreen":
                screen = new ConsentResultFragment(appContext);
                break;
            case "SplashScreen":
                // "SplashScreen" builds SplashScreenController, whereas "WelcomeScreen" further
                // down builds SplashScreenImpl.
                screen = new SplashScreenController(appContext);
                break;
            case "AboutScreen":
                screen = new AboutScreenImpl(appContext);
                break;
            case "TomTomServicesScreen":
                screen = new TomTomServicesScreenFragment(appContext);
                break;
            case "PreviousMapsScreen":
                screen = new PreviousMapsController(appContext);
                break;
            case "SubscriptionRestoredSuccessfullyScreen":
                screen = new SubscriptionRestoredScreen(appContext);
                break;
            case "HomeScreen":
                screen = new HomeScreen2(appContext);
                break;
            case "FailAndRetryScreen":
                // "FailAndRetryScreen" builds ErrorRetryScreen, while "FailScreen" near the end
                // builds InternalErrorScreen.
                screen = new ErrorRetryScreen(appContext);
                break;
            case "GuidedTourScreen":
                screen = new GuidedTourPanel(appContext);
                break;
            case "MapMigrationScreen":
                screen = new MapMigrationController(appContext);
                break;
            case "DownloadYourMapScreen":
                screen = new DownloadMapScreen(appContext);
                break;
            case "ActiveSubscriptionScreen":
                screen = new ActiveSubscriptionScreenImpl(appContext);
                break;
            case "NoInternetAutoDismissScreen":
                // "NoInternetAutoDismissScreen" builds NoInternetScreen.
                // "NoInternetConnectionDuringUpdateScreen" builds NoInternetScreen2, the screen
                // NoInternetRetryCallback calls back into.
                screen = new NoInternetScreen(appContext);
                break;
            case "UnknownAddressScreen":
                screen = new UnknownAddressScreen2(appContext);
                break;
            case "CannotLoadSubscriptionScreen":
                screen = new CannotLoadSubscriptionScreenImpl(appContext);
                break;
            case "AppResourceContentDownloadProgressScreen":
                // Separate progress screens: content download uses ContentDownloadProgressScreen2,
                // content update uses ContentUpdateProgressScreen, and voice download uses
                // VoiceDownloadProgressScreen.
                screen = new ContentDownloadProgressScreen2(appContext);
                break;
            case "AppOutdatedScreen":
                screen = new AppOutdatedDialog(appContext);
                break;
            case "MivaRaScreen":
                screen = new MivaRaScreenImpl(appContext);
                break;
            case "CountrySelectionScreen":
                screen = new CountrySelectionFragment(appContext);
                break;
            case "VehicleProfileChargerScreen":
                screen = new VehicleProfileChargerTypesScreen(appContext);
                break;
            case "CertificationsScreen":
                screen = new CertificationsScreenFragment(appContext);
                break;
            case "InformationSharingLearnMoreDetailsScreen":
                // The "Details" name builds InformationSharingLearnMoreScreen2. The plain
                // "InformationSharingLearnMoreScreen" builds
                // InformationSharingLearnMoreController.
                screen = new InformationSharingLearnMoreScreen2(appContext);
                break;
            case "SearchProviderDetailScreen":
                // A search provider detail request builds ContactSearchScreen.
                screen = new ContactSearchScreen(appContext);
                break;
            case "ThirtyDaysFreeScreen":
                screen = new ThirtyDaysFreeController(appContext);
                break;
            case "CameraDataUsagePolicyScreen":
                screen = new CameraDataUsagePolicyScreenImpl(appContext);
                break;
            case "UserRegistrationScreen":
                screen = new AccountCreationScreen(appContext);
                break;
            case "GarlaRoGreatScreen":
                screen = new GarlaRoGreatController(appContext);
                break;
            case "GarlaRoScreen":
                screen = new GarlaRoScreenImpl(appContext);
                break;
            case "FuelTypeListScreen":
                screen = new FuelTypeSelectionScreen(appContext);
                break;
            case "NavigateToPhotoScreen":
                screen = new NavigateToPhotoScreenImpl(appContext);
                break;
            case "VisionPositionSettingScreen":
                screen = new VisionPositionSettingPage(appContext);
                break;
            case "InformationSharingLearnMoreScreen":
                screen = new InformationSharingLearnMoreController(appContext);
                break;
            case "LocationSelectionScreen":
                screen = new LocationSelectionPopupScreen(appContext);
                break;
            case "SearchScreen":
                screen = new SearchScreenImpl(appContext);
                break;
            case "PasswordRecoveryScreen":
                screen = new PasswordRecoveryController(appContext);
                break;
            case "VehicleProfileScreen":
                screen = new VehicleProfileScreen2(appContext);
                break;
            case "SuggestedMapsAndVoiceScreen":
                screen = new SuggestedMapsScreen(appContext);
                break;
            case "VoiceContentDownloadProgressScreen":
                screen = new VoiceDownloadProgressScreen(appContext);
                break;
            case "WhatsNewScreen":
                screen = new WhatsNewScreenController(appContext);
                break;
            case "InformationSharingConsentScreen":
                screen = new InfoSharingConsentScreen(appContext);
                break;
            case "MyPlacesScreen":
                screen = new MyPlacesScreen2(appContext);
                break;
            case "TrialForfeitScreen":
                screen = new TrialForfeitDialogScreen(appContext);
                break;
            case "SubscriptionEndingScreen":
                screen = new SubscriptionEndingDialog(appContext);
                break;
            case "SubscriptionPurchaseScreen":
                screen = new SubscriptionPurchaseScreenImpl(appContext);
                break;
            case "SubscriptionMigratedScreen":
                screen = new MigratedSubscriptionScreen(appContext);
                break;
            case "VoiceSelectionScreen":
                screen = new VoiceSelectionFragment(appContext);
                break;
            case "ContentSelectionScreen":
                screen = new ContentSelectionScreenImpl(appContext);
                break;
            case "AutomotiveStandardsAboutScreen":
                screen = new AutomotiveStandardsAboutFragment(appContext);
                break;
            case "SubscriptionForfeitScreen":
                screen = new SubscriptionForfeitScreenImpl(appContext);
                break;
            case "NoInternetConnectionDuringUpdateScreen":
                screen = new NoInternetScreen2(appContext);
                break;
            case "EngineCompositionListScreen":
                // The engine composition list is served by VehicleProfileEngineScreen from
                // app.screens.
                screen = new VehicleProfileEngineScreen(appContext);
                break;
            case "SubscriptionRestoredPurchaseScreen":
                screen = new SubscriptionRestoredPurchaseScreen2(appContext);
                break;
            case "PaywallScreen":
                screen = new PaywallScreen2(appContext);
                break;
            case "LegalNoticeScreen":
                screen = new LegalNoticeScreenImpl(appContext);
                break;
            case "TomTomShopScreen":
                screen = new TomTomShopScreen2(appContext);
                break;
            case "CopyrightScreen":
                screen = new LicenseScreen(appContext);
                break;
            case "WelcomeScreen":
                screen = new SplashScreenImpl(appContext);
                break;
            case "WaitScreen":
                screen = new WaitScreenImpl(appContext);
                break;
            case "SuitableChargingConnectorScreen":
                screen = new SuitableChargingConnectorFragment(appContext);
                break;
            case "PermissionRequestScreen":
                screen = new PermissionRequestScreenImpl(appContext);
                break;
            case "AppResourceContentUpdateProgressScreen":
                screen = new ContentUpdateProgressScreen(appContext);
                break;
            case "ExperimentalFeaturesScreen":
                screen = new ExperimentalFeaturesSettingsScreen(appContext);
                break;
            case "FailScreen":
                screen = new InternalErrorScreen(appContext);
                break;
            default:
                // An unknown name gives null, and ofNullable turns that into an empty result
                // instead of an exception. A new screen needs its own case here, or lookups for it
                // come back empty.
                screen = null;
                break;
        }
        return Result2.ofNullable(screen);
    }

    public ScreenProvider(final CustomScreenFactory screenHolder, final String screenName) {
        this.screenHolder = screenHolder;
        this.screenName = screenName;
    }

    @Override
    public LazySupplier memoize() {
        // Wraps this supplier in Lazies.memoize; get itself stays uncached.
        return Lazies.memoize(this);
    }
}
