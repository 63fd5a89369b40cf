/*
 * Shows a short notice when the current route task reports a relaxed route, at most once per route
 * id. A navigable route gets the relaxed title, a secondary message and a details button that
 * opens legal text; a route that is valid but not navigable gets the traffic-message title only;
 * any other route shows nothing. The last shown id is stored on the shared guidance component, so
 * repeated reports of the same route are ignored.
 */
package app.kit;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;

import app.context.AppContext;
import app.core.value.RouteTask;
import app.dialog.DialogBuilder;
import app.reporting.SuggestionController;

/**
 * Listens for route changes and shows a route relaxed notification
 * for each newly reported relaxed route.
 */
public final class RouteChangeListener implements CurrentRouteTask.RouteResultListener {

    @Override public final void onResult(final RouteTask route) {
        // A null route or one whose id matches the last shown id is skipped before any dialog
        // work.
        if (route == null || route.getId() == controller.lastRouteId) {
            return;
        }

        final int titleResId;
        if (RouteGuidanceComponent.isRouteNavigable(route)) {
            titleResId = R.string.navui_routerelaxednotification_title;
        } else if (route.isValid()) {
            titleResId = R.string.navui_routerelaxednotification_title_traffic_message;
        } else {
            return;
        }

        // The id is recorded only once a title is chosen, so an invalid route does not block a
        // later valid report with the same id.
        controller.lastRouteId = route.getId();

        final AppContext ctx = controller.invoker;
        final SuggestionController suggestions = ctx.getSystemPort().getService(SuggestionController.class);
        final DialogBuilder builder = suggestions.getSnapshot();
        // Transient and not cancelable, shown for 6000 ms, that is six seconds.
        builder.setTransientMode(true).setCancelable(false).setDurationMs(6000).setMessage(titleResId);

        // Same check as the title choice, so only the navigable case gets the secondary message
        // and the details action.
        if (RouteGuidanceComponent.isRouteNavigable(route)) {
            builder.setSecondaryMessageRes(R.string.navui_routerelaxednotification_title_secondary_message).setActionButtonClickListener(
                new LegalRestrictionDialogListener(R.string.navui_routerelaxednotification_details_legal_physical, ctx));
        }

        builder.build().show();
    }

    public RouteChangeListener(final RouteGuidanceComponent controller) {
        this.controller = controller;
    }

    public final RouteGuidanceComponent controller;
}
