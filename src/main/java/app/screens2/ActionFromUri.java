package app.screens2;

import android.net.Uri;

import app.context.ScreenLookup;
import app.action2.ActionHost;
import app.data.Lazies;
import app.data.LazySupplier;
import app.data.Maybe;
import app.data.Result2;
import app.screens.NavTextUtils;
import app.action.ActionHandlerBase;
import app.screens.action.AddFavoriteLocationAction;
import app.screens.action.AddMyPlaceAction;
import app.screens.action.AddSpecialLocationToMyPlacesAction;
import app.screens.action.AddToMyRoutesAction;
import app.screens.action.AddWayPointAction;
import app.screens.action.AvoidRouteSegmentAction;
import app.screens.action.CancelRouteAction;
import app.screens.action.ChangeMapColorAction;
import app.screens.action.ChangeThemeAction;
import app.screens.action.ClearDeparturePointAction;
import app.screens.action.CloseAppAction;
import app.screens.action.ConvertDeparturePointToWaypointAction;
import app.screens.action.CreateFromTrackToNearestPointAction;
import app.screens.action.CreateFromTrackWithDepartureAction;
import app.screens.action.DeleteLocationAction;
import app.screens.action.DestroyCurrentPlanAction;
import app.screens.action.DestroyIntermediatePlansAction;
import app.screens.action.DismissLoadingMapUiAction;
import app.screens.action.DismissLoadingMapsListUiAction;
import app.screens.action.DismissNoMapsUiAction;
import app.screens.action.DriveFromToAction;
import app.screens.action.DriveToAction;
import app.screens.action.DriveToLocationAction;
import app.screens.action.ExportRoutesAction;
import app.screens.action.LaunchAsrAction;
import app.screens.action.LaunchComparisonPanelAction;
import app.screens.action.LaunchExternalAction;
import app.screens.action.LaunchMainMenuAction;
import app.screens.action.LaunchScreenAction;
import app.screens.action.LaunchSearchScreenAction;
import app.screens.action.LaunchShareLocationPanelAction;
import app.screens.action.LaunchVoiceControlSettingsAction;
import app.screens.action.LowRangeStationSearchAction;
import app.action.MarkLocationAction;
import app.screens.action.NoAction;
import app.screens.action.OnRouteProposedWithoutComparisonPanelAction;
import app.screens.action.PerformEtaPanelClickAction;
import app.screens.action.PerformEtaPanelLongClickAction;
import app.screens.action.PlanRouteToPredictedDestinationAction;
import app.screens.action.PrepareStartTrackRecordingAction;
import app.screens.action.RemoveViaLocationsUpToLocationAction;
import app.screens.action.RemoveWayPointAction;
import app.screens.action.RenameMyPlaceAction;
import app.screens.action.RenameTrackAction;
import app.screens.action.ReorderStopsAction;
import app.screens.action.ReportRiskZoneAction;
import app.screens.action.ReportSpeedCameraAction;
import app.screens.action.ReportSpeedCameraFinishAction;
import app.screens.action.RoutePreviewAction;
import app.screens.action.SaveChangesToRouteAction;
import app.screens.action.SaveRouteAction;
import app.action.SearchEnergyStationAction;
import app.action.SearchTruckStopsAction;
import app.screens.action.SearchWaypointAction;
import app.action.SendBroadcastAction;
import app.screens.action.SendLogsAction;
import app.screens.action.SetCurrentPositionAction;
import app.screens.action.SetDeparturePointAction;
import app.screens.action.SetMapGuidanceViewModeAction;
import app.screens.action.SetMapRouteOverviewModeAction;
import app.screens.action.SetPlanThrillingRouteDestinationAction;
import app.screens.action.SetSpecialLocationAction;
import app.screens.action.ShowLoadingMapUiAction;
import app.screens.action.ShowLoadingMapsListUiAction;
import app.screens.action.ShowNoMapsUiAction;
import app.screens.action.ShowReportABugPrivacyAgreementAction;
import app.screens.action.SkipNextStopAction;
import app.screens.action.SoundModeSwitchAction;
import app.screens.action.StartAddFavoriteLocationAction;
import app.screens.action.StartAddPlaceAction;
import app.screens.action.StartNorteFenAction;
import app.screens.action.StartDriveFromToAction;
import app.screens.action.StartDriveToAction;
import app.screens.action.StartDriveToProposedDestinationAction;
import app.screens.action.StartFindAlternativeRouteAction;
import app.screens.action.StartFromHereAction;
import app.screens.action.StartImportResultsScreenAction;
import app.screens.action.StartMenuCustomisationAction;
import app.screens.action.StartNavigateSpecialLocationNoPreviewAction;
import app.screens.action.StartRenameAction;
import app.screens.action.StartSetPlanThrillingRouteDestinationAction;
import app.screens.action.StartShowNorteFenTypeScreenAction;
import app.screens.action.StartSpecialLocationSelectionAction;
import app.screens.action.StartThrillingRoundTripAction;
import app.action.StartTrackRecordingAction;
import app.screens.action.StartTravelViaAction;
import app.screens.action.StopAsrAction;
import app.screens.action.StopPrepareTrackRecordingAction;
import app.screens.action.StopTrackRecordingAction;
import app.screens.action.ToggleBooleanSettingAction;
import app.screens.action.ToggleDebugModeAction;
import app.screens.action.ToggleFeatureRequiringForceCloseAction;
import app.screens.action.ToggleFeatureRequiringRestartAction;
import app.screens.action.UpdateRouteAction;
import app.kit.ComponentCaster;
import app.kit.NavAppContext;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.Objects;

