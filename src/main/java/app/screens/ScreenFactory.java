/*
 * Turns a string key into a new screen or sub-screen object, each bound to the shared application
 * context passed to the constructor. Both factory methods follow the same path: they first ask
 * every ScreenLookup registered with the context's feature loader, and return the first non-null
 * result. Only if no lookup answers does a fixed switch of known keys build an instance. A key
 * that matches neither ends in a precondition check whose message names the key.
 */
package app.screens;

import app.context.ScreenComponent;
import app.context.ScreenLookup;
import app.nav.core.screens2.VehicleProfileScreen2;
import app.search.screen.ArrivalPanelScreen;
import app.search.screen.CitySelectionScreen;
import app.search.screen.CoordinateSearchScreen;
import app.search.screen.CrossingSearchScreen;
import app.search.screen.AddressOptionsSubScreen;
import app.search.screen.FullTextSearchScreen;
import app.search.screen.HierarchicalPoiCategoryListScreen;
import app.search.screen.HierarchicalPoiSearchCandidateListScreen;
import app.search.screen.HierarchicalPoiSearchGridScreen;
import app.search.screen.JunctionViewScreen;
import app.search.screen.LocationModifierSearchScreen;
import app.search.screen.LongDistanceEvRouteScreen;
import app.search.screen.PhoneNumberSearchScreen;
import app.search.screen.PoiCategoriesSearchScreen;
import app.search.screen.PoiGridSearchScreen;
import app.search.screen.PoiSubCategoriesSubScreen;
import app.search.screen.RouteComparisonScreen;
import app.search.screen.RouteOptionsSubScreenImpl;
import app.search.screen.ShareLocationSubScreen;
import app.search.screen.StreetViewThumbnailScreen;
import app.search.screen.SuggestionConfirmationScreen;
import app.search.screen.SuggestionsScreen;
import app.suggestion.SuggestionState;
import app.util.DebugFlags;
import app.util.Preconditions;

/**
 * Holds no state beyond the context, and keeps no cache: every switch branch constructs a fresh
 * object, so two calls with the same key yield two distinct instances unless a lookup chooses to
 * return a shared one.
 */
public class ScreenFactory {
	/**
	 * Passed unchanged into every built-in screen constructor and used to reach the feature
	 * loader, so all screens created by one factory share this same context.
	 */
	public final AppContext mApp;

	public ScreenFactory(AppContext app) {
		mApp = app;
	}


