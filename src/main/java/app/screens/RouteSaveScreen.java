package app.screens;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.StoreRouteScreen;
import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.ItineraryStorageTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavTextInputView;

import app.core.TaskContext;
import com.obsatro.navui.viewkit.NavTextInputView.TextInputProperty;

import app.context.MivaRaChecker;
import app.core.value.NamedItem;
import app.core.value.RouteRequest;
import app.navview.ViewWrapper;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.util.List;

/**
 * The save route screen class.
 */
public class RouteSaveScreen extends BaseTextInputScreen implements StoreRouteScreen, ItineraryStorageTask.ItineraryListListener, MivaRaScreenToPop {

    public RoutePlanningTask routePlanningTask;
    public CurrentRouteTask currentRouteTask;
    public ItineraryStorageTask itineraryStorageTask;

    public String routeName;
    public List<NamedItem> existingRoutes;

    /**
     * Presets help, hint, preselected input text and the ADD input action on the text input model
     * before any view exists.
     */
    public RouteSaveScreen(final AppContext fw) {
        super(fw);
        final Model<TextInputProperty> model = model3;
        model.putStringResource(TextInputProperty.HELP, R.string.navui_route_name_help);
        model.putStringResource(TextInputProperty.HINT, R.string.navui_name_hint);
        model.putBoolean(TextInputProperty.INPUT_TEXT_SELECTED, true);
        model.putEnum(TextInputProperty.INPUT_ACTION, NavInputField.InputAction.ADD);
    }

    @Override
    public void popToRoot() {
        // Saving from here runs the action at once instead of setting it as the screen result.
        saveRoute(routeName, false);
    }

    @Override
    public void onItineraries(final List<NamedItem> itineraries) {
        // Until this list arrives existingRoutes is null and no name counts as a duplicate.
        existingRoutes = itineraries;
        updateWarning();
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        final Bundle args = getArguments();

        // check for a route name passed to us by other screens
        if (args != null && args.containsKey("DEFAULT_NAME")) {
            // this screen should suggest the passed route name to the user initially
            routeName = args.getString("DEFAULT_NAME");
            // The default name is removed and the arguments sent back, so a later restoreState no
            // longer finds it and keeps the current routeName instead of resetting it to the
            // default.
            args.remove("DEFAULT_NAME");
            arguments = args;
            sendArguments();
        }

        // Without a default name on the first restore routeName is still null and this throws;
        // forwardsTo must also be present.
        if (routeName == null) {
            throw new IllegalStateException("No route name passed to SigStoreRouteScreen");
        }

        if (args == null || !args.containsKey("forwardsTo")) {
            throw new IllegalStateException("Not received forward screen name");
        }

        final Model<TextInputProperty> model = model3;
        model.putCharSequence(TextInputProperty.INPUT_STRING, routeName);
        // This text watcher is removed again in onDestroy.
        model.addModelCallback(TextInputProperty.TEXT_WATCHER, this);

        updateWarning();
    }

    @Override
    public void populateView(final Context context, final NavTextInputView view) {
        final NavTextInputView textInputView = view;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.STOREROUTESCREEN_LOADED);
        }
    }

    @Override
    public NavTextInputView.InputButton getDefaultFocus() {
        return NavTextInputView.InputButton.INPUT_FIELD;
    }

    public final void updateWarning() {
        if (routeNameExists()) {
            setInputModeAndHelp(NavInputField.ValidationState.WARN, new ResourceStringDescriptor(R.string.navui_name_already_exists));
        } else {
            setInputModeAndHelp(NavInputField.ValidationState.NORMAL, new ResourceStringDescriptor(R.string.navui_route_name_help));
        }
    }

    public final boolean routeNameExists() {
        if (existingRoutes != null) {
            for (final NamedItem route : existingRoutes) {
                // The check uses the routeName field, exact and case sensitive: with a stored
                // route "Trip", "Trip" warns but "trip" does not.
                if (route.getName().equals(routeName)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void saveRoute(final String name, final boolean finish) {
        if (TextUtils.isEmpty(name)) {
            setInputModeAndHelp(NavInputField.ValidationState.WARN, new ResourceStringDescriptor(R.string.navui_route_name_help));
        } else if (!routeNameExists()) {
            if (finish) {
                setResultAction(Uri.parse("action://SaveRoute?name=" + Uri.encode(name)), null);
                refresh();
            } else {
                host.resolveItem(Uri.parse("action://SaveRoute?name=" + Uri.encode(name))).execute();
            }
        } else {
            updateWarning();
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext taskKit) {
        routePlanningTask = taskKit.getService(RoutePlanningTask.class);
        // Any route request held by the planning task is reset before the other tasks are fetched.
        final RouteRequest routeInfo = routePlanningTask.getRouteInfo();
        if (routeInfo != null) {
            routeInfo.reset();
        }
        currentRouteTask = taskKit.getService(CurrentRouteTask.class);

        itineraryStorageTask = taskKit.getService(ItineraryStorageTask.class);
        // Integer.MAX_VALUE is passed as the count, and the list is delivered to onItineraries.
        itineraryStorageTask.listItineraries(Integer.MAX_VALUE, this);
    }

    @Override
    public void releaseTasks() {
        // Each task is nulled after release, so a repeated call releases nothing twice.
        if (routePlanningTask != null) {
            routePlanningTask.release();
            routePlanningTask = null;
        }
        if (currentRouteTask != null) {
            currentRouteTask.release();
            currentRouteTask = null;
        }
        if (itineraryStorageTask != null) {
            itineraryStorageTask.release();
            itineraryStorageTask = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model3.removeModelCallback(TextInputProperty.TEXT_WATCHER, this);
    }

    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
        // The name is trimmed, so "  Trip " is checked as "Trip".
        routeName = s.toString().trim();
        updateWarning();
    }

    @Override
    public void onTextChanged2(final CharSequence result) {
        // Submitting trims the text and stores it in routeName first, so the duplicate check
        // inside saveRoute sees it, then saves with finish set.
        saveRoute(routeName = result.toString().trim(), true);
    }

    @Override
    public boolean canPopTo(final Class screenClass) {
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
