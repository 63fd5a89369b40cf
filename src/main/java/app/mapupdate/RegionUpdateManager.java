/*
 * Coordinates IQ map region updates through optional holders for a cancellation controller, a
 * route controller, the map management task and an UpdateQueue, forwarding install and download
 * events to whichever holders are filled. The constructor builds both listeners and starts a
 * MapStatusTracker that reports through ManagerInitializer and ConfigChangedConsumer. Queued
 * regions are read from the UpdateQueue, and regions whose download finishes with an UNKNOWN
 * result are blacklisted. Executing the manager cancels the queued regions, stops the tracker and
 * clears the scheduler's listeners.
 */
package app.mapupdate;

import com.obsatro.navui.mapkit.BrareMexTask;
import com.obsatro.navui.systemport.SystemNetworkObservable;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.Maybe;
import d.a.a.q0.functional.Lists;
import app.core.TaskContext;
import app.core.MapStatusTracker;
import app.map.update.ItemNotifier;
import app.map.update.MapNotifier;
import app.map.update.Product;
import app.map.update.UpdateInfo;
import app.braremex.regions.CompositeUpdateListener;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Update manager for the IQ map regions.
 */
public class RegionUpdateManager implements Action {

	public static final int defaultIndex;

	static {
		defaultIndex = 0;
	}

	public final MapStatusTracker updatesFetcher;

	public final EnumSet<UpdateInfo.UpdateState> allowedStates;

	/**
	 * Starts as NOTHING and is read here only through Maybe operations.
	 */
	public Maybe<UpdateCancellationController> stateHolder;

	public Maybe<BrareMexController> routeHolder;

	/** Available network connections */
	public final SystemNetworkObservable networkObservable;

	public final PreferenceStore connectionSettings;

	/** Use for discovering and installing regions */
	public Maybe<MapManagementTask> mapTask;

	/** List of listeners that are registered to tasks */
	public final CompositeReleasable listeners;

	/**
	 * Starts as NOTHING; once set, holds the queue that getQueuedUpdates copies and most listener
	 * events are sent to.
	 */
	public Maybe<UpdateQueue> regionsHolder;

	/**
	 * Told about refreshes in execute and about finished scopes by RelevantRegionsCallback;
	 * execute clears its listeners.
	 */
	public final CompositeUpdateListener scheduler;

	/** Regions whose installation finished with an unknown result */
	public final Set<Product> blacklist;

	/**
	 * Sends batch, start, cancel and failure install events to the holders and passes progress,
	 * queued and finished events to ItemNotifier.
	 */
	public final MapManagementTask.MapInstallListener mapListener;

	/**
	 * Passes download progress events to MapNotifier and sends finish, cancel and list changes to
	 * the holders; MapManagementCallback removes it from a task.
	 */
	public final MapManagementTask.MapDownloadListener installListener;

