/*
 * Places a departure point, given either as a persisted location key or as a MapElement to listen
 * to. execute accepts exactly one parameter. A key is resolved through storage and passed to
 * dropDeparturePin, while a MapElement gets this action as its location listener, so each later
 * non-null location reaches dropDeparturePin as a copy. On the home screen the pin is set on the
 * map directly; elsewhere the home screen is launched with an auto action carrying the location.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.action.SetDeparturePointAction;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.UpdateRouteTask;

import app.context.ScreenComponent;
import app.context.StateListener;
import app.core.Location2;
import app.kit.MapPresenter;
import app.map.defaultmap.MapElement;
import app.map.defaultmap.SigDefaultMap;
import app.support.Log2;
import app.reporting.ScreenHost;
import app.screens.AppContext;
import app.screens.SearchParams;
import app.util.DebugFlags;

import java.util.Map;

public class DropDeparturePinAction extends ActionHandlerBase implements SetDeparturePointAction, MapElement.MapElementLocationListener {
    /**
     * With a location, home gets SetDeparturePointAction as its auto action and the location's
     * persistent string under locationPersistKey; with null it only opens home.
     */
    public final void launchHomeWithDeparture(Location2 location) {
        Intent intent = new Intent(HomeScreen.class.getSimpleName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        if(location != null) {
            intent.putExtra("navui-appscreen-auto-action", SetDeparturePointAction.uri);
            SearchParams searchParams = new SearchParams();
            searchParams.params.put(SetDeparturePointAction.locationPersistKey, location.toPersistentString());
            intent.putExtra("navui-appscreen-auto-action-params", searchParams);
        }

        this.launchIntent(intent);
    }

    @Override
    public void onLocationChanged(MapElement mapElement, Location2 location) {
        if(location != null) {
            // dropDeparturePin may release the location it receives, so it is given a copy rather
            // than the listener's object.
            this.dropDeparturePin(location.copy());
        }
    }

    public final void dropDeparturePin(Location2 location) {
        boolean noRoute = false;
        ScreenComponent currentScreen = this.appContext.getSystemPort().getViewModel(ScreenHost.class).getCurrentScreen();
        if(currentScreen instanceof HomeScreen) {
            UpdateRouteTask updateRoute = this.appContext.getStorage().getService(UpdateRouteTask.class);
            // The UpdateRouteTask is needed only for this one call and is released at once.
            updateRoute.setDestination(location);
            updateRoute.release();
            SigDefaultMap defaultMap = ((MapPresenter)this.appContext.getRouteState()).map;
            if(defaultMap != null) {
                if(DebugFlags.verbose) {
                    Log2.concat("dropDeparturePin(), location: ", location);
                }

                if(defaultMap.startPointMarker.isHighlighted()) {
                    defaultMap.destinationLayer.containsMarker(defaultMap.startPointMarker);
                }

                defaultMap.startPointMarker.bind(location);
                defaultMap.destinationLayer.addMarker(location.getCoordinate(), defaultMap.startPointMarker, false);
            }

            // The location is released once logging, the marker and its geo point are done with it.
            location.release();

            CurrentRouteTask currentRouteTask = this.appContext.getStorage().getService(CurrentRouteTask.class);
            if(currentRouteTask.getRouteData() == null) {
                noRoute = true;
            }

            currentRouteTask.release();
            // With no route data and a screen that is a StateListener, the screen is toggled and
            // dismissed and camera tracking stops, and home is not relaunched.
            if((noRoute) && (currentScreen instanceof StateListener)) {
                StateListener stateListener = (StateListener)currentScreen;
                stateListener.onToggled(true);
                stateListener.onDismissed();
                // defaultMap may be null here.
                if(defaultMap != null) {
                    defaultMap.stopCameraTracking();
                }
                return;
            }

            this.launchHomeWithDeparture(null);
            return;
        }

        // Off the home screen the location is not released here; it travels as a persistent string
        // in the intent.
        this.launchHomeWithDeparture(location);
    }

    @Override
    public boolean execute() {
        Map params = this.parameters;
        int size = params.size();
        // Exactly one parameter is allowed, so an empty map or a map holding both the location key
        // and the map element key throws IllegalStateException.
        if(size != 1) {
            throw new IllegalStateException(Log2.concat("Expecting 1 arguments. Got ", size));
        }

        if(params.containsKey(SetDeparturePointAction.locationPersistKey)) {
            // getTask turns the persisted string back into a Location2, which dropDeparturePin
            // releases in the home-screen case.
            this.dropDeparturePin(this.appContext.getStorage().getTask(((String)params.get(SetDeparturePointAction.locationPersistKey))));
            return true;
        }

        // With a MapElement nothing is dropped now; the pin is placed only when the element
        // reports a location.
        if(params.containsKey(SetDeparturePointAction.mapElementKey)) {
            ((MapElement)params.get(SetDeparturePointAction.mapElementKey)).setLocationListener(this);
            return true;
        }

        throw new IllegalArgumentException("Expecting String or MapElement but got something else instead. ");
    }

    public DropDeparturePinAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }
}