	/**
	 * Resolves a screen key such as "HomeScreen" to a ScreenComponent; the unchecked cast is only
	 * checked against the ScreenComponent bound, so a caller that assigns the result to a narrower
	 * type gets a ClassCastException at its own call site if the key maps to another class.
	 */
	@SuppressWarnings("unchecked")
	public <T extends ScreenComponent> T createScreen(final CharSequence key) {
		// Same object as mApp; the lookups are reached through this local while the switch
		// branches pass the field itself.
		AppContext app = mApp;

		if (DebugFlags.DEBUG_LOGGING) {
			String message = "createScreen " + key;
		}

		// registered lookups take precedence over the built-in screens
		T screen = null;
		// Lookups are consulted in the order getAll returns them and the first non-null result
		// wins, so a lookup that answers a key also listed below, for example "HomeScreen",
		// replaces the built-in screen entirely. A null key is handed to each lookup before
		// toString below fails with a NullPointerException.
		for (final ScreenLookup lookup : app.getFeatureLoader().getAll(ScreenLookup.class)) {
			// Screens come from resolveScreen here, while createSubScreen uses resolveRoute on the
			// same lookups, so one lookup can serve both kinds under separate keys.
			screen = (T) lookup.resolveScreen(key);
			// A lookup result returned here skips the null check at the end, which is only reached
			// on the built-in path.
			if (screen != null) {
				return screen;
			}
		}

		// Keys are compared as exact, case-sensitive strings after toString, so any CharSequence
		// such as a StringBuilder holding "AboutScreen" selects the same branch as the literal;
		// there is no default branch, so an unknown key leaves screen null.
		switch (key.toString()) {
			// Each arrow branch is a block, so the break only leaves the switch early. For
			// example, "HomeScreen" builds a MainHomeScreen with the shared context, casts it to
			// the caller's T and falls through to the null check.
			case "HomeScreen" -> {
				screen = (T) new MainHomeScreen(mApp);
				break;
			}
			case "SettingsScreen" -> {
				screen = (T) new SettingsSearchScreen(mApp);
				break;
			}
			case "NotificationScreen" -> {
				screen = (T) new NotificationDialogScreen(mApp);
				break;
			}
			case "HierarchicalAddressSearchScreen" -> {
				screen = (T) new AddressSearchScreen(mApp);
				break;
			}
			case "HierarchicalSearchSelectionScreen" -> {
				screen = (T) new SearchSelectionScreen(mApp);
				break;
			}
			case "HierarchicalSearchLocationModifierSelectionScreen" -> {
				screen = (T) new PoiModifierSelectionScreen(mApp);
				break;
			}
			case "PoiCategoriesSettingsScreen" -> {
				screen = (T) new PoiCategoriesScreenImpl(mApp);
				break;
			}
			case "StandardPoiCategoriesSettingsScreen" -> {
				screen = (T) new PoiCategoriesScreen(mApp);
				break;
			}
			case "LegalRestrictionRelaxedScreen" -> {
				screen = (T) new LegalRestrictionRelaxedDialog(mApp);
				break;
			}
			case "MoreInformationScreen" -> {
				screen = (T) new MoreInformationScreen2(mApp);
				break;
			}
			case "CustomWuwTipsScreen" -> {
				screen = (T) new WakeUpWordTipsScreen(mApp);
				break;
			}
			case "OnlineAsrSetupScreen" -> {
				screen = (T) new OnlineAsrSetupScreenImpl(mApp);
				break;
			}
			case "FuelTypeListScreen" -> {
				screen = (T) new FuelTypeScreen(mApp);
				break;
			}
			case "SuitableChargingConnectorScreen" -> {
				screen = (T) new ChargingConnectorScreen(mApp);
				break;
			}
			case "EvConnectorTypeListScreen" -> {
				screen = (T) new EvConnectorTypeScreen(mApp);
				break;
			}
			case "PreferredEngineTypeListScreen" -> {
				screen = (T) new PreferredEngineTypeScreen(mApp);
				break;
			}
			case "EvChargingModesScreen" -> {
				screen = (T) new ChargingModesScreen(mApp);
				break;
			}
			case "EvConstantSpeedConsumptionsScreen" -> {
				screen = (T) new ConstantSpeedConsumptionScreen(mApp);
				break;
			}
			case "TaskKitLoadingScreen" -> {
				screen = (T) new LoadingScreen(mApp);
				break;
			}
			case "LocationPreviewScreen" -> {
				screen = (T) new LocationPreviewScreenImpl(mApp);
				break;
			}
			case "AboutScreen" -> {
				screen = (T) new AboutScreenPresenter(mApp);
				break;
			}
			case "ChangeCurrentRouteTypeScreen" -> {
				screen = (T) new ChangeRouteTypeScreen(mApp);
				break;
			}
			case "VehicleTypeListScreen" -> {
				screen = (T) new VehicleTypeListScreenImpl(mApp);
				break;
			}
			case "MyPlacesScreen" -> {
				screen = (T) new MyPlacesListScreen(mApp);
				break;
			}
			case "MyRoutesScreen" -> {
				screen = (T) new MyRoutesListScreen(mApp);
				break;
			}
			case "ListInstructionsScreen" -> {
				screen = (T) new ListInstructionsPresenter(mApp);
				break;
			}
			case "ChangeUiThemeScreen" -> {
				screen = (T) new ThemeColorScreen(mApp);
				break;
			}
			case "ChangeMapColorScreen" -> {
				screen = (T) new MapColorScreen(mApp);
				break;
			}
			case "ChargingPowerThresholdsScreen" -> {
				screen = (T) new ChargingPowerThresholdsPresenter(mApp);
				break;
			}
			case "StoreRouteScreen" -> {
				screen = (T) new RouteSaveScreen(mApp);
				break;
			}
			case "StoreLocationScreen" -> {
				screen = (T) new StoreLocationScreenImpl(mApp);
				break;
			}
			case "PreferredPaymentProviderScreen" -> {
				screen = (T) new PreferredPaymentProviderScreen2(mApp);
				break;
			}
			case "ChangeRoutePlanningTypeScreen" -> {
				screen = (T) new ChangeRoutePlanningTypeScreenImpl(mApp);
				break;
			}
			case "NorteFenScreen" -> {
				screen = (T) new NorteFenBlockScreen(mApp);
				break;
			}
			case "NorteFenTypeScreen" -> {
				screen = (T) new NorteFenTypeScreen2(mApp);
				break;
			}
			case "UpdatePackageAlgorithmWeightsScreen" -> {
				screen = (T) new UpdateWeightsScreen(mApp);
				break;
			}
			case "VoiceSelectionScreen" -> {
				screen = (T) new VoiceSelectionController(mApp);
				break;
			}
			case "EngineCompositionListScreen" -> {
				screen = (T) new VehicleProfileEngineScreen(mApp);
				break;
			}
			case "WaypointReorderingScreen" -> {
				screen = (T) new WaypointReorderingPopup(mApp);
				break;
			}
			case "LocationSelectionScreen" -> {
				screen = (T) new LocationSelectionPopupScreen(mApp);
				break;
			}
			case "VoiceControlSettingsScreen" -> {
				screen = (T) new VoiceControlSettingsScreenImpl(mApp);
				break;
			}
			case "TruckDisclaimerScreen" -> {
				screen = (T) new TruckDisclaimerController(mApp);
				break;
			}
			// This branch builds a class imported from another package, so renaming or moving it
			// must update the import as well as the key.
			case "VehicleProfileScreen" -> {
				screen = (T) new VehicleProfileScreen2(mApp);
				break;
			}
			case "FindAlternativeRouteScreen" -> {
				screen = (T) new AlternativeRoutesScreen(mApp);
				break;
			}
			case "FindThrillingRouteScreen" -> {
				screen = (T) new FindThrillingRouteScreen2(mApp);
				break;
			}
			case "SubMenuScreen" -> {
				screen = (T) new SubMenuController(mApp);
				break;
			}
			// The key and the class name here do not share a stem, so the key string, not the
			// class, is what callers must use.
			case "MiniAppScreen" -> {
				screen = (T) new ArrivalScreen(mApp);
				break;
			}
			case "WakeUpWordPhraseEntryScreen" -> {
				screen = (T) new WakeUpWordPhraseScreen(mApp);
				break;
			}
			case "MainMenuScreen" -> {
				screen = (T) new MainMenuScreen2(mApp);
				break;
			}
			case "NoTruckAttributesAvailableScreen" -> {
				screen = (T) new NoTruckAttributesDialogScreen(mApp);
				break;
			}
			case "AdrCodeListScreen" -> {
				screen = (T) new AdrCodeListController(mApp);
				break;
			}
			case "BasePlacesScreen" -> {
				screen = (T) new MyPlacesFragment(mApp);
				break;
			}
			case "MapListScreen" -> {
				screen = (T) new BlockingMapListScreen(mApp);
				break;
			}
			case "TrackImportScreen" -> {
				screen = (T) new TrackImportFragment(mApp);
				break;
			}
			case "RenameLocationScreen" -> {
				screen = (T) new LocationRenameScreen(mApp);
				break;
			}
			case "StackedRoadScreen" -> {
				screen = (T) new StackedRoadPresenter(mApp);
				break;
			}
			case "StreetViewGalleryScreen" -> {
				screen = (T) new StreetViewGalleryController(mApp);
				break;
			}
			case "SearchScreen" -> {
				screen = (T) new SearchScreenImpl(mApp);
				break;
			}
			case "PreviewRouteScreen" -> {
				screen = (T) new RoutePreviewScreen(mApp);
				break;
			}
			case "InstructionPreviewScreen" -> {
				screen = (T) new AvoidSegmentPreviewScreen(mApp);
				break;
			}
			case "RouteDecisionScreen" -> {
				screen = (T) new RouteDecisionScreenController(mApp);
				break;
			}
			case "AToAPlanningScreen" -> {
				screen = (T) new RouteBarController(mApp);
				break;
			}
			case "ChangeRouteThemeScreen" -> {
				screen = (T) new RouteThemeScreen(mApp);
				break;
			}
			case "StoreTrackScreen" -> {
				screen = (T) new TrackNameScreen(mApp);
				break;
			}
			case "AudioWarningTypeListScreen" -> {
				screen = (T) new WarningTypeScreen(mApp);
				break;
			}
			case "VisualCueDemoScreen" -> {
				screen = (T) new VisualCueDemoScreen2(mApp);
				break;
			}
			case "VehicleProfileImporterListScreen" -> {
				screen = (T) new VehicleProfileImportScreen(mApp);
				break;
			}
			case "ExportScreen" -> {
				screen = (T) new TrackExportScreen(mApp);
				break;
			}
			case "DeletePlacesScreen" -> {
				screen = (T) new DeletePlacesController(mApp);
				break;
			}
			case "SearchMaxResultCountScreen" -> {
				screen = (T) new SearchMaxResultScreen(mApp);
				break;
			}
			case "HazmatScreen" -> {
				screen = (T) new HazmatScreenImpl(mApp);
				break;
			}
			case "FerryConnectionsLearnMoreScreen" -> {
				screen = (T) new FerryConnectionsLearnMoreScreen2(mApp);
				break;
			}
		}

		// Reached with null only when no lookup answered and no case matched, for example a
		// misspelt "Homescreen"; the message includes the key exactly as passed to help trace such
		// a call.
		Preconditions.requireNonNullWithMessage(screen, "Unable to create screen: " + key);

		return screen;
	}


