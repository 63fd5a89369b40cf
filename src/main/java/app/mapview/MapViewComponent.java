/*
 * Extends ObservableContext with a factory that builds and attaches map view holders and exposes
 * their layer settings. A MapViewHolder is the access point for one view's controller, gestures,
 * callbacks, viewport, traffic flow and surface, and it converts screen x,y into geo or plain
 * points. ListenerSet groups callbacks for route tasks and resolved locations, and
 * MapThreadHandler lets callers post runnables now or later under a token.
 */
package app.mapview;

import android.content.Context;

import app.context.ObservableContext;
import app.context.RouteTypes;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.RouteTask;
import app.data.Predicate;
import app.map.marker.GlSurfaceHolder;
import app.model.Point2;
import app.util.Marker2;
import app.window.WindowHost;

import java.util.List;

public interface MapViewComponent extends ObservableContext {

    interface MapViewHolder {
        MapCallbacks getMapCallbacks();

        GlSurfaceHolder getSurfaceHolder();

        MapController getMapController();

        void setTitle(String name);

        ViewCapabilities getCapabilities();

        void setLabel(String label);

        VisibilityCallbacks getVisibilityCallbacks();

        GeoPoint toGeoPoint(int x, int y);

        MapGestures getGestureHandler();

        ViewportSettings getViewportSettings();

        TrafficFlowSource getTrafficFlow();

        Point2 toPoint(int x, int y);
    }

    interface ListenerSet {
        interface ItemsListener {
            void onItemsLoaded(List<RouteTask> tasks);
        }

        interface ItemListener {
            void onItemSelected(RouteTask task);
        }

        interface ItemUpdateListener {
            void onItemUpdated(RouteTask task);
        }

        interface EmptyListener {}

        interface LocationListener {
            void onLocationResolved(Location2 location);
        }

        /** Gets the location that a poi handle or a coordinate resolves to. */
        interface ErrorListener {
            /**
             * Receives a Location2 rather than an error object, the same parameter type that
             * LocationListener receives.
             */
            void onError(Location2 location);
        }
    }

    interface MapThreadHandler {
        String getName();

        String getString(String key);

        /**
         * The token given here and to post(Runnable, Object) is the same object type that
         * removeCallbacks takes.
         */
        void postDelayed(Runnable runnable, long delay, Object token);

        int getId();

        void removeCallbacks(Object token);

        String getTag();

        void post(Runnable runnable, Object token);

        void post(Runnable runnable);
    }

    /**
     * createView takes only a name; createMapView below also takes the layer settings, listeners,
     * Android context, route types, window host and a RouteTask predicate.
     */
    MapViewHolder createView(String name);
    void attachView(MapViewHolder mapViewHolder);

  MapViewHolder createMapView(String namespace, TrafficFlowSource.LayerSettings layerSettings, ListenerSet listener,
                              Context context, Marker2 listener2, RouteTypes routeHandler,
                              WindowHost mapViewFacade,
                              Predicate<RouteTask> predicate);

  public TrafficFlowSource.LayerSettings getLayerSettings();
}