	public RegionUpdateManager(TaskContext context, PreferenceStore preferences,
							   TaskContext.ContextServices services) {
		super();
		// One NOTHING value seeds every Maybe holder, so no holder is null before it is assigned.
		Maybe.Nothing nothing = Maybe.NOTHING;
		this.mapTask = nothing;
		this.listeners = new CompositeReleasable();
		this.scheduler = new CompositeUpdateListener();
		this.mapListener = new MapManagementTask.MapInstallListener() {
			@Override
			public void onInstallBatch(List<Product> regions) {
				// The whole installed batch goes to the queue when one is held.
				regionsHolder.peek(new RegionsUpdateTrigger(regions));
			}

			@Override
			public void onInstallStarted(Product region) {
				if (DebugFlags.DEBUG_UI) {
					String msg = "onMapDownloadCancelled(" + region + ")";
				}
				// Both holders receive the region, the cancellation controller first.
				stateHolder.peek(new RegionRegistrar(region));
				regionsHolder.peek(new RegionLoader(region));
			}

			@Override
			public void onInstallProgress(Product region, int progressPercent) {
				// The anonymous listener itself is passed as the notification source.
				ItemNotifier.notifyItemProgress(this, region, progressPercent);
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
				regionsHolder.peek(new RegionUpdateStarter(region));
			}

			@Override
			public void onInstallFailed(Product region, MapManagementTask.MapUpdateResult result) {
				if (DebugFlags.DEBUG_UI) {
					String msg = "onMapDownloadFailed(" + region + ")";
				}
				regionsHolder.peek(new RegionRemover(region));
			}
		};
		this.installListener = new MapManagementTask.MapDownloadListener() {
			@Override
			public void onDownloadStarted(Product region) {
				MapNotifier.notifyMapRemoved(this, region);
			}

			@Override
			public void onDownloadProgress(Product region, int progressPercent) {
				MapNotifier.notifyMapProgress(this, region, progressPercent);
			}

			@Override
			public void onDownloadPaused(Product region) {
				MapNotifier.notifyMapSelected(this, region);
			}

			@Override
			public void onDownloadFailed(Product region, MapManagementTask.MapUpdateResult result) {
				MapNotifier.notifyMapStateChanged(this, region, result);
			}

			@Override
			public void onDownloadFinished(Product region, MapManagementTask.MapUpdateResult result) {
				// UNKNOWN results put the region in the blacklist so RegionFilterPredicate rejects
				// it later; the queue is told about the finish in every case.
				if (result == MapManagementTask.MapUpdateResult.UNKNOWN) {
					if (DebugFlags.DEBUG_BLACKLIST) {
						String msg = "adding " + region + " to blacklist";
					}
					blacklist.add(region);
				}
				regionsHolder.peek(new RegionRemovalConsumer(region));
			}

			@Override
			public void onDownloadCancelled(Product region) {
				if (DebugFlags.DEBUG_UI) {
					String msg = "onMapInstallationCancelled(" + region + ")";
				}
				stateHolder.peek(new RegionJoiner(region));
				regionsHolder.peek(new RegionIngestor(region));
			}

			@Override
			public void onDownloadsChanged(List<Product> finished, List<Product> pending,
										   boolean queued) {
				regionsHolder.peek(new RegionListUpdater(pending, finished));
				// When a queue is held and has no pending updates, the route controller selects
				// its next strategy; with no queue the check is FALSE and the strategy is left
				// alone.
				Maybe<List<BrareMexTask.Region>> pendingUpdates = regionsHolder.map(UpdateQueue::getPendingUpdates);
				boolean empty = pendingUpdates.map(List::isEmpty).getOrElse(Boolean.FALSE);
				if (empty) {
					routeHolder.peek(BrareMexController::selectNextStrategy);
				}
			}
		};
		this.stateHolder = nothing;
		this.regionsHolder = nothing;
		this.routeHolder = nothing;
		this.blacklist = new HashSet<>();

		this.allowedStates = EnumSet.of(UpdateInfo.UpdateState.AVAILABLE, UpdateInfo.UpdateState.DOWNLOADED,
			UpdateInfo.UpdateState.DOWNLOADING);
		// The tracker receives this manager twice, through ManagerInitializer and through
		// ConfigChangedConsumer, which releases the tracked listeners.
		this.updatesFetcher = new MapStatusTracker(context, new ManagerInitializer(this),
			new ConfigChangedConsumer(this));
		// The services must supply the network observable; it is checked non-null before being
		// stored.
		SystemNetworkObservable holder = services.getComponent(SystemNetworkObservable.class);
		Preconditions.requireNonNull(holder);
		this.networkObservable = holder;
		this.connectionSettings = preferences;

		// Started last, once every field is assigned, so any callback it triggers finds the
		// manager fully built.
		this.updatesFetcher.start();
	}

	/**
	 * Returns a new ArrayList copy of the queue's pending updates, or an immutable empty list when
	 * no queue is held.
	 */
	public List<BrareMexTask.Region> getQueuedUpdates() {
		Maybe<List<BrareMexTask.Region>> futures = regionsHolder.map(UpdateQueue::getPendingUpdates);
		return futures.<List<BrareMexTask.Region>>map(ArrayList::new).getOrElse(Collections.emptyList());
	}

	/**
	 * Cancels the queued regions and stops fetching updates.
	 */
	@Override
	public void execute() {
		// Products of all queued regions are collected first so the cancellation controller gets
		// them as one list.
		List<Product> regionsToRefresh = Lists.toList(Lists.map(getQueuedUpdates(), BrareMexTask.Region::getState));
		stateHolder.peek(new UpdateListConsumer(regionsToRefresh));
		scheduler.onRegionsRefreshed();
		if (ActionStats.loggingEnabled) {
			ActionStats.recordEvent(AnalyticsEvent.IQ_MAPS_ON_IDLE);
		}
		// After the tracker stops, clearing the scheduler's listeners means later refresh or scope
		// notices reach no one.
		this.updatesFetcher.stop();
		this.scheduler.listeners.clear();
	}

	/**
	 * Regions come from the map task's result through TaskResultMapper and RegionListGetter; the
	 * list is empty when there is no task or the mapper yields nothing.
	 */
	public List<Product> getRelevantRegions() {
		return (List<Product>) mapTask
			.flatMap(TaskResultMapper.INSTANCE)
			.map(RegionListGetter.INSTANCE)
			.getOrElse(Collections.emptyList());
	}
}
