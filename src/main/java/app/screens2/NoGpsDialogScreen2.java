/*
 * Shows a cancelable no-GPS dialog while a route location is pending. createView fetches the
 * current-route and route-planning tasks, reads the location string from the saved state or the
 * arguments, and builds the dialog from the settings provider's DialogBuilder with theme-resolved
 * texts and this screen as the button listener. onStart turns that string into a Location2 handle;
 * the positive button then opens RouteAlreadyPlannedDialog if a route exists or removes the
 * location as a waypoint, and the negative button opens the system location settings.
 * restoreState2 turns the handle back into a string, and close releases both tasks.
 */
package app.screens2;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.NoGpsPlanRouteDialog;
import com.obsatro.navui.appkit.RouteAlreadyPlannedDialog;
import com.obsatro.navui.appkit.action.LaunchExternalAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;

import app.action2.ActionHost;
import app.core.Location2;
import app.screens.AppContext;
import app.reporting.ScreenHost;
import app.reporting.SettingsProvider;
import app.task2.TaskHandle;
import app.task2.TaskMarker;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;
import app.ui.dialog.DialogBuilder;

/**
 * The dialog implementation for {@link NoGpsPlanRouteDialog}.
 *
 */
public class NoGpsDialogScreen2 extends BaseDialog implements NoGpsPlanRouteDialog, TaskHandle.TaskProgressListener {
    public CurrentRouteTask currentRouteTask;
    public RoutePlanningTask routePlanningTask;
    /**
     * routeHandle and pendingLocation trade places: onStart turns the string into a handle and
     * clears the string, while restoreState2 does the reverse.
     */
    public Location2 routeHandle;
    public String pendingLocation;

    /**
     * Creates a new instance of the {@link NoGpsDialogScreen2} class.
     *
     * @param context The {@link AppContext} instance.
     */
    public NoGpsDialogScreen2(AppContext context) {
        super(context);
    }

    @Override
    public void onTaskProgress(final TaskHandle builder, final int nrChoiceClicked) {
        // The argument is a DialogInterface button constant, not an index.
        switch (nrChoiceClicked) {
            case DialogInterface.BUTTON_POSITIVE:
                Location2 routeHandleToRestore = routeHandle;
                // With a route already planned, the location travels as its persistent string in
                // an intent tagged with the DialogScreen category; otherwise it is only removed
                // from the waypoints.
                if (currentRouteTask.getRouteData() != null) {
                    final Intent intent = new Intent(RouteAlreadyPlannedDialog.class.getSimpleName());
                    intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
                    intent.putExtra("locationArgument", routeHandleToRestore.toPersistentString());
                    appContext.getSystemPort().getViewModel(ScreenHost.class).startIntent(intent);
                } else {
                    routePlanningTask.removeWaypoint(routeHandleToRestore);
                }
                // The dialog is cancelled on either path, then the handle is released and nulled
                // so onDestroy cannot release it a second time.
                builder.cancel();
                if (routeHandle != null) {
                    routeHandle.release();
                    routeHandle = null;
                }
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                final ActionHost launchExternalCommand = appContext.resolveItem(Uri.parse("action://LaunchExternal?intent:"));
                // Opens the platform location source settings through the LaunchExternal action.
                launchExternalCommand.setValue(LaunchExternalAction.actionIntentKey,
                        new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                launchExternalCommand.isEnabled();
                break;
            default:
                // Any other button, such as neutral (-3), is rejected.
                throw new IllegalStateException("For GPS dialog this button is not supported which=" + nrChoiceClicked);

        }
    }

    @Override
    public void close() {
        currentRouteTask.release();
        currentRouteTask = null;
        routePlanningTask.release();
        routePlanningTask = null;
    }

    @Override
    public void restoreState2(Bundle savedInstanceState) {
        // The handle must be non-null here; its string is saved in the bundle and kept in
        // pendingLocation so onStart can rebuild it.
        savedInstanceState.putString("locationArgument", pendingLocation = routeHandle.toPersistentString());
        routeHandle.release();
        routeHandle = null;
    }

    @Override
    public void onDestroy() {
        // The handle is released here only while the session handler is inactive.
        if (routeHandle != null && !sessionHandler.isActive()) {
            routeHandle.release();
            routeHandle = null;
        }
    }

    @Override
    public void onStart() {
        // A new handle is made only when none is held and a string is waiting.
        if ((routeHandle == null) && (pendingLocation != null)) {
            routeHandle = appContext.getStorage().getTask(pendingLocation);
            pendingLocation = null;
        }
        // If GPS is already on when the screen starts, the screen is refreshed.
        if (AppUtilsKt.isGpsEnabled(appContext)) {
            refresh();
        }
    }

    @Override
    public TaskHandle createView(final Context context, final Bundle arguments) {
        currentRouteTask = appContext.getStorage().getService(CurrentRouteTask.class);
        routePlanningTask = appContext.getStorage().getService(RoutePlanningTask.class);
        // A saved bundle holding the location takes priority over the screen arguments, which must
        // then be non-null.
        if ((arguments != null) && (arguments.containsKey("locationArgument"))) {
            pendingLocation = arguments.getString("locationArgument");
        } else {
            pendingLocation = getArguments().getString("locationArgument");
        }
        ThemeAttributeResolver themeAttributeResolver = ThemeAttributeResolverImpl.create(appContext.getSystemPort().getContext());
        TaskMarker dialogSettings = appContext.getSystemPort().getViewModel(SettingsProvider.class).getSettings();
        DialogBuilder builder = (DialogBuilder) dialogSettings;
        // Colors and strings are resolved as theme attributes, so the dialog follows the active
        // theme.
        builder.backgroundRes = themeAttributeResolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        builder.cancelable = true;
        builder.setTitle(themeAttributeResolver.resolveAttribute(R.attr.mobile_no_gps_dialog_title));
        builder.setMessage(themeAttributeResolver.resolveAttribute(R.attr.mobile_no_gps_dialog_text));
        // This screen is passed for both buttons, and onTaskProgress tells them apart by the
        // button constant.
        builder.setPositiveButton(themeAttributeResolver.resolveAttribute(R.attr.mobile_no_gps_dialog_ignore_button), this);
        builder.setNegativeButton(themeAttributeResolver.resolveAttribute(R.attr.mobile_no_gps_dialog_gps_settings_button), this);
        return builder.build();
    }
}
