/*
 * Turns a uri into an action object, and does so only when get() is called on the supplier. get()
 * first asks every ScreenLookup held by the context's routeManager, in the order getAll returns
 * them, and the first non-null answer wins. Only if all of them decline does it fall back to
 * converterForContext, a fixed table keyed by the uri's host string. Each built-in action is
 * constructed from the same context and the full uri. The constructor only stores the two fields,
 * so no lookup or construction happens until get() runs.
 */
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
import app.action.AddFavoriteLocation;
import app.action.AddMyPlace;
import app.action.StoreLocationAction2;
import app.action.StartToDestinationAction;
import app.action.AddWayPointAction3;
import app.action.AvoidRouteSegmentAction2;
import app.action.CancelRouteAction2;
import app.action.SetMapColorSchemeAction;
import app.action.ApplyThemeAction;
import app.action.RunAsyncAction;
import app.nav.eta.AppExitAction;
import app.screens.action.ConvertDeparturePointToWaypointAction;
import app.action.TrackToNearestRouteAction;
import app.action.CreateRouteFromTrackAction;
import app.action.DeleteLocationHandler;
import app.action.ClearRouteHandler;
import app.action.ResetRouteAction;
import app.action.DismissLoadingMapHandler;
import app.action.DismissLoadingMapsListAction;
import app.action.DismissNoMapsAction;
import app.action.DriveFromToRouteAction;
import app.action.DriveToHandler;
import app.action.SetHomeOrWorkHandler;
import app.action.ExportRoutes;
import app.screens.action.LaunchAsrAction;
import app.action.LaunchComparisonPanelAction2;
import app.action.LaunchExternalIntentAction;
import app.action.OpenMainMenuAction;
import app.action.LaunchScreenAction2;
import app.action.LaunchSearchScreenAction2;
import app.action.ShareLocationAction;
import app.action.VoiceControlAction;
import app.action.FindStationsAction;
import app.action.MarkLocationAction;
import app.action.NoOpAction;
import app.action.RouteProposedAction;
import app.action.EtaPanelClickAction;
import app.nav.eta.EtaDetailsAction;
import app.action.PlanRouteToPredictedDestinationHandler;
import app.action.StartTrackRecordingHandler;
import app.action.RemoveViaLocationsHandler;
import app.action.RemoveWayPointHandler;
import app.action.TrackRenameAction;
import app.action.SaveTrackAction;
import app.action.ReorderWaypointsAction;
import app.action.ReportRiskZoneHandler;
import app.action.ReportSpeedCameraHandler;
import app.action.ReportSpeedCameraFinishHandler;
import app.action.ToggleBelleRio;
import app.action.RouteRefreshHomeAction;
import app.action.SaveRouteAction2;
import app.action.SearchEnergyStationAction;
import app.action.SearchTruckStopsAction;
import app.action.ShowSearchScreenAction;
import app.action.SendBroadcastAction;
import app.action.SendLogsActionHandler;
import app.screens.action.SetCurrentPositionAction;
import app.action.DropDeparturePinAction;
import app.action.RefreshMapAction;
import app.action.ResetMapAction;
import app.action.PlanThrillingRouteAction;
import app.action.SpecialLocationSaveAction;
import app.action.LoadingMapUiAction;
import app.action.ShowLoadingMapsAction;
import app.action.ShowNoMapsUiHandler;
import app.action.ReportBugHandler;
import app.action.RouteFirstLocationHandler;
import app.action.MuteToggleHandler;
import app.screens.action.StartAddFavoriteLocationAction;
import app.action.StartAddPlaceNavAction;
import app.action.NorteFenHandler;
import app.action.StartDriveFromToHandler;
import app.action.StartDriveToHandler;
import app.action.AlternativeRouteAction;
import app.action.ImportResultsAction;
import app.action.EditModeMenuAction;
import app.action.DriveToHomeAction;
import app.action.RenameLocationHandler;
import app.action.SetPlanThrillingRouteDestinationHandler;
import app.action.NorteFenTypeHandler;
import app.action.SpecialLocationSelectionAction;
import app.action.FindThrillingRouteAction;
import app.action.StartTrackRecordingAction;
import app.action.AddWayPointAction2;
import app.action.StopNavigationHandler;
import app.screens.action.StopPrepareTrackRecordingAction;
import app.action.StopTrackRecording;
import app.action.ToggleBooleanSetting;
import app.action.ToggleTestSearchProvider;
import app.action.ForceCloseFeatureToggleAction;
import app.action.RestartFeatureToggleAction;
import app.action.UpdateRoute;
import app.action.UpdateItineraryLocationsAction;
import app.kit.NavAppContext;
import app.util.DebugFlags;

