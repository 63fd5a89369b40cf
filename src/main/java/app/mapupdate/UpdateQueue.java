/*
 * Runs a queue of region updates one at a time: pendingUpdates holds waiting regions and
 * currentUpdate the one in progress, and processQueue takes from the front until tryStartUpdate
 * accepts one. tryStartUpdate acts on the product's update state by starting a download, deleting
 * a map or only reporting to the callback. The constructor registers listeners on the map
 * management task and tracks companion actions so execute can run them, and MapInstallCallback
 * resumes the queue once the reported regions are complete. removeFromQueue, startNextUpdate and
 * processQueue do nothing while the region updater reports a running download.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.mapkit.UpdateRegionsTask;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.Maybe;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.map.update.ItemNotifier;
import app.map.update.Marker2;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.map.sigupdate.CategorizedMapRegions;
import app.screen.WeightsPackageSelector;
import app.settings.SettingsMarker;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Download queue for the map data of the IQ map regions.
 */
public final class UpdateQueue implements Action {

	/**
	 * Index zero, so processQueue always takes the head of pendingUpdates.
	 */
	public static final int defaultPriority;

	static {
		defaultPriority = 0;
	}

	public final MapManagementTask mapManagement;
	public final UpdateRegionsTask updateRegions;
	public final WifiStatusMonitor connectionPolicy;
	public final SettingsMarker settings;
	public final MapManagementTask.MapInstallListener mapListener;
	public final CompositeReleasable listeners;
	/**
	 * The front entry is the next update to try; removeFromQueue replaces the whole list.
	 */
	public List<BrareMexTask.Region> pendingUpdates;
	public final BrareMexTask.Listener updateCallback;
	/**
	 * NOTHING when no update is running; processQueue sets it only after tryStartUpdate returns
	 * true.
	 */
	public Maybe<BrareMexTask.Region> currentUpdate;

	/** Create a new scheduler instance that uses the specified connection policy */
	public UpdateQueue(MapManagementTask mapManagement, UpdateRegionsTask updateRegions,
				WifiStatusMonitor connectionPolicy, SettingsMarker settings, BrareMexTask.Listener updateCallback) {
		this.listeners = new CompositeReleasable();
		this.mapListener = new UpdateListener();
		this.pendingUpdates = new LinkedList<>();
		this.currentUpdate = Maybe.NOTHING;
		this.mapManagement = mapManagement;
		this.updateRegions = updateRegions;
		this.connectionPolicy = connectionPolicy;
		this.settings = settings;
		this.updateCallback = updateCallback;

		// Each registration is followed by tracking a companion action in listeners, which execute
		// runs.
		mapManagement.addInstallListener(this.mapListener);
		this.listeners.track(new TaskRegistrar(this));

		MapInstallCallback regionListener = new MapInstallCallback(this);
		mapManagement.addRegionListener(regionListener);
		this.listeners.track(new TaskSubmitter(this, regionListener));
	}

	/** True when as many updates are known as there are regions not installed */
	public static boolean isInstallComplete(Marker2 info) {
		boolean result = false;
		// Null info gives false; non-null info must be CategorizedMapRegions. Example: 3 unknown
		// updates and 3 not-installed regions give true, 2 and 3 give false, and 0 and 0 give
		// true.
		if (info != null) {
			CategorizedMapRegions regions = (CategorizedMapRegions) info;
			int updatedCount = regions.unknownUpdates.size();
			int installable = regions.notInstalledRegions.size();
			boolean allInstalled = updatedCount == installable;
			result = allInstalled;
		}
		return result;
	}

	public void enqueue(Product region) {
		// If the current update matches the region under EqualPredicate, the callback gets
		// onRegionCancelled before the region is removed.
		this.currentUpdate
			.filter((Predicate<BrareMexTask.Region>) new EqualPredicate(region))
			.peek(this.updateCallback::onRegionCancelled);
		this.removeFromQueue(region);
	}

	public final void removeFromQueue(Product region) {
		if (this.updateRegions.isDownloading()) {
			return;
		}
		// Keeps only the pending entries that NotEqualPredicate accepts for this region.
		this.pendingUpdates = Lists.filter(this.pendingUpdates, new NotEqualPredicate(region));
		// With no current update this defaults to TRUE, so removing any region from an idle queue
		// also runs processQueue; otherwise the current update is cleared only when it matches the
		// region.
		boolean updating = this.currentUpdate
			.map(new RegionMatchPredicate(region))
			.getOrElse(Boolean.TRUE);
		if (updating) {
			this.currentUpdate = Maybe.NOTHING;
			this.processQueue();
		}
	}

	/** Removes all registered listeners */
	@Override
	public void execute() {
		this.listeners.execute();
	}

	/** Retries the current update unless a download is running */
	public final void startNextUpdate() {
		if (this.updateRegions.isDownloading()) {
			if (DebugFlags.DEBUG_UI) {
				this.updateRegions.getRegionCount();
			}
		} else {
			// Retries the current update itself; currentUpdate stays unchanged whatever
			// tryStartUpdate returns.
			this.currentUpdate.peek(this::tryStartUpdate);
		}
	}

	/** Returns the region of the current update */
	public Maybe<Product> getCurrentRegion() {
		return this.currentUpdate.map(BrareMexTask.Region::getState);
	}

