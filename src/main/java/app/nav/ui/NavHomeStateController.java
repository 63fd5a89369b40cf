/*
 * Writes visual states into the home view model when the position source changes or a new route
 * result arrives. The route bar is always set to ACTIVE. The ETA panel is ACTIVE too, except that
 * for source ordinals 1 and 3 while off the route it gets GPS_SIGNAL_LOST. Every update ends by
 * recomputing whether the route bar gets a top offset. routeTask, homeModel and
 * navInstructionModel are dereferenced without checks, so they must be set before the first
 * callback.
 */
package app.nav.ui;

import android.content.res.Configuration;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask.PositionSourceHandler;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.viewkit.NavHomeView;
import com.obsatro.navui.viewkit.NavHomeView.HomeViewAttribute;
import com.obsatro.navui.viewkit.NavNextInstructionContainerView.NextInstructionContainerViewKey;

import app.core.value.RouteTask;
import app.context.AppContext;
import app.navigation.guidance.DistanceSpeedSettings;
import app.guidance.instruction2.LabelWidth;
import app.settings.PreferenceStore;

/**
 * Sets the visual states of the ETA panel and the route bar of the home view from the position source
 * and the current route.
 */
public class NavHomeStateController implements
        CurrentPositionTask.PositionSourceHandler,
        CurrentRouteTask.RouteResultListener
{
    /**
     * Orientation is read once at construction and not updated afterwards.
     */
    public final boolean isPortrait;

    public final DistanceSpeedSettings settingsStore;
    public CurrentPositionTask positionTask;
    public CurrentRouteTask routeTask;
    public Model<HomeViewAttribute> homeModel;
    public Model<NextInstructionContainerViewKey> navInstructionModel;
    public Model.Listener settingListener;
    public boolean initialized;
    /**
     * Null until the first setSource; onResult does nothing until then.
     */
    public PositionSourceHandler.PositionSource lastGpsState;

    public NavHomeStateController(final AppContext appContext) {
        final PreferenceStore prefs = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.settingsStore = new DistanceSpeedSettings(prefs);
        isPortrait = appContext.getSystemPort().getContext().getResources()
                .getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * The position handler which sets the visual state of eta panel and routebar according to gps state
     */
    @Override
    public void setSource(final PositionSourceHandler.PositionSource gpsSignalState) {
        final app.navview.GpsStatus2 state = app.navview.GpsStatus2.ACTIVE;
        final RouteTask routeData = routeTask.getRouteData();
        // Missing route data counts as off the route.
        final boolean isOnRoute = routeData != null ? routeData.isOnRoute() : false;
        // Stored before the switch so updateRouteBarOffset reads the new source; an unknown
        // ordinal is still stored before the throw.
        lastGpsState = gpsSignalState;
        // the cases are the ordinals of the position source constants
        switch (gpsSignalState.ordinal()) {
            case 0:
                homeModel.putEnum(HomeViewAttribute.ETA_PANEL_VISUAL_STATE, state);
                homeModel.putEnum(HomeViewAttribute.ROUTE_BAR_VISUAL_STATE, state);
                break;
            case 1:
            // Example: ordinal 1 while off the route sets the route bar to ACTIVE and the ETA
            // panel to GPS_SIGNAL_LOST.
            case 3:
                homeModel.putEnum(HomeViewAttribute.ROUTE_BAR_VISUAL_STATE, state);
                if(isOnRoute) {
                    homeModel.putEnum(HomeViewAttribute.ETA_PANEL_VISUAL_STATE, state);
                } else {
                    homeModel.putEnum(HomeViewAttribute.ETA_PANEL_VISUAL_STATE, app.navview.GpsStatus2.GPS_SIGNAL_LOST);
                }
                break;

            case 2:
                homeModel.putEnum(HomeViewAttribute.ETA_PANEL_VISUAL_STATE, state);
                homeModel.putEnum(HomeViewAttribute.ROUTE_BAR_VISUAL_STATE, state);
                updateRouteBarOffset();
                // Updates the offset itself and returns, so every valid branch updates it exactly
                // once.
                return;

            default:
                // Ordinals above 3 throw without writing to the model.
                throw new IllegalArgumentException("not recognized gps signal state : " + gpsSignalState.name());
        }
        updateRouteBarOffset();
    }

    /**
     * Sets whether the route bar gets a top offset.
     */
    public final void updateRouteBarOffset() {
        final RouteTask routeData = routeTask.getRouteData();
        // Only the GPS, SIMULATED and SENSOR sources count as having a position.
        final boolean hasGpsPosition = lastGpsState == PositionSourceHandler.PositionSource.GPS
                || lastGpsState == PositionSourceHandler.PositionSource.SIMULATED
                || lastGpsState == PositionSourceHandler.PositionSource.SENSOR;
        final boolean isDockedNIP = navInstructionModel.getEnum(NextInstructionContainerViewKey.NIP_LAYOUT_MODE) == LabelWidth.DOCKED;
        final boolean shouldDisplayInaccurateWarning = routeData != null && routeData.isActive() && !routeData.isOnRoute();
        // The offset is set only when all four conditions hold, so in landscape or with a
        // non-docked instruction panel it is always false.
        homeModel.putBoolean(NavHomeView.HomeViewAttribute.ROUTE_BAR_TOP_OFFSET, hasGpsPosition && isDockedNIP && isPortrait && shouldDisplayInaccurateWarning);
    }

    @Override
    public void onResult(final RouteTask routeData) {
        // Replays the last source so a new route result re-evaluates the on-route ETA case.
        if (lastGpsState != null) {
            setSource(lastGpsState);
        }
    }
}