import java.util.Iterator;
import java.util.Objects;

/**
 * Creates the action for a uri, asking the registered lookups before the built-in actions.
 */
public final class ActionFromUri implements LazySupplier<Result2<ActionHost>> {
    /**
     * The context every built-in action is constructed with. get() also reads its routeManager for
     * the registered lookups and throws NullPointerException if the context is null.
     */
    public final NavAppContext host;
    /**
     * The uri being resolved. It is passed unchanged to each lookup and to the chosen action's
     * constructor, and only its host string selects a built-in case.
     */
    public final Uri uri;

    /**
     * Registered lookups are asked first and the built-in table second. If a lookup and the table
     * both know a uri host, the lookup answers and the built-in case is never reached for that
     * uri.
     */
    @Override
    public final Result2<ActionHost> get() {
        NavAppContext host = this.host;
        Uri uri = this.uri;
        // Checked before any lookup runs, so a null context fails here instead of inside the loop
        // below.
        Objects.requireNonNull(host);
        if (DebugFlags.DEBUG_LOGGING) {
            String message = "newAction " + uri;
        }
        // The iteration order of getAll decides which lookup wins when several could answer the
        // same uri. Once one returns non-null, later lookups are not asked.
        Iterator iterator = host.routeManager.getAll(ScreenLookup.class).iterator();
        while (iterator.hasNext()) {
            // The raw iterator needs this cast, which holds because the list was fetched for
            // ScreenLookup.class.
            ActionHost action = ((ScreenLookup) iterator.next()).resolveItem(uri);
            if (action != null) {
                return Result2.ofNullable(action);
            }
        }
        // A built-in action is built fresh on every call of get(); an unknown uri host gives null
        // and an empty result (the caller reports it, see MapScreen.resolveItem). A caller that
        // must not build twice should use memoize().
        ActionHost action = (ActionHost) Result2.ofNullable(converterForContext(host, uri))
                .map(PassThroughMapper.INSTANCE)
                .orNull();
        // Reached both for a built-in match and for no match; in the second case action is null.
        return Result2.ofNullable(action);
    }

    /**
     * The memoized supplier runs get() at most once and then returns the same result, which also
     * keeps the built-in action from being built twice.
     */
    @Override
    public LazySupplier<Result2<ActionHost>> memoize() {
        return Lazies.memoize(this);
    }

    /**
     * Stores both values without checking them, so a null context only shows up when get() runs.
     */
    public ActionFromUri(NavAppContext navAppContext, Uri uri) {
        this.host = navAppContext;
        this.uri = uri;
    }

