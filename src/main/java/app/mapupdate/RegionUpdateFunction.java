/*
 * Maps a queued region either to itself or to NOTHING, depending on whether its product is still
 * in the active list captured at construction; either way the queue is driven or its callback
 * notified, and analytics may be logged.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Mapper;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.map.update.Product;
import app.util.ActionStats;
import app.util.AnalyticsEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class RegionUpdateFunction implements Mapper<BrareMexTask.Region, Maybe<BrareMexTask.Region>>, Serializable {

	public final UpdateQueue manager;

	public final List<Product> activeRegions;

	public RegionUpdateFunction(UpdateQueue manager, List<Product> activeRegions) {
		this.manager = manager;
		this.activeRegions = activeRegions;
	}

	@Override
	public Maybe<BrareMexTask.Region> apply(BrareMexTask.Region region) {
		Maybe<BrareMexTask.Region> result;
		UpdateQueue manager = this.manager;
		List<Product> activeRegions = this.activeRegions;
		// A product no longer active passes through unchanged; if the map task's current region
		// reports all installs complete, the queue first retries its current update.
		if (!activeRegions.contains(region.getState())) {
			boolean active = UpdateQueue.isInstallComplete(manager.mapManagement.getCurrentRegion());
			if (active) {
				manager.startNextUpdate();
			}
			result = new Maybe.Something<>(region);
		} else {
			// A product still active counts as failed and the mapping yields NOTHING.
			manager.updateCallback.onRegionFailed(region);
			// analytics
			if (ActionStats.loggingEnabled) {
				// The scope-to-event map is rebuilt on every call, only when logging is on.
				HashMap<BrareMexTask.RegionScope, AnalyticsEvent> scopeMapping = MapsKt.hashMapOf(
					new Pair<>(BrareMexTask.RegionScope.ALONG_THE_ROUTE, AnalyticsEvent.ALONG_THE_ROUTE_UPDATES_INSTALLED),
					new Pair<>(BrareMexTask.RegionScope.AROUND_COORDINATE, AnalyticsEvent.AROUND_COORDINATE_UPDATES_INSTALLED),
					new Pair<>(BrareMexTask.RegionScope.OTHER_REGIONS, AnalyticsEvent.OTHER_REGIONS_UPDATES_INSTALLED));
				// Scopes are checked in enum order; the event for the region's own scope is
				// recorded only when no pending update satisfies StrategyMatchPredicate for it.
				// Example: an OTHER_REGIONS region with no matching pending update records
				// OTHER_REGIONS_UPDATES_INSTALLED once, then the loop stops.
				BrareMexTask.RegionScope[] values = BrareMexTask.RegionScope.values();
				for (int i = 0; i < values.length; ++i) {
					BrareMexTask.RegionScope p = values[i];
					boolean samePriority = Lists.anyMatch(manager.pendingUpdates, new StrategyMatchPredicate(p));
					if (!samePriority && region.getScope() == p) {
						AnalyticsEvent event = scopeMapping.get(p);
						ActionStats.recordEvent(event);
						break;
					}
				}
			}
			result = Maybe.NOTHING;
		}
		return result;
	}
}