/**
 * Creates the action for a uri, asking the registered lookups before the built-in actions.
 */
public final class ActionFromUri implements LazySupplier<Result2<ActionHost>> {
    /**
     * Context used by get() to query the registered lookups, build the built-in action and
     * dispatch it.
     */
    public final NavAppContext host;
    /**
     * The uri whose host picks the built-in action; the lookups see the whole uri.
     */
    public final Uri uri;

    /**
     * Registered ScreenLookup components are asked first, in the order getComponents returns them,
     * and the first non-null answer wins outright. A uri that a lookup resolves never reaches the
     * built-in switch and is not dispatched here.
     */
    @Override
    public final Result2<ActionHost> get() {
        NavAppContext host = this.host;
        Uri uri = this.uri;
        // Fails at once with a NullPointerException when the host is null, before any lookup is
        // asked.
        Objects.requireNonNull(host);
        if (DebugFlags.DEBUG_LOGGING) {
            // The message is built only when debug logging is on and is never used after that, so
            // it has no effect on the result.
            String message = "newAction " + uri;
        }
        // If no components are registered the loop does nothing and resolution falls through to
        // the built-in actions.
        Iterator iterator = host.routeManager.getAll(ScreenLookup.class).iterator();
        while (iterator.hasNext()) {
            ActionHost action = ((ScreenLookup) iterator.next()).resolveItem(uri);
            if (action != null) {
                // A lookup's action is returned to the caller without being dispatched, unlike the
                // built-in path below.
                return Result2.ofNullable(action);
            }
        }
        // A built-in action is dispatched to the host as a side effect of get() before it is
        // returned. An unknown uri host gives null, so nothing is dispatched and the result is
        // empty. Every call of get() builds and dispatches again, so a caller that must not
        // dispatch twice should use memoize().
        ActionHost action = (ActionHost) Maybe.ofNullable(converterForContext(host, uri))
                .map(ComponentCaster.INSTANCE)
                .peek(item -> host.dispatchAction((ActionHost) item))
                .orElseNull();
        // Empty when neither a lookup nor the switch knows the uri.
        return Result2.ofNullable(action);
    }

    /**
     * The memoized supplier runs get() at most once and then returns the same result, which also
     * keeps the built-in action from being dispatched twice.
     */
    @Override
    public LazySupplier<Result2<ActionHost>> memoize() {
        return Lazies.memoize(this);
    }

    /**
     * Neither argument is checked here; a null context fails only when get() runs.
     */
    public ActionFromUri(NavAppContext navAppContext, Uri uri) {
        this.host = navAppContext;
        this.uri = uri;
    }

