/*
 * Maps an action name to a new action handler bound to a map screen and a URI, and builds it only
 * when get is called. get switches over the stored name, creates the matching ActionHost from the
 * stored screen and URI, and wraps it in a Result2. A name with no matching case gives an empty
 * result through ofNullable rather than an error. memoize passes the factory to Lazies.memoize,
 * which takes its values from get.
 */
package app.screens2;

import android.net.Uri;

import app.data.Lazies;
import app.data.LazySupplier;
import app.data.Result2;
import app.action2.ActionHost;
import app.nav.eta.AddAddressAction;
import app.nav.eta.AnalyticsSettingAction;
import app.nav.eta.AppExitAction;
import app.nav.eta.ClearSettingsAction;
import app.nav.eta.ContentStatusAction;
import app.nav.eta.DeleteAllContentAction2;
import app.nav.eta.DeleteContentAction2;
import app.nav.eta.EtaDetailsAction;
import app.nav.eta.EtaSharingAction;
import app.nav.eta.LaunchContentSelectionScreen;
import app.nav.eta.MapMigrationDialogAction;
import app.nav.eta.MapMigrationUpdateScreen;
import app.nav.eta.PlanRouteOpenAction;
import app.nav.eta.ResetNavModeAction;
import app.nav.eta.ResetRepositoryAction;
import app.nav.eta.LocationPreviewAction;
import app.nav.eta.SearchItemDetailAction;
import app.nav.eta.SettingsTaskAction;
import app.nav.eta.SpeedCameraPositionAction;
import app.nav.eta.SpeedCameraReportAction;
import app.nav.eta.SupportEmailAction;
import app.nav.eta.SupportFaqAction;
import app.nav.eta.ToggleBooleanPermissionAction;
import app.nav.eta.ToggleMyDriveAction2;
import app.nav.eta.TrackedToggleAction;
import app.nav.eta.UpdateAddressAction;
import app.navui.mobile.screens2.actions.UpdateSearchItemAction;

public final class ActionFactory implements LazySupplier {
    /**
     * Screen handed to the constructor of whichever handler get builds.
     */
    public final MapScreen context;
    /**
     * Selects the handler; it is compared with the case labels exactly as written, with case
     * counting.
     */
    public final String actionName;
    /**
     * Passed unchanged to the chosen handler's constructor and never inspected here.
     */
    public final Uri uri;

    @Override
    public final Object get() {
        // The fields are read into locals once, and every case passes the same screen and URI to
        // its handler.
        MapScreen context = this.context;
        String actionName = this.actionName;
        Uri uri = this.uri;

        ActionHost actionHandler = null;
        // A String switch matches exactly, so "PinMap" yields a LocationPreviewAction, while
        // "pinmap" or any unlisted name matches nothing and leaves actionHandler null; a null
        // actionName throws NullPointerException here, because switching on a null String does so.
        switch (actionName) {
            case "PerformETAPanelClick"              : actionHandler = new EtaSharingAction(context, uri);      break;
            case "PerformETAPanelLongClick"          : actionHandler = new EtaDetailsAction(context, uri);      break;
            case "PinMap"                            : actionHandler = new LocationPreviewAction(context, uri);   break;
            case "RedirectToFaq"                     : actionHandler = new SupportFaqAction(context, uri);      break;
            case "RedirectToCustomerSupport"         : actionHandler = new SupportEmailAction(context, uri);    break;
            case "RemoveAccount"                     : actionHandler = new ContentStatusAction(context, uri);   break;
            case "CloseApp"                          : actionHandler = new AppExitAction(context, uri);         break;
            case "PlanRoute"                         : actionHandler = new PlanRouteOpenAction(context, uri);   break;
            case "CancelRoute"                       : actionHandler = new TrackedToggleAction(context, uri);   break;
            case "RestartApp"                        : actionHandler = new ResetNavModeAction(context, uri);     break;
            case "ShowSearchItem"                    : actionHandler = new SearchItemDetailAction(context, uri);break;
            case "ToggleMyDrive"                     : actionHandler = new ToggleMyDriveAction2(context, uri);  break;
            case "ResetSettings"                     : actionHandler = new ClearSettingsAction(context, uri);   break;
            case "ResetWelneNixSettings"               : actionHandler = new SettingsTaskAction(context, uri);    break;
            case "StartAddAddress"                   : actionHandler = new AddAddressAction(context, uri);      break;
            case "StartUpdateAddress"                : actionHandler = new UpdateAddressAction(context, uri);   break;
            case "UpdateSearchItem"                  : actionHandler = new UpdateSearchItemAction(context, uri);break;
            case "ResetLocalRepository"              : actionHandler = new ResetRepositoryAction(context, uri); break;
            case "LaunchContentScreen"               : actionHandler = new LaunchContentSelectionScreen(context, uri);break;
            case "MapRegionUpdateScreen"             : actionHandler = new MapMigrationUpdateScreen(context, uri);break;
            case "DeleteAllContent"                  : actionHandler = new DeleteAllContentAction2(context, uri);break;
            case "DeleteContent"                     : actionHandler = new DeleteContentAction2(context, uri);break;
            case "RestartAppAndUpdateMap"            : actionHandler = new MapMigrationDialogAction(context, uri);break;
            case "ToggleSettingWithAnalytics"        : actionHandler = new AnalyticsSettingAction(context, uri);break;
            case "ToggleSettingWithPermissionCheck"  : actionHandler = new ToggleBooleanPermissionAction(context, uri);break;
            case "ReportSpeedCamera"                 : actionHandler = new SpeedCameraReportAction(context, uri); break;
            case "ReportSpeedCameraFinish"           : actionHandler = new SpeedCameraPositionAction(context, uri); break;
        }

        // Unmatched names arrive here with a null handler, which ofNullable turns into an empty
        // result.
        return Result2.ofNullable(actionHandler);
    }

    /**
     * Only stores the arguments; no handler is built and the name is not checked until get runs.
     */
    public ActionFactory(MapScreen context, String actionName, Uri uri) {
        this.context = context;
        this.actionName = actionName;
        this.uri = uri;
    }

    /**
     * The supplier returned by Lazies.memoize takes its value from this factory's get.
     */
    @Override
    public LazySupplier memoize() {
        return Lazies.memoize(this);
    }
}
