/*
 * Handles a map element event that carries a location. When the location is a fuel station
 * waypoint, it builds an intent for the location preview screen in avoidable-POI mode and asks the
 * owning presenter to launch it. The index fixed at construction goes into the intent inside a
 * TollPoiAvoidable, along with the current route id. Any other location type is ignored, so
 * nothing is launched.
 */
package app.nav.ui;

import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.LocationPreviewScreen;

import app.map.defaultmap.MapElement;
import app.mapview.MapViewComponent;
import app.core.Location2;
import app.core.value.RouteTask;
import app.core.FuelStationWaypoint;
import app.screens.TollPoiAvoidable;
import app.util.DebugFlags;

import java.util.Objects;

public final class AvoidablePoiClickHandler implements MapViewComponent.ListenerSet.ErrorListener {
    public final TimelinePreviewPresenter owner;
    public final int index;

    public AvoidablePoiClickHandler(TimelinePreviewPresenter lib, int index) {
        this.owner = lib;
        this.index = index;
    }

    @Override
    public final void onError(Location2 location) {
        TimelinePreviewPresenter lib = this.owner;
        if (location instanceof FuelStationWaypoint) {
            FuelStationWaypoint avoidable = (FuelStationWaypoint)location;
            Integer pos = this.index;
            // Fails with a NullPointerException here if no presenter was supplied, before any
            // intent is built.
            Objects.requireNonNull(lib);
            if (DebugFlags.DEBUG_UI) {
                String message = "onAvoidablePoiElementClick(" + avoidable + ", " + pos + ")";
            }

            if (pos != null) {
                // Initialise Avoid Poi Screen
                MapElement.MapElementType type = MapElement.MapElementType.AVOIDABLE_POI;
                Intent intent = new Intent(LocationPreviewScreen.class.getSimpleName());
                // A single-top launch reuses a preview screen that is already on top instead of
                // stacking another one.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("navui-locationpreviewscreen-location-type", type);
                intent.putExtra("navui-enable-background-search-results", true);
                intent.putExtra("navui-appscreen-action-source", String.valueOf(R.id.preview_screen_route_planned_from_route_bar_source));
                RouteTask route = lib.currentRouteTask.getRouteData();
                // Without route data the route id is passed as null, so the avoidable info is
                // still built from just the waypoint and the index.
                TollPoiAvoidable avoidablePoi = new TollPoiAvoidable(avoidable, route != null ? Long.valueOf(route.getId()) : null, pos);

                intent.putExtra("navui-appscreen-location", avoidable.toPersistentString());
                intent.putExtra("navui-locationpreviewscreen-avoidable-poi-info", avoidablePoi);
                lib.launchPreviewScreen(intent);
            }
        }
    }
}