    /**
     * Maps the uri host to the built-in action, or null if there is none.
     */
    private static ActionHandlerBase converterForContext(NavAppContext host, Uri uri) {
        // Matching is exact and case-sensitive against whatever getUriHost returns, so "saveroute"
        // finds no action. A null host from getUriHost would throw a NullPointerException from the
        // string switch instead of falling to default. Some keys differ from their class names,
        // for example "PerformETAPanelClick" maps to PerformEtaPanelClickAction and "No" maps to
        // NoAction, so a new entry must use the exact uri spelling. Each call builds a new action
        // that keeps the host and the full uri, which it can read its own parameters from.
        switch (NavTextUtils.getUriHost(uri)) {
            case "SaveRoute":
                return new SaveRouteAction(host, uri);
            case "StartDriveFromTo":
                return new StartDriveFromToAction(host, uri);
            case "LaunchComparisonPanel":
                return new LaunchComparisonPanelAction(host, uri);
            case "ReportSpeedCamera":
                return new ReportSpeedCameraAction(host, uri);
            case "RemoveWayPoint":
                return new RemoveWayPointAction(host, uri);
            case "StartDriveToProposedDestination":
                return new StartDriveToProposedDestinationAction(host, uri);
            case "PerformETAPanelClick":
                return new PerformEtaPanelClickAction(host, uri);
            case "SearchEnergyStation":
                return new SearchEnergyStationAction(host, uri);
            case "LowRangeStationSearch":
                return new LowRangeStationSearchAction(host, uri);
            case "StartImportResultsScreen":
                return new StartImportResultsScreenAction(host, uri);
            case "SetPlanThrillingRouteDestination":
                return new SetPlanThrillingRouteDestinationAction(host, uri);
            case "ToggleFeatureRequiringRestart":
                return new ToggleFeatureRequiringRestartAction(host, uri);
            case "ClearDeparturePoint":
                return new ClearDeparturePointAction(host, uri);
            case "LaunchMainMenu":
                return new LaunchMainMenuAction(host, uri);
            case "SearchTruckStops":
                return new SearchTruckStopsAction(host, uri);
            case "AddSpecialLocationToMyPlaces":
                return new AddSpecialLocationToMyPlacesAction(host, uri);
            case "ShowReportABugPrivacyAgreement":
                return new ShowReportABugPrivacyAgreementAction(host, uri);
            case "DeleteLocation":
                return new DeleteLocationAction(host, uri);
            case "ChangeMapColor":
                return new ChangeMapColorAction(host, uri);
            case "ReportSpeedCameraFinish":
                return new ReportSpeedCameraFinishAction(host, uri);
            case "SetMapGuidanceViewMode":
                return new SetMapGuidanceViewModeAction(host, uri);
            case "StartAddFavoriteLocation":
                return new StartAddFavoriteLocationAction(host, uri);
            case "PerformETAPanelLongClick":
                return new PerformEtaPanelLongClickAction(host, uri);
            case "ShowLoadingMapUi":
                return new ShowLoadingMapUiAction(host, uri);
            case "LaunchShareLocationPanel":
                return new LaunchShareLocationPanelAction(host, uri);
            case "RenameMyPlace":
                return new RenameMyPlaceAction(host, uri);
            case "DestroyIntermediatePlans":
                return new DestroyIntermediatePlansAction(host, uri);
            case "ExportRoutes":
                return new ExportRoutesAction(host, uri);
            case "StartSpecialLocationSelection":
                return new StartSpecialLocationSelectionAction(host, uri);
            case "DriveTo":
                return new DriveToAction(host, uri);
            case "SendBroadcast":
                return new SendBroadcastAction(host, uri);
            case "StartSetPlanThrillingRouteDestination":
                return new StartSetPlanThrillingRouteDestinationAction(host, uri);
            case "StartNavigateSpecialLocationNoPreview":
                return new StartNavigateSpecialLocationNoPreviewAction(host, uri);
            case "StartFindAlternativeRoute":
                return new StartFindAlternativeRouteAction(host, uri);
            case "AvoidRouteSegment":
                return new AvoidRouteSegmentAction(host, uri);
            case "AddFavoriteLocation":
                return new AddFavoriteLocationAction(host, uri);
            case "StartAddPlace":
                return new StartAddPlaceAction(host, uri);
            case "StartFromHere":
                return new StartFromHereAction(host, uri);
            case "LaunchSearchScreen":
                return new LaunchSearchScreenAction(host, uri);
            case "MarkLocation":
                return new MarkLocationAction(host, uri);
            case "StartRename":
                return new StartRenameAction(host, uri);
            case "ShowNoMapsUi":
                return new ShowNoMapsUiAction(host, uri);
            case "StopAsr":
                return new StopAsrAction(host, uri);
            case "StartTravelVia":
                return new StartTravelViaAction(host, uri);
            case "RemoveViaLocationsUpToLocation":
                return new RemoveViaLocationsUpToLocationAction(host, uri);
            case "AddToMyRoutes":
                return new AddToMyRoutesAction(host, uri);
            case "No":
                return new NoAction(host, uri);
            case "ChangeTheme":
                return new ChangeThemeAction(host, uri);
            case "CancelRoute":
                return new CancelRouteAction(host, uri);
            case "ConvertDeparturePointToWaypoint":
                return new ConvertDeparturePointToWaypointAction(host, uri);
            case "StopTrackRecording":
                return new StopTrackRecordingAction(host, uri);
            case "StartShowNorteFenTypeScreen":
                return new StartShowNorteFenTypeScreenAction(host, uri);
            case "OnRouteProposedWithoutComparisonPanel":
                return new OnRouteProposedWithoutComparisonPanelAction(host, uri);
            case "CreateFromTrackToNearestPoint":
                return new CreateFromTrackToNearestPointAction(host, uri);
            case "ToggleDebugMode":
                return new ToggleDebugModeAction(host, uri);
            case "ReportRiskZone":
                return new ReportRiskZoneAction(host, uri);
            case "StartTrackRecording":
                return new StartTrackRecordingAction(host, uri);
            case "SkipNextStop":
                return new SkipNextStopAction(host, uri);
            case "RoutePreview":
                return new RoutePreviewAction(host, uri);
            case "ToggleBooleanSetting":
                return new ToggleBooleanSettingAction(host, uri);
            case "LaunchVoiceControlSettings":
                return new LaunchVoiceControlSettingsAction(host, uri);
            case "SaveChangesToRoute":
                return new SaveChangesToRouteAction(host, uri);
            case "ToggleFeatureRequiringForceClose":
                return new ToggleFeatureRequiringForceCloseAction(host, uri);
            case "ShowLoadingMapsListUi":
                return new ShowLoadingMapsListUiAction(host, uri);
            case "LaunchExternal":
                return new LaunchExternalAction(host, uri);
            case "SetCurrentPosition":
                return new SetCurrentPositionAction(host, uri);
            case "DestroyCurrentPlan":
                return new DestroyCurrentPlanAction(host, uri);
            case "UpdateRoute":
                return new UpdateRouteAction(host, uri);
            case "AddMyPlace":
                return new AddMyPlaceAction(host, uri);
            case "CloseApp":
                return new CloseAppAction(host, uri);
            case "SetMapRouteOverviewMode":
                return new SetMapRouteOverviewModeAction(host, uri);
            case "LaunchScreen":
                return new LaunchScreenAction(host, uri);
            case "SendLogs":
                return new SendLogsAction(host, uri);
            case "LaunchAsr":
                return new LaunchAsrAction(host, uri);
            case "AddWayPoint":
                return new AddWayPointAction(host, uri);
            case "DismissLoadingMapsListUi":
                return new DismissLoadingMapsListUiAction(host, uri);
            case "SoundModeSwitch":
                return new SoundModeSwitchAction(host, uri);
            case "RenameTrack":
                return new RenameTrackAction(host, uri);
            case "DismissLoadingMapUi":
                return new DismissLoadingMapUiAction(host, uri);
            case "StartMenuCustomisation":
                return new StartMenuCustomisationAction(host, uri);
            case "CreateFromTrackWithDeparture":
                return new CreateFromTrackWithDepartureAction(host, uri);
            case "ReorderStops":
                return new ReorderStopsAction(host, uri);
            case "StopPrepareTrackRecording":
                return new StopPrepareTrackRecordingAction(host, uri);
            case "DriveFromTo":
                return new DriveFromToAction(host, uri);
            case "PlanRouteToPredictedDestination":
                return new PlanRouteToPredictedDestinationAction(host, uri);
            case "PrepareStartTrackRecording":
                return new PrepareStartTrackRecordingAction(host, uri);
            case "StartNorteFen":
                return new StartNorteFenAction(host, uri);
            case "SearchWaypoint":
                return new SearchWaypointAction(host, uri);
            case "SetSpecialLocation":
                return new SetSpecialLocationAction(host, uri);
            case "SetDeparturePoint":
                return new SetDeparturePointAction(host, uri);
            case "StartDriveTo":
                return new StartDriveToAction(host, uri);
            case "DismissNoMapsUi":
                return new DismissNoMapsUiAction(host, uri);
            case "DriveToLocation":
                return new DriveToLocationAction(host, uri);
            case "StartThrillingRoundTrip":
                return new StartThrillingRoundTripAction(host, uri);
            // Unknown hosts give null, which get() turns into an empty result without dispatching
            // anything.
            default:
                return null;
        }
    }
}