	/**
	 * Resolves a sub-screen key to a SuggestionState, following the same lookup-then-switch order
	 * as createScreen; the cast is checked only against the SuggestionState bound, so a mismatched
	 * caller type fails at the caller.
	 */
	@SuppressWarnings("unchecked")
	public <T extends SuggestionState> T createSubScreen(final CharSequence key) {
		// Used only to reach the feature loader; branches pass mApp, the same object.
		AppContext app = mApp;

		if (DebugFlags.DEBUG_LOGGING) {
			String message = "createSubScreen " + key;
		}

		// registered lookups take precedence over the built-in sub-screens
		T subScreen = null;
		// The first lookup whose resolveRoute returns non-null supplies the sub-screen, and it is
		// returned without the check at the end; built-in keys below can be overridden this way.
		for (final ScreenLookup lookup : app.getFeatureLoader().getAll(ScreenLookup.class)) {
			subScreen = (T) lookup.resolveRoute(key);
			if (subScreen != null) {
				return subScreen;
			}
		}

		// Key strings here are a separate namespace from createScreen: "SuggestionsSubScreen" is
		// matched only in this method, and passing it to createScreen would find no built-in case
		// there.
		switch (key.toString()) {
			case "PoiSubCategoriesSearchSubScreen" -> {
				subScreen = (T) new PoiSubCategoriesSubScreen(mApp);
				break;
			}
			case "HierarchicalPoiSearchCandidateListSubScreen" -> {
				subScreen = (T) new HierarchicalPoiSearchCandidateListScreen(mApp);
				break;
			}
			case "PoiCategoriesSearchSubScreen" -> {
				subScreen = (T) new PoiCategoriesSearchScreen(mApp);
				break;
			}
			case "HierarchicalPoiSearchCategoryListSubScreen" -> {
				subScreen = (T) new HierarchicalPoiCategoryListScreen(mApp);
				break;
			}
			// The only branch that narrows the context: mApp is cast to app.kit.NavAppContext
			// before construction, so with a context of any other type this key throws
			// ClassCastException instead of reaching the null check.
			case "ArrivalPanelSubScreen" -> {
				subScreen = (T) new ArrivalPanelScreen((app.kit.NavAppContext) mApp);
				break;
			}
			case "AddressOptionsSearchSubScreen" -> {
				subScreen = (T) new AddressOptionsSubScreen(mApp);
				break;
			}
			case "SuggestionsSubScreen" -> {
				subScreen = (T) new SuggestionsScreen(mApp);
				break;
			}
			case "HierarchicalPoiSearchGridSubScreen" -> {
				subScreen = (T) new HierarchicalPoiSearchGridScreen(mApp);
				break;
			}
			case "FullTextSearchSubScreen" -> {
				subScreen = (T) new FullTextSearchScreen(mApp);
				break;
			}
			case "CoordinateSearchSubScreen" -> {
				subScreen = (T) new CoordinateSearchScreen(mApp);
				break;
			}
			case "SuggestionConfirmationSubScreen" -> {
				subScreen = (T) new SuggestionConfirmationScreen(mApp);
				break;
			}
			case "ShareLocationPanelSubScreen" -> {
				subScreen = (T) new ShareLocationSubScreen(mApp);
				break;
			}
			case "CrossingSearchSubScreen" -> {
				subScreen = (T) new CrossingSearchScreen(mApp);
				break;
			}
			case "LocationModifierSearchSubScreen" -> {
				subScreen = (T) new LocationModifierSearchScreen(mApp);
				break;
			}
			case "JunctionViewSubScreen" -> {
				subScreen = (T) new JunctionViewScreen(mApp);
				break;
			}
			case "CitySelectionSubScreen" -> {
				subScreen = (T) new CitySelectionScreen(mApp);
				break;
			}
			// Matching is case-sensitive, so the uppercase "EV" in this key must be kept exactly;
			// "LongDistanceEvRouteSubScreen" would match no case.
			case "LongDistanceEVRouteSubScreen" -> {
				subScreen = (T) new LongDistanceEvRouteScreen(mApp);
				break;
			}
			case "PhoneNumberSearchSubScreen" -> {
				subScreen = (T) new PhoneNumberSearchScreen(mApp);
				break;
			}
			// The class built here ends in Impl, unlike the key, so searching by key text is the
			// reliable way to find which class a route key creates.
			case "RouteOptionsSubScreen" -> {
				subScreen = (T) new RouteOptionsSubScreenImpl(mApp);
				break;
			}
			case "RouteComparisonSubScreen" -> {
				subScreen = (T) new RouteComparisonScreen(mApp);
				break;
			}
			case "PoiGridSearchSubScreen" -> {
				subScreen = (T) new PoiGridSearchScreen(mApp);
				break;
			}
			case "StreetViewThumbnailSubScreen" -> {
				subScreen = (T) new StreetViewThumbnailScreen(mApp);
				break;
			}
		}

		// A key no lookup resolved and no case matched leaves subScreen null here, and the message
		// names the requested key so the failing call can be traced.
		Preconditions.requireNonNullWithMessage(subScreen, "Unable to create sub-screen: " + key);

		// Non-null from this point, having passed the precondition above.
		return subScreen;
	}

}