    /**
     * Maps the uri host to the built-in action, or null if there is none.
     */
    private static ActionHandlerBase converterForContext(NavAppContext host, Uri uri) {
        // The switch compares with String.equals, so matching is exact and case-sensitive. Host
        // "DriveTo" gives a DriveToHandler, while "driveto" or "DriveTo " falls to default and
        // yields null. Java throws NullPointerException when switching on a null string, so
        // getUriHost must return a non-null value here.
        switch (NavTextUtils.getUriHost(uri)) {
            case "SaveRoute":
                // Each branch builds a new object from the same two arguments and nothing is
                // cached. Two calls with "SaveRoute" therefore give two distinct SaveRouteAction2
                // instances.
                return new SaveRouteAction2(host, uri);
            case "StartDriveFromTo":
                return new StartDriveFromToHandler(host, uri);
            case "LaunchComparisonPanel":
                return new LaunchComparisonPanelAction2(host, uri);
            case "ReportSpeedCamera":
                return new ReportSpeedCameraHandler(host, uri);
            case "RemoveWayPoint":
                return new RemoveWayPointHandler(host, uri);
            // This label and "StartDriveTo" further down both produce a StartDriveToHandler. The
            // handler receives the full uri, so the host string that chose it is still part of its
            // input.
            case "StartDriveToProposedDestination":
                return new StartDriveToHandler(host, uri);
            case "PerformETAPanelClick":
                return new EtaPanelClickAction(host, uri);
            case "SearchEnergyStation":
                return new SearchEnergyStationAction(host, uri);
            case "LowRangeStationSearch":
                return new FindStationsAction(host, uri);
            case "StartImportResultsScreen":
                return new ImportResultsAction(host, uri);
            case "SetPlanThrillingRouteDestination":
                return new PlanThrillingRouteAction(host, uri);
            case "ToggleFeatureRequiringRestart":
                return new RestartFeatureToggleAction(host, uri);
            case "ClearDeparturePoint":
                return new RunAsyncAction(host, uri);
            case "LaunchMainMenu":
                return new OpenMainMenuAction(host, uri);
            case "SearchTruckStops":
                return new SearchTruckStopsAction(host, uri);
            case "AddSpecialLocationToMyPlaces":
                return new StoreLocationAction2(host, uri);
            case "ShowReportABugPrivacyAgreement":
                return new ReportBugHandler(host, uri);
            case "DeleteLocation":
                return new DeleteLocationHandler(host, uri);
            case "ChangeMapColor":
                return new SetMapColorSchemeAction(host, uri);
            case "ReportSpeedCameraFinish":
                return new ReportSpeedCameraFinishHandler(host, uri);
            case "SetMapGuidanceViewMode":
                return new RefreshMapAction(host, uri);
            case "StartAddFavoriteLocation":
                return new StartAddFavoriteLocationAction(host, uri);
            case "PerformETAPanelLongClick":
                return new EtaDetailsAction(host, uri);
            case "ShowLoadingMapUi":
                return new LoadingMapUiAction(host, uri);
            case "LaunchShareLocationPanel":
                return new ShareLocationAction(host, uri);
            case "RenameMyPlace":
                return new TrackRenameAction(host, uri);
            case "DestroyIntermediatePlans":
                return new ResetRouteAction(host, uri);
            case "ExportRoutes":
                return new ExportRoutes(host, uri);
            case "StartSpecialLocationSelection":
                return new SpecialLocationSelectionAction(host, uri);
            // Case labels are the strings callers put in the uri host, and they often differ from
            // the class they select. Renaming a label breaks any uri built with the old string;
            // renaming the class does not.
            case "DriveTo":
                return new DriveToHandler(host, uri);
            case "SendBroadcast":
                return new SendBroadcastAction(host, uri);
            case "StartSetPlanThrillingRouteDestination":
                return new SetPlanThrillingRouteDestinationHandler(host, uri);
            case "StartNavigateSpecialLocationNoPreview":
                return new DriveToHomeAction(host, uri);
            case "StartFindAlternativeRoute":
                return new AlternativeRouteAction(host, uri);
            case "AvoidRouteSegment":
                return new AvoidRouteSegmentAction2(host, uri);
            case "AddFavoriteLocation":
                return new AddFavoriteLocation(host, uri);
            case "StartAddPlace":
                return new StartAddPlaceNavAction(host, uri);
            // Shares its action class with "SetDeparturePoint": both labels build a
            // DropDeparturePinAction from the same arguments, so a change to that class affects
            // both.
            case "StartFromHere":
                return new DropDeparturePinAction(host, uri);
            case "LaunchSearchScreen":
                return new LaunchSearchScreenAction2(host, uri);
            case "MarkLocation":
                return new MarkLocationAction(host, uri);
            case "StartRename":
                return new RenameLocationHandler(host, uri);
            case "ShowNoMapsUi":
                return new ShowNoMapsUiHandler(host, uri);
            case "StopAsr":
                return new StopNavigationHandler(host, uri);
            case "StartTravelVia":
                return new AddWayPointAction2(host, uri);
            case "RemoveViaLocationsUpToLocation":
                return new RemoveViaLocationsHandler(host, uri);
            case "AddToMyRoutes":
                return new StartToDestinationAction(host, uri);
            // "No" is a listed label, so it yields an action object and a non-empty result, unlike
            // an unlisted host, which reaches default.
            case "No":
                return new NoOpAction(host, uri);
            case "ChangeTheme":
                return new ApplyThemeAction(host, uri);
            case "CancelRoute":
                return new CancelRouteAction2(host, uri);
            case "ConvertDeparturePointToWaypoint":
                return new ConvertDeparturePointToWaypointAction(host, uri);
            case "StopTrackRecording":
                return new StopTrackRecording(host, uri);
            case "StartShowNorteFenTypeScreen":
                return new NorteFenTypeHandler(host, uri);
            case "OnRouteProposedWithoutComparisonPanel":
                return new RouteProposedAction(host, uri);
            case "CreateFromTrackToNearestPoint":
                return new TrackToNearestRouteAction(host, uri);
            case "ToggleDebugMode":
                return new ToggleTestSearchProvider(host, uri);
            case "ReportRiskZone":
                return new ReportRiskZoneHandler(host, uri);
            case "StartTrackRecording":
                return new StartTrackRecordingAction(host, uri);
            case "SkipNextStop":
                return new RouteFirstLocationHandler(host, uri);
            case "RoutePreview":
                return new ToggleBelleRio(host, uri);
            case "ToggleBooleanSetting":
                return new ToggleBooleanSetting(host, uri);
            case "LaunchVoiceControlSettings":
                return new VoiceControlAction(host, uri);
            case "SaveChangesToRoute":
                return new RouteRefreshHomeAction(host, uri);
            case "ToggleFeatureRequiringForceClose":
                return new ForceCloseFeatureToggleAction(host, uri);
            case "ShowLoadingMapsListUi":
                return new ShowLoadingMapsAction(host, uri);
            case "LaunchExternal":
                return new LaunchExternalIntentAction(host, uri);
            case "SetCurrentPosition":
                return new SetCurrentPositionAction(host, uri);
            case "DestroyCurrentPlan":
                return new ClearRouteHandler(host, uri);
            case "UpdateRoute":
                return new UpdateRoute(host, uri);
            case "UpdateItineraryLocations":
                return new UpdateItineraryLocationsAction(host, uri);
            case "AddMyPlace":
                return new AddMyPlace(host, uri);
            case "CloseApp":
                return new AppExitAction(host, uri);
            case "SetMapRouteOverviewMode":
                return new ResetMapAction(host, uri);
            case "LaunchScreen":
                return new LaunchScreenAction2(host, uri);
            case "SendLogs":
                return new SendLogsActionHandler(host, uri);
            case "LaunchAsr":
                return new LaunchAsrAction(host, uri);
            case "AddWayPoint":
                return new AddWayPointAction3(host, uri);
            case "DismissLoadingMapsListUi":
                return new DismissLoadingMapsListAction(host, uri);
            case "SoundModeSwitch":
                return new MuteToggleHandler(host, uri);
            case "RenameTrack":
                return new SaveTrackAction(host, uri);
            case "DismissLoadingMapUi":
                return new DismissLoadingMapHandler(host, uri);
            case "StartMenuCustomisation":
                return new EditModeMenuAction(host, uri);
            case "CreateFromTrackWithDeparture":
                return new CreateRouteFromTrackAction(host, uri);
            case "ReorderStops":
                return new ReorderWaypointsAction(host, uri);
            case "StopPrepareTrackRecording":
                return new StopPrepareTrackRecordingAction(host, uri);
            case "DriveFromTo":
                return new DriveFromToRouteAction(host, uri);
            case "PlanRouteToPredictedDestination":
                return new PlanRouteToPredictedDestinationHandler(host, uri);
            case "PrepareStartTrackRecording":
                return new StartTrackRecordingHandler(host, uri);
            case "StartNorteFen":
                return new NorteFenHandler(host, uri);
            case "SearchWaypoint":
                return new ShowSearchScreenAction(host, uri);
            case "SetSpecialLocation":
                return new SpecialLocationSaveAction(host, uri);
            // Same class as the "StartFromHere" branch above.
            case "SetDeparturePoint":
                return new DropDeparturePinAction(host, uri);
            // Second label for StartDriveToHandler, paired with "StartDriveToProposedDestination"
            // above.
            case "StartDriveTo":
                return new StartDriveToHandler(host, uri);
            case "DismissNoMapsUi":
                return new DismissNoMapsAction(host, uri);
            case "DriveToLocation":
                return new SetHomeOrWorkHandler(host, uri);
            case "StartThrillingRoundTrip":
                return new FindThrillingRouteAction(host, uri);
            // Adding a built-in action means adding a case above. Any host without a case,
            // including one that differs only in letter case, lands here.
            default:
                return null;
        }
    }
}
