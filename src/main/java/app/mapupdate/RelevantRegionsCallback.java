/*
 * Handles the relevant regions reported for one scope. It first cancels the queued products that
 * ExcludedProductsPredicate selects against the report, then builds the update list from relevant
 * regions that are due. Allowed regions are queued with the connection types of the route
 * strategy, while an empty list or an error marks the scope as having nothing to update.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.GetUpdatableRelevantRegionsTask;
import com.obsatro.navui.mapkit.BrareMexTask;

import app.data.Mapper;
import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.braremex.regions.UpdateStrategy;
import app.util.DebugFlags;

import java.util.EnumSet;
import java.util.List;

/**
 * Callback receiving the relevant regions for one region scope
 * (along the route, around coordinate or other regions).
 *
 * Here we determine the exact regions that should be scheduled for an update.
 */
public final class RelevantRegionsCallback<T extends Exception> implements GetUpdatableRelevantRegionsTask.Callback2<T> {

	public final RegionUpdateManager manager;

	public final BrareMexTask.RegionScope regionType;

	public RelevantRegionsCallback(RegionUpdateManager manager, BrareMexTask.RegionScope regionType) {
		this.manager = manager;
		this.regionType = regionType;
	}

	@Override
	public void onRegionsLoaded(List<RegionProductId> regionAndFrequency) {
		// Queued products that pass ExcludedProductsPredicate for this report go to the
		// cancellation controller, if present.
		List<Product> existing = Lists.map(manager.getQueuedUpdates(), BrareMexTask.Region::getState);
		Iterable<Product> everything = Lists.filter(existing, new ExcludedProductsPredicate(regionAndFrequency));
		manager.stateHolder.peek(new UpdateListConsumer(Lists.toList(everything)));

		// Relevant regions that satisfy FrequencyDuePredicate are matched against each reported
		// entry by RegionListMapper to form the update list.
		List<Product> stillNotInstalled = Lists.filter(manager.getRelevantRegions(), new FrequencyDuePredicate(manager));
		Iterable<Product> filteredRegions = Lists.flatMap(regionAndFrequency, new RegionListMapper(stillNotInstalled));
		List<Product> toUpdate = Lists.toList(filteredRegions);
		if (DebugFlags.DEBUG_UI) {
			String msg = "onRelevantMapRegions(" + regionType + "), relevant region infos: " +
				Lists.map(Lists.flatMap(regionAndFrequency,
					new RegionListMapper(manager.getRelevantRegions())), Product::getUpdateInfo).toString() +
				", to update: " + toUpdate.size();
		}
		if (!toUpdate.isEmpty()) {
			// Connection types come from the route controller's current strategy; with no
			// controller or no strategy only WIFI is allowed.
			EnumSet<NetworkType> connectionTypes = manager.routeHolder
				.flatMap((Mapper<BrareMexController, Maybe<UpdateStrategy>>) StateFieldSelector.INSTANCE)
				.map(UpdateStrategy::getConnectivityTypes)
				.getOrElse(EnumSet.of(NetworkType.WIFI));
			// Blacklisted or excluded regions are dropped; if none remain nothing is queued, and
			// unlike the empty case no scope change or nothing-to-update signal is sent.
			List<Product> allowed = Lists.filter(toUpdate, new RegionFilterPredicate(manager));
			if (!allowed.isEmpty()) {
				if (DebugFlags.DEBUG_UI) {
					String msg = "startUpdating with conn type: " + connectionTypes + ", tag: " + regionType;
				}
				manager.regionsHolder.peek(new UpdateStateConsumer(allowed, connectionTypes, regionType));
			}
		} else {
			// An empty update list ends this scope: the scheduler and the route controller are
			// both told, the same steps onError takes.
			manager.scheduler.onScopeChanged(regionType);
			manager.routeHolder.peek(new NothingToUpdateHandler(regionType));
		}
	}

	@Override
	public void onError(T err) {
		// An error is treated like an empty result, so the scope still completes.
		manager.scheduler.onScopeChanged(regionType);
		manager.routeHolder.peek(new NothingToUpdateHandler(regionType));
		if (DebugFlags.DEBUG_ERRORS) {

		}
	}
}
