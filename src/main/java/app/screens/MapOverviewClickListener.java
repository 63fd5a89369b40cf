/*
 * Handles the overview button of the waypoint reordering popup. It closes the popup's map context
 * controller and then frames the map. With no selected locations, the camera enters the
 * remaining-route overview mode. Otherwise it binds the view to a bounding box around a start
 * point and all original locations, padded by a factor of 1.25.
 */
package app.screens;

import android.view.View;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;

import app.core.Location2;
import app.core.value.RouteRequest;
import app.core.value.RouteTask;
import app.mapview.MapController;
import app.nav.ui.ReorderWaypointsController;
import app.text.ClickListener;
import app.util.BoundingBox;

import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class MapOverviewClickListener implements ClickListener {
    public final WaypointReorderingPopup owner;

    public MapOverviewClickListener(WaypointReorderingPopup owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        WaypointReorderingPopup popup = this.owner;
        // The context controller is closed before the camera changes.
        popup.mapContextController.close(true);
        ReorderWaypointsController presenter = popup.presenter;
        if (presenter.selectedLocations.isEmpty()) {
            MapController cameraControl = presenter.mapRenderer.getMapController();
            Intrinsics.checkNotNullExpressionValue(cameraControl, "mapRenderer.mapController");
            cameraControl.enterMode(MapController.MapMode.OVERVIEW_MODE_REMAINING_ROUTE);
        } else {
            // The box starts empty and grows with each extend call.
            BoundingBox boundingBox = new BoundingBox();
            RouteTask activeRoute = presenter.lastRoute;
            if (activeRoute == null) {
                // An unset lastRoute throws UninitializedPropertyAccessException; the throw null
                // after it is never reached and only ends the branch for Java's flow analysis.
                Intrinsics.throwUninitializedPropertyAccessException("lastRoute");
                throw null;
            }

            RouteRequest routePlanCopy;
            Location2 startLocation;
            // On the route, the start point is the route request's start location; off the route,
            // it is the current position.
            if (activeRoute.isOnRoute()) {
                activeRoute = presenter.lastRoute;
                if (activeRoute == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("lastRoute");
                    throw null;
                }

                routePlanCopy = activeRoute.getRouteOptions();
                Intrinsics.checkNotNullExpressionValue(routePlanCopy, "activeRoute.routePlanCopy");
                startLocation = routePlanCopy.getStartLocation();
                Intrinsics.checkNotNullExpressionValue(startLocation, "activeRoute.routePlanCopy.startLocation");
                boundingBox.extend(startLocation.getCoordinate());
            } else {
                CurrentPositionTask currentPositionTask = presenter.currentPositionTask;
                if (currentPositionTask == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("currentPositionTask");
                    throw null;
                }

                boundingBox.extend(currentPositionTask.getPositionData());
            }

            // Every original location is added, not just the selected ones.
            Iterator<Location2> iterator = presenter.originalLocations.iterator();

            while (iterator.hasNext()) {
                boundingBox.extend(iterator.next().getCoordinate());
            }

            BoundingBox paddedBox = boundingBox.inflate(1.25F);
            Intrinsics.checkNotNullExpressionValue(paddedBox, "boundingBox.applyPadding(1.25f)");
            // The padded box, not the raw one, is bound to the view, with null as the second
            // argument.
            presenter.mapRenderer.getMapController().bindView(paddedBox, null);
        }

    }
}