	public final void processQueue() {
		if (this.updateRegions.isDownloading()) {
			if (DebugFlags.DEBUG_UI) {
				this.updateRegions.getRegionCount();
			}
			return;
		}
		// A running update blocks starting another.
		if (this.currentUpdate.isPresent()) {
			if (DebugFlags.DEBUG_BLACKLIST) {

			}
		} else /* no update currently running */ {
			boolean success = false;
			// Takes from the front until a start succeeds; regions that fail to start are
			// discarded, not requeued. Example: pending [A, B, C], A fails and B succeeds, giving
			// current B and pending [C].
			while (!pendingUpdates.isEmpty() && !success) {
				BrareMexTask.Region region = pendingUpdates.remove(defaultPriority);
				success = this.tryStartUpdate(region);
				if (success) {
					this.currentUpdate = new Maybe.Something<>(region);
				}
			}
			if (!success) {
				// Reached when the list ran out without a successful start.
				this.currentUpdate = Maybe.NOTHING;
			}
		}
	}

	public List<BrareMexTask.Region> getPendingUpdates() {
		// With a current update PendingUpdatesCollector builds the list; with none, a copy of
		// pendingUpdates is returned, so callers cannot change the queue through it.
		Maybe<List<BrareMexTask.Region>> futures = this.currentUpdate.map(new PendingUpdatesCollector(this));
		return futures.getOrElse(new ArrayList<>(pendingUpdates));
	}

	/** Tests that the specified region is present in the installed list */
	public boolean isRegionInstalled(Product region) {
		// Maybe.of wraps the map task's current region, which may be null; the result is FALSE
		// then, or when ContainsRegionFunction finds no match.
		return Maybe.of(this.mapManagement.getCurrentRegion())
			.map(InfoExtractor.INSTANCE)
			.map(new ContainsRegionFunction(region))
			.getOrElse(Boolean.FALSE);
	}

	/**
	 * Returns true only when a download starts (ordinal 3 with a usable connection) or a map is
	 * deleted (ordinal 6); ordinals 7 and 4 and a refused download only notify the callback, and
	 * any other state returns false without a callback.
	 */
	public final boolean tryStartUpdate(BrareMexTask.Region updatable) {
		final Product product = updatable.getState();
		UpdateInfo info = product.getUpdateInfo();
		UpdateInfo.UpdateState state = info.getState();
		EnumSet<NetworkType> connectionTypes = updatable.getFlags();
		// cases are ordinals of the update state
		switch (state.ordinal()) {
			case 7: {
				this.updateCallback.onRegionUpdated(updatable);
				break;
			}
			case 3: {
				// The download is allowed when wifi is active or MOBILE is among the region's
				// flags; settings must be a WeightsPackageSelector, as it is cast here.
				if (this.connectionPolicy.isWifiActive() || updatable.getFlags().contains(NetworkType.MOBILE)) {
					this.mapManagement.startDownloads(Collections.singletonList(updatable.getRegion()),
						connectionTypes, ((WeightsPackageSelector) settings).getWeightsStrategy(
							allowsNonWifi(connectionTypes) ? WeightsPackageSelector.WeightsMapping.AUTOMATIC_WIFI_MOBILE :
								WeightsPackageSelector.WeightsMapping.AUTOMATIC_WIFI));
					if (DebugFlags.DEBUG_UI) {
						String msg = "Started downloading update for " + product
							.getName() + ", allowed conn type: " +
							updatable.getFlags();
					}
					this.updateCallback.onRegionDeleted(updatable);
					return true;
				} else {
					if (DebugFlags.DEBUG_UI) {
						String msg =
							"Skipping update for " + product.getName() + " - connection " +
								"requirements not met." +
								"Required: " + updatable.getFlags();
					}
					// Breaking here skips the cases below and returns false.
					this.updateCallback.onRegionInstalled(updatable);
					break;
				}
			}
			case 6: {
				// Deleting the map counts as a started update, so this path returns true.
				this.mapManagement.deleteMap(info);
				if (DebugFlags.DEBUG_UI) {
					product.getName();
				}
				this.updateCallback.onRegionUpdated(updatable);
				return true;
			}
			case 4: {
				// Notifies the callback and then falls to the final return false.
				this.updateCallback.onRegionDeleted(updatable);
			}
		}
		return false;
	}

	/** True when any of the connection types is not wifi */
	private static boolean allowsNonWifi(EnumSet<NetworkType> connectionTypes) {
		// Example: {WIFI} gives false, {MOBILE} gives true, and an empty set gives false.
		for (NetworkType type : connectionTypes) {
			if (type != NetworkType.WIFI) {
				return true;
			}
		}
		return false;
	}

	/** Reports installed batches containing the current update to the callback */
	public class UpdateListener implements MapManagementTask.MapInstallListener {
		@Override
		public void onInstallBatch(List<Product> regions) {
			// Only the current update is reported as updated, and only if InListPredicate finds it
			// in the batch.
			UpdateQueue.this.currentUpdate
				.filter((Predicate<BrareMexTask.Region>) new InListPredicate(regions))
				.peek(UpdateQueue.this.updateCallback::onRegionUpdated);
		}

		@Override
		public void onInstallStarted(Product product) {
			// This and the other events go to ItemNotifier with this inner listener as the source.
			ItemNotifier.notifyItemRemoved(this, product);
		}

		@Override
		public void onInstallProgress(Product region, int progress) {
			ItemNotifier.notifyItemProgress(this, region, progress);
		}

		@Override
		public void onInstallQueued(Product region) {
			ItemNotifier.notifyItemSelected(this, region);
		}

		@Override
		public void onInstallFinished(Product region, MapManagementTask.MapUpdateResult result) {
			ItemNotifier.notifyItemStateChanged(this, region, result);
		}

		@Override
		public void onInstallCancelled(Product region) {
			ItemNotifier.notifyItemDeselected(this, region);
		}

		@Override
		public void onInstallFailed(Product region, MapManagementTask.MapUpdateResult result) {
			ItemNotifier.notifyItemUpdated(this, region, result);
		}
	}
}
