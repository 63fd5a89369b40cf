/*
 * Extends the shared app context with what the screens here use: getters for several controllers
 * and managers, a factory for the map context popup, a URI opener that returns an ActionHost, a
 * route-active flag and a default directive factory. The default factory builds a fresh directive
 * set on each request from the system port's settings.
 */
package app.screens;

import android.content.Context;
import android.net.Uri;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.setting.SettingManager;

import app.action2.ActionHost;
import app.context.ScreenComponent;
import app.destination.suggestions.DestinationSuggestions;
import app.directive.inflate.SigDirectiveSet;
import app.destinations.outofrange.OutOfRangeWarning;
import app.nav.ui.NearestParkingSearchController;
import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.RouteCallbacks;

public interface AppContext extends app.context.AppContext {
    DestinationSuggestions getRouteSettings();

    PoiCategoryVisibility getPaymentProviders();

    SettingManager getSettingManager();

    OutOfRangeWarning getEvStationManager();

    MapContextPopup createPanelView(Model<MapScreenController.MapContextKey> model, RouteCallbacks routeCallbacks, Context context);

    StreetViewImageProvider getNavigationPanel();

    ActionHost openUriRequest(Uri uri, ScreenComponent.ScreenStateProvider screenStateProvider);

    boolean isRouteActive();

    NearestParkingSearchController getActivityRouter();

    /**
     * Each screen gets its own directive set, gated by the global settings and the app's
     * preferences.
     */
    default DirectiveFactory getDirectiveFactory() {
        // The lambda reads both settings each time it runs, so each directive set reflects the
        // settings current when it is created, not when getDirectiveFactory was called.
        return () -> new SigDirectiveSet(getSystemPort().getGlobalSettings(),
                getSystemPort().getSettings("com.obsatro.navui.settings"));
    }
}
