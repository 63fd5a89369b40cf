/*
 * Highlights a proposed route when its handle arrives, keeping the highlighted id on the shared
 * map and moving the alternative decision-point hints to that route.
 */
package app.map.defaultmap;

import app.data.ValueConsumer;
import app.mapview.TrafficFlowSource;
import app.route.overlay.RouteHandle;
import app.map.v2.MapLayerController;

public final class ProposalCallback implements ValueConsumer {
	public final SigDefaultMap.RouteInfoCallback holder;
	public final TrafficFlowSource alternatives;

	@Override
	public final void accept(Object value) {
		SigDefaultMap.RouteInfoCallback holder = this.holder;
		TrafficFlowSource alternatives = this.alternatives;
		// The value must be a RouteHandle, and the alternatives source must be a
		// MapLayerController, since every branch casts it.
		RouteHandle routeHandle = (RouteHandle) value;
		TrafficFlowSource.RouteLabel label = TrafficFlowSource.RouteLabel.ALTERNATIVE;
		SigDefaultMap map = holder.map;
		long highlightedRouteId = map.highlightedRouteId;
		// -1 marks that no route is highlighted yet, so the handle is simply recorded and its
		// hints drawn.
		if (highlightedRouteId == -1L) {
			map.highlightedRouteId = routeHandle.handle;
			((MapLayerController) alternatives).updateDecisionPointHint(routeHandle, label);
		} else if (highlightedRouteId != routeHandle.handle) {
			// another route was highlighted before: clear its hints and highlight first
			MapLayerController mapLayerController = (MapLayerController) alternatives;
			mapLayerController.removeDecisionPointHints(label);
			SigDefaultMap currentMap = holder.map;
			// Hides the previously highlighted route; this has to run before the next line
			// overwrites the id, or the newly chosen route would be hidden instead.
			currentMap.routeVisualizer.setRouteVisibility(currentMap.highlightedRouteId, false);
			holder.map.highlightedRouteId = routeHandle.handle;
			mapLayerController.updateDecisionPointHint(routeHandle, label);
		} else {
			((MapLayerController) alternatives).updateDecisionPointHint(routeHandle, label);
		}

	}

	public ProposalCallback(SigDefaultMap.RouteInfoCallback holder, TrafficFlowSource alternatives) {
		this.holder = holder;
		this.alternatives = alternatives;
	}
}
