/*
 * Checks through UpdateRouteTask whether the running route can be updated to avoid one given route
 * segment, tells the user when it cannot, and brings back the screen the navigator expects.
 * execute accepts exactly one parameter, the segment. The route handles are taken and released
 * inside a try, so a GeoCoderException during lookup leaves canUpdate false. That flag is also the
 * return value, so false covers no running route, a refused segment and a lookup failure alike.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.action.AvoidRouteSegmentAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.context.ScreenComponent;
import app.core.GeoCoderException;
import app.core.value.RouteElement;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.reporting.ScreenHost;
import app.reporting.SuggestionController;
import app.screens.AppContext;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.BundleHolder;

public class AvoidRouteSegmentAction2 extends ActionHandlerBase implements AvoidRouteSegmentAction {
    /**
     * Holds the constructor's context typed as app.context.AppContext; it is used to reach the
     * system port, the suggestion view model and the route state.
     */
    public final app.context.AppContext appContext4;
    public RouteElement routeSegment;

    public AvoidRouteSegmentAction2(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.appContext4 = appContext;
    }

    @Override
    public boolean execute() {
        int size = this.parameters.size();
        if (size == 1) {
            RouteElement routeElement = AvoidRouteSegmentAction.routeSegmentKey.resolve(this.parameters).get();
            // A null segment is rejected with an exception rather than reported as false.
            if (routeElement == null) {
                throw new IllegalArgumentException("Invalid parameter (RouteSegment to avoid): null");
            }
            this.routeSegment = routeElement;
            boolean canUpdate = false;
            try {
                CurrentRouteTask currentRouteTask = this.appContext.getStorage().getTask(CurrentRouteTask.class);
                try {
                    // canUpdate is only asked while a route runs; otherwise it stays false and the
                    // no-alternative message is shown.
                    if (currentRouteTask.isRunning()) {
                        UpdateRouteTask updateRouteTask = this.appContext.getStorage().getTask(UpdateRouteTask.class);
                        updateRouteTask.configureMsc(true, "SigAvoidRouteSegmentAction");
                        canUpdate = updateRouteTask.canUpdate(this.routeSegment);
                        updateRouteTask.release();
                    }
                } finally {
                    // The finally releases the current-route handle even when getting the
                    // update-route task throws.
                    currentRouteTask.release();
                }
            } catch (GeoCoderException e) {
                // Handled below as "no alternative possible"
            }
            // The message is shown for every false outcome; the analytics event is only recorded
            // when action logging is on.
            if (!canUpdate) {
                String message = this.appContext4.getSystemPort().getContext().getString(R.string.navui_no_alternative_possible);
                this.appContext4.getSystemPort().getViewModel(SuggestionController.class).search(message).show();
                if (ActionStats.loggingEnabled) {
                    ActionStats.recordEvent(AnalyticsEvent.NO_ALTERNATIVE_POSSIBLE);
                }
            }
            // Screen restoration runs whatever canUpdate returned; only the return value reflects
            // the check.
            ScreenHost screenHost = this.appContext4.getSystemPort().getViewModel(ScreenHost.class);
            ScreenComponent currentScreen = screenHost.getCurrentScreen();
            if (currentScreen != null) {
                String name = currentScreen.getName();
                // The navigator is cast to BundleHolder to read the title of the screen it
                // expects; the same title becomes the intent action used to return there.
                String currentTitle = ((BundleHolder) screenHost.getNavigator()).title;
                // Return to the expected screen if another one is showing
                if (!name.equals(currentTitle)) {
                    SigDefaultMap sigDefaultMap = ((MapPresenter) this.appContext4.getRouteState()).map;
                    if (sigDefaultMap != null) {
                        // Requests a camera refocus for when the map screen is shown again.
                        sigDefaultMap.cameraController.zoomResetPending = true;
                    }
                    Intent intent = new Intent(currentTitle);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    screenHost.startIntent(intent);
                }
            }
            return canUpdate;
        }
        // Any other parameter count ends here, e.g. two parameters give "Expecting 1 argument, got
        // 2".
        throw new IllegalStateException("Expecting 1 argument, got " + size);
    }
}
