/*
 * Builds a cancelable three-button dialog (plan new route, add way point, cancel) for one
 * location, with every button wired to the same listener. createView resolves the location from
 * the saved state or the arguments. restoreState2 stores it back as a persistent string while the
 * dialog is showing, and onDestroy releases it.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.RouteAlreadyPlannedDialog;

import app.core.Location2;
import app.core.TaskContext;
import app.screens.AppContext;
import app.reporting.SettingsProvider;
import app.ui.dialog.DialogBuilder;
import app.task2.TaskHandle;
import app.util.Preconditions;
import d.a.a.q3.theme.ThemeAttributeResolverImpl;
import d.a.a.q3.theme.api.ThemeAttributeResolver;

public class RoutePlannedDialog extends BaseDialog implements RouteAlreadyPlannedDialog
{

    /**
     * One listener is shared by all three buttons.
     */
    public final TaskHandle.TaskProgressListener routeListener;

    /**
     * The location is resolved in createView, then released and set to null in onDestroy.
     */
    public Location2 locationData;

    /**
     * The dialog built by createView; null until then.
     */
    public TaskHandle dialogState;

    /**
     * Instantiates a new route planned dialog.
     *
     * @param appContext the {@link AppContext}.
     */
    public RoutePlannedDialog(final AppContext appContext)
    {
        super(appContext);
        routeListener = new DestroyedLocationDialogListener(this);
    }

    @Override
    public void restoreState2(final Bundle outState)
    {
        // Saves only while a built dialog is showing, under the same key that createView checks
        // first.
        if (dialogState != null && dialogState.isShowing()) {
            outState.putString("locationArgument", locationData.toPersistentString());
        }
    }

    @Override
    public void onDestroy()
    {
        // The null check keeps onDestroy harmless when createView never ran or onDestroy is called
        // twice.
        if (locationData != null) {
            locationData.release();
            locationData = null;
        }
    }

    /**
     * Builds the dialog for the location passed in the saved state or in the arguments.
     */
    @Override
    public TaskHandle createView(final Context context, final Bundle savedInstanceState)
    {
        final TaskContext tasks = appContext.getTaskContext();
        // Saved state takes precedence over the arguments, so a recreated dialog reuses the
        // location it saved instead of the original argument.
        if (savedInstanceState != null && savedInstanceState.containsKey("locationArgument")) {
            locationData = tasks.getTask(savedInstanceState.getString("locationArgument"));
        } else {
            locationData = tasks.getTask(getArguments().getString("locationArgument"));
        }
        // Fails fast when neither source yields a location, before any dialog is built.
        Preconditions.requireNonNullWithMessage(locationData, "Location was not found by ARGUMENT_LOCATION");

        final ThemeAttributeResolver themeAttributeResolver =
            ThemeAttributeResolverImpl.create(appContext.getSystemContext().getContext());
        // The builder comes from the SettingsProvider service and is cast to DialogBuilder, so any
        // other builder type fails here with a ClassCastException.
        final DialogBuilder builder = (DialogBuilder) appContext.getSystemPort().getService(SettingsProvider.class).getSettings();
        final ThemeAttributeResolverImpl resolver = (ThemeAttributeResolverImpl) themeAttributeResolver;
        final int background = resolver.resolveAttribute(R.attr.mobile_dialogBackgroundSemitransparent);
        builder.backgroundRes = background;
        final DialogBuilder dialogBuilder = builder;
        // Cancelable, so the dialog can close without any button being pressed.
        dialogBuilder.cancelable = true;
        // All texts are theme attributes resolved to resource ids, so the wording can vary with
        // the active theme.
        dialogBuilder.setTitle(resolver.resolveAttribute(R.attr.mobile_route_planed_dialog_title));
        dialogBuilder.setMessage(resolver.resolveAttribute(R.attr.mobile_route_planed_dialog_text));
        dialogBuilder.setPositiveButton(
                resolver.resolveAttribute(R.attr.mobile_route_planed_dialog_plan_new_route),
                routeListener
        );
        dialogBuilder.setNeutralButton(
                resolver.resolveAttribute(R.attr.mobile_route_planed_dialog_add_way_point),
                routeListener
        );
        dialogBuilder.setNegativeButton(
                resolver.resolveAttribute(R.attr.mobile_route_planed_dialog_cancel_button),
                routeListener
        );
        // Kept in dialogState so restoreState2 can check whether the dialog is showing.
        dialogState = dialogBuilder.build();
        return dialogState;
    }

}
