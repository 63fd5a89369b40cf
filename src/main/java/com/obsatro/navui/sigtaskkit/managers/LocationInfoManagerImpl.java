/*
 * Serves location, category and icon lookups for the navigation layer by turning each call into a
 * query on LocationQueries2 (a table id, a where clause, an attribute set and a page size) and
 * handing it to locationTaskRunner.createSubscription, with results going to the caller's
 * listener. One-shot TrackListener requests take an id from nextRequestId, park the listener in
 * pendingCallbacks, and get their answer back through the shared CallbackDispatcher. Location
 * objects are reference-counted in locationReferences: createPoi, bindScheduler and
 * replaceLocation add references, and removeItem releases them. Categories are cached in
 * locationCache, and locale changes reload them. onInitialize must run before the query methods
 * that read locationDataProvider; onStop clears table caches and pending callbacks.
 */
package com.obsatro.navui.sigtaskkit.managers;

import android.net.Uri;

import com.obsatro.navui.sigtaskkit.reflection.handlers.locationinfo.LocationInfoHandler;
import com.obsatro.navui.taskkit.location.IconAssetTask;

import app.location.info.CoordinatePair;
import app.location.info.KeyValuePair;
import app.location.info.LocationInfoAttribute;
import app.location.info.NamedAttribute;
import app.core.FuelStationWaypoint;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.Place2;
import app.core.TaskException;
import app.search3.HeadingCoordinate;
import app.core.result.RouteRequest;
import app.search3.RouteMarkType;
import d.a.a.k.safety.SafetyCamera;
import app.map.selection.MapSelectionItem;
import app.core.value.RouteStatus;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.tasks.IconCallbackAdapter;
import app.tasks.TaskContext;
import app.plate.parse.CategoryMappings;
import app.plate.parse.PoiCategoryCache;
import app.route.instruction.SqlConditionBuilder;
import app.location.lookup.LocationInfoUtils;
import app.location.lookup.LocationQueries2;
import app.location.lookup.LocationQueries.DefaultPolicyBuilder;
import app.location.lookup.LocationQueries.LocationInfoQuery;
import app.location.lookup.LocationQueries.PolicyLocationInfoQuery;
import app.location.lookup.LocationQueries.QueryInfoBuilder;
import app.nav.client.tasks.settings.SettingKey.LocaleSetting;
import app.task.listener.PositionListener;
import app.task.listener.SearchTaskListener;
import app.task.listener.ShareListener;
import app.poi.detail.Address2;
import app.poi.detail.PoiCategory;
import app.poi.detail.PoiDetails;
import app.poi.detail.PoiLocation;
import app.poi.detail.SigLocation;
import app.route.manager.CurrentPositionHandler;
import app.route.manager.HomeWorkLocationHandler;
import app.route.manager.IconListsLoader;
import app.route.manager.LocationClearTask;
import app.route.manager.LocationInfoCollector;
import app.route.manager.LocationInfoDispatcher;
import app.route.manager.LocationInfoManager;
import app.route.manager.LocationInfoRefresher;
import app.route.manager.RoutingComponent;
import app.route.manager.MapSelectionController;
import app.route.manager.RouteManagerBase;
import app.route.manager.RouteSettingsView;
import app.route.poi.PoiSearchController;
import app.location.lookup.ConditionalLocationInfoSubscriber;
import app.location.lookup.FullResultNotifier;
import app.location.lookup.LocationInfoSubscriber;
import app.location.lookup.ResultNotifier;
import app.savedplaces.SavedPlaceItem;
import app.route.poi.LocationReferenceList;
import app.route.poi.PoiRepository;
import app.route.poi.label.LabelProvider;
import app.route.poi.label.PoiLabelProviders;
import app.map.events.MapManagerCoordinator;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.util.ScreenDensity;
import app.util.TokenState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Besides the LocationInfoManager contract, the class listens for locale changes through
 * RouteSettingsView, so a switch to a different locale reloads every cached category via
 * clearCache.
 */
public final class LocationInfoManagerImpl extends RouteManagerBase implements LocationInfoManager, RouteSettingsView.LocaleListener {
	public final PositionListener locationService;
	public final SearchTaskListener locationEvents;
	public final ShareListener locationRequests;
	public final RouteSettingsView mapService;

	public final LocationQueries2 locationRequestManager;
	public final FavoriteSettingsSync favoriteSettings;
	public final MapStateNotifier settingsListener;
	public final PoiLabelProviders identifierResolvers;

	/**
	 * Maps a request id to the TrackListener waiting for it. sendMessage, addListener, loadTracks,
	 * validateRoute and requestUpdate fill it; CallbackDispatcher removes an entry once it is
	 * answered, and onStop empties it. A null listener cannot be stored, because ConcurrentHashMap
	 * rejects null values with a NullPointerException.
	 */
	public final ConcurrentHashMap<Integer, TrackListener> pendingCallbacks = new ConcurrentHashMap<Integer, TrackListener>();
	/**
	 * Starts at 1 and is read with incrementAndGet, so the first id handed out is 2.
	 */
	public final AtomicLong requestCounter = new AtomicLong(1L);

	public final CallbackDispatcher dispatchCallback = new CallbackDispatcher();

	/**
	 * Category cache keyed by category id. setListener and the placeholder path in
	 * CategoryFallbackCallback write to it. getCategoryById and bindCallback read it, and a miss
	 * there makes bindCallback ask the share service instead.
	 */
	public final Map<Long, Place2> locationCache = new ConcurrentHashMap<Long, Place2>();
	public final LocationChangeRegistry changeRegistry;
	/**
	 * Together with trackedLocations, this gives out integer handles for Location2 objects.
	 * indexOf stores a location under a fresh handle, and getLocationAt removes it, so each handle
	 * resolves once and then returns null.
	 */
	public final AtomicInteger trackedIdCounter = new AtomicInteger(1);
	public final Map<Integer, Location2> trackedLocations = new ConcurrentHashMap<Integer, Location2>();
	public final PoiCategoryCache callbackRouter;
	/**
	 * Reference lists per location id. A location id stays in this map while at least one
	 * registered object refers to it. Title and subtitle live on the list, not on the location
	 * objects, so every copy of one location shares them.
	 */
	public final Map<Long, LocationReferenceList> locationReferences = new ConcurrentHashMap<Long, LocationReferenceList>();
	/**
	 * A copy-on-write set, so listeners can be added or removed while onCompleted is being
	 * delivered, and the same listener registered twice is notified once.
	 */
	public final Set<RouteListenerN> listeners = new CopyOnWriteArraySet<RouteListenerN>();

	/**
	 * Last locale seen. onLocaleChanged compares it with the new value to decide whether
	 * categories must be reloaded.
	 */
	public LocaleSetting locale;
	public final IconListsLoader locationResolver;
	/**
	 * Stays null until onInitialize looks it up. computeRoute, buildRoute and deleteTracks read
	 * its look-ahead time, so they must not run before onInitialize.
	 */
	public CurrentPositionHandler locationDataProvider;

	/**
	 * Declares which interface this class implements. The static block then lists the internal
	 * services and managers that the constructor fetches through getInternal and getManager.
	 */
	public static final RouteManagerBase.ManagerRegistration registration = new RouteManagerBase.ManagerRegistration(
			LocationInfoManager.class, LocationInfoManagerImpl.class);

	static {
		registration.internalDependencies.add(PositionListener.class);
		registration.internalDependencies.add(SearchTaskListener.class);
		registration.internalDependencies.add(ShareListener.class);
		registration.managerDependencies.add(RouteSettingsView.class);
	}

	/**
	 * Fetches the services declared in the static block, then builds the helpers. kernel.system is
	 * read from the base-class field after super has run. MapStateNotifier receives the
	 * SettingsStore first and the PreferenceStore second, and stores them in fields named the
	 * other way round (preferences holds the SettingsStore).
	 */
	public LocationInfoManagerImpl(final TaskContext taskKernel, final RoutingComponent.ComponentStateListener options) {
		super(taskKernel, options);
		final RouteManagerBase.ManagerRegistration registration = LocationInfoManagerImpl.registration;
		locationService = registration.getInternal(taskKernel, PositionListener.class);
		locationEvents = registration.getInternal(taskKernel, SearchTaskListener.class);
		locationRequests = registration.getInternal(taskKernel, ShareListener.class);
		mapService = registration.getManager(taskKernel, RouteSettingsView.class);
		locationRequestManager = new LocationQueries2(taskKernel);
		final TaskContext.ContextServices system = kernel.system;
		final SettingsStore settings = system.getSettingsStore();
		final PreferenceStore preferences = system.getSettings("com.obsatro.navui.settings");
		favoriteSettings = new FavoriteSettingsSync(settings);
		changeRegistry = new LocationChangeRegistry();
		settingsListener = new MapStateNotifier(settings, preferences);
		final String iconPath = system.getHostFormatter().getPath();
		locationResolver = new IconListsLoader(iconPath, this);
		identifierResolvers = new PoiLabelProviders(kernel.system, mapService);
		callbackRouter = new PoiCategoryCache(locationRequests);
	}

	/**
	 * Returns false only when a point is given, a MapSelectionController is registered, an item is
	 * selected, and the selected item's source contains the point. Every other case, including a
	 * null point or no selection, returns true. For example, with the point inside the selected
	 * area the result is false, and FavoriteFlagCallback turns that into visible = true.
	 */
	public static boolean isUnfiltered(final LocationInfoManagerImpl impl, final GeoPoint point) {
		final MapSelectionController controller = ((MapManagerCoordinator) impl.kernel.taskRegistry).getManager(MapSelectionController.class);
		boolean unfiltered = true;
		if (point != null && controller != null) {
			final MapSelectionItem selection = controller.getSelectedItem();
			if (selection != null && selection.getSource().contains(point)) {
				unfiltered = false;
			}
		}
		return unfiltered;
	}

	@Override
	public void loadByIds(final Set<Long> locations, final PoiRepository.Listener callback) {
		final LocationIdCollector collector = new LocationIdCollector(locations, callback);
		if (collector.pendingHandles.isEmpty()) {
			collector.resultCallback.onChanged(0);
		} else {
			// actually start loading the items
			for (final Long location : new HashSet<Long>(collector.pendingHandles)) {
				bindCallback(location, collector);
			}
		}
	}

	@Override
	public io.reactivex.Maybe<VehicleProfileParams> observeProfile(final FuelStationWaypoint watch) {
		final LocationInfoSubscriber source = new LocationInfoSubscriber(this.locationRequestManager, watch);
		return new io.reactivex.internal.operators.maybe.MaybeCreate<VehicleProfileParams>(source);
	}

	@Override
	public io.reactivex.Maybe<VehicleProfileParams> observeRoutes(final RouteRequest req, final FuelStationWaypoint wp) {
		// Whether mapService allows an online search for this request is decided once, here, and
		// passed into the subscriber as a fixed flag.
		final boolean supported = this.mapService.isOnlineSearchAllowed(req);
		final ConditionalLocationInfoSubscriber source = new ConditionalLocationInfoSubscriber(this.locationRequestManager, wp, supported);
		return new io.reactivex.internal.operators.maybe.MaybeCreate<VehicleProfileParams>(source);
	}

	/**
	 * Builds the where clause from two optional parts. Each standard category id of the category
	 * becomes an OR-connected equality on standardCategoryId, and a non-empty name adds a LIKE on
	 * name wrapped in percent signs. For example, a category that maps to ids 7 and 9 plus the
	 * name cafe yields two OR-ed id conditions and one name pattern. A null category and an empty
	 * name leave the clause empty. The look-ahead time comes from locationDataProvider.
	 */
	@Override
	public PositionListener.LifecycleCallback computeRoute(final GeoPoint location, final String name, final Place2.PlaceCategory category,
			final int maxResults, final RouteUpdateListener callback, final int requestId, final short priority, final int criteria) {
		final LocationQueries2 queries = locationRequestManager;
		final long time = locationDataProvider.getLookAheadMs();
		LocationQueries2.checkNotNull(callback, "callback");
		final PoiRepository repository = queries.taskQueue;
		if (DebugFlags.DEBUG_TRACE) {
			final String message = "Poi category: searchString " + name + " category " + category;
		}
		final SqlConditionBuilder condition = new SqlConditionBuilder();
		if (category != null) {
			for (final Integer id : repository.getCategoryIds(category)) {
				condition.addCondition("standardCategoryId", SqlConditionBuilder.Operator.EQUAL, Integer.toString(id),
						SqlConditionBuilder.Connector.OR, false);
			}
		}
		if (NavUtils.hasText(name)) {
			condition.whereString("name", SqlConditionBuilder.Operator.LIKE, "%" + name + "%");
		}
		final PositionListener.SubscriptionOptions request = queries.nearbyPoiRequest(condition.toString(), location, maxResults, callback,
				requestId, priority, criteria, time);
		return queries.locationTaskRunner.createSubscription(request);
	}

	/**
	 * Searches table 3, the one onInitialize starts on /Recent/. If takeResults(3) already holds
	 * rows, they are filtered by FullResultNotifier on the task interface thread, and the caller
	 * gets a ResultCallback handle instead of a live subscription. Otherwise a fresh search
	 * subscription is created.
	 */
	@Override
	public PositionListener.LifecycleCallback createRouteRequest(final GeoPoint location, final String name, final int maxResults,
			final RouteSegmentListener callback, final int requestId, final short priority, final boolean strictNaming, final int criteria) {
		final LocationQueries2 queries = locationRequestManager;
		LocationQueries2.checkNotNull(callback, "callback");
		final List<Location2> cached = queries.takeResults(3);
		final PositionListener.LifecycleCallback handle;
		if (cached != null) {
			queries.services.taskInterface.post(new FullResultNotifier(callback, requestId, location, maxResults, name, strictNaming, criteria, cached));
			handle = new LocationQueries2.ResultCallback(callback, requestId);
		} else {
			final PositionListener.SubscriptionOptions request = queries.searchRequest(location, (byte) 3, name, callback, requestId, priority, criteria,
					strictNaming);
			handle = queries.locationTaskRunner.createSubscription(request);
		}
		return handle;
	}

	@Override
	public PositionListener.LifecycleCallback buildRoute(final GeoPoint location, final String name, final List<Place2> acceptedTypes,
			final int maxResults, final RouteUpdateListener callback, final int requestId, final short priority, final int criteria) {
		final LocationQueries2 queries = locationRequestManager;
		// Same shape as computeRoute, except that the where clause comes from categoryQuery over
		// the name and the accepted place types instead of standard category ids.
		final long time = locationDataProvider.getLookAheadMs();
		LocationQueries2.checkNotNull(callback, "callback");
		final PositionListener.SubscriptionOptions request = queries.nearbyPoiRequest(LocationQueries2.categoryQuery(name, acceptedTypes), location,
				maxResults, callback, requestId, priority, criteria, time);
		return queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public PositionListener.LifecycleCallback createShortRouteRequest(final GeoPoint location, final String name, final int maxResults,
			final RouteSegmentListener callback, final int requestId, final short priority, final int criteria) {
		// Same as createRouteRequest but against table 16, which onInitialize starts on the root
		// folder "/". Strict naming is always false here, and cached rows go through
		// ResultNotifier instead of FullResultNotifier.
		final LocationQueries2 queries = locationRequestManager;
		LocationQueries2.checkNotNull(callback, "callback");
		final List<Location2> cached = queries.takeResults(16);
		final PositionListener.LifecycleCallback handle;
		if (cached != null) {
			queries.services.taskInterface.post(new ResultNotifier(callback, requestId, location, maxResults, name, criteria, cached));
			handle = new LocationQueries2.ResultCallback(callback, requestId);
		} else {
			final PositionListener.SubscriptionOptions request = queries.searchRequest(location, (byte) 16, name, callback, requestId, priority, criteria,
					false);
			handle = queries.locationTaskRunner.createSubscription(request);
		}
		return handle;
	}

	@Override
	public Place2 getCategoryById(final long id) {
		// Returns null for a category that has not been loaded into locationCache yet.
		return locationCache.get(id);
	}

	@Override
	public Location2 getLocationAt(final int handle) {
		// Removes the entry while reading it, so a second call with the same handle returns null.
		return trackedLocations.remove(handle);
	}

	/**
	 * Breadth-first walk up the category graph. The first category with a non-empty icon wins, and
	 * its icon is URL-decoded and re-encoded with encodeUrl, so callers can URI.create it. Null is
	 * returned when neither the place nor any ancestor has an icon.
	 */
	@Override
	public String getRouteName(final Place2 place) {
		final IconListsLoader loader = this.locationResolver;
		final LinkedList<Place2> queue = new LinkedList<Place2>();
		queue.add(place);
		String icon;
		while (true) {
			if (queue.isEmpty()) {
				icon = null;
				break;
			}
			final Place2 current = queue.remove(0);
			// getAddress holds the icon reference for a category. A blank value sends the walk to
			// the parents; the first non-blank value ends the loop.
			if (!NavUtils.hasText(current.getAddress())) {
				// no icon here, look at the parent categories
				if (current instanceof PoiCategory) {
					for (final Long parent : ((PoiCategory) current).parents) {
						// Parents are resolved through the manager's category cache, so a parent
						// that has not been loaded yet yields null here and is skipped.
						final Place2 parentCategory = loader.locationInfoManager.getCategoryById(parent.longValue());
						if (parentCategory != null) {
							queue.add(parentCategory);
						}
					}
				}
				continue;
			}
			icon = Uri.decode(current.getAddress());
			break;
		}
		if (icon != null) {
			return NavUtils.encodeUrl(icon);
		}
		return null;
	}

	@Override
	public int indexOf(final Location2 location) {
		// Handles start at 2, because trackedIdCounter begins at 1 and is incremented before use.
		// Two calls in a row return 2 and then 3.
		final int id = trackedIdCounter.incrementAndGet();
		trackedLocations.put(id, location);
		return id;
	}

	@Override
	public void refresh() {
		// Empties every table's cached items right away, then posts a LocationInfoRefresher to
		// kernel.system so the reload runs later on that queue rather than on the calling thread.
		for (final PoiSearchController<SigLocation> cache : locationRequestManager.pendingRequests.values()) {
			cache.clearItems();
		}
		final TaskContext kernel = this.kernel;
		final LocationInfoRefresher task = new LocationInfoRefresher(this);
		kernel.system.post(task);
	}

	@Override
	public void sendMessage(final String uuid, final String singleKey, final TrackListener callback) {
		// Only the uuid is checked for null. A null callback fails later, when it is put into
		// pendingCallbacks. The lookup searches singleKey and answers through dispatchCallback
		// under the new request id.
		if (uuid == null) {
			throw new IllegalArgumentException("illegal UUID or callback");
		} else {
			final int requestId = nextRequestId();
			pendingCallbacks.put(requestId, callback);
			locationRequestManager.getLocationByUuid(uuid, singleKey, dispatchCallback, requestId);
		}
	}

	/**
	 * Shared state for one loadFavorites run. pendingCount is raised once per folder before its
	 * lookup starts, and locationsByName is keyed by folder name.
	 */
	public static class PendingLookup {
		public final AtomicInteger pendingCount = new AtomicInteger(0);
		public final Map<String, List<Location2>> locationsByName = new HashMap<String, List<Location2>>();
		public final LookupHandler handler;

		public PendingLookup(final LookupHandler handler) {
			this.handler = handler;
		}
	}

	public interface LookupHandler {
	}

	public final int nextRequestId() {
		// The long counter is cast to int. Once it passes Integer.MAX_VALUE, the ids wrap into
		// negative values.
		return (int) requestCounter.incrementAndGet();
	}

	@Override
	public void exportTracks(final List<Long> hditems, final ShareListener.ShareCallback callback) {
		// Starts from the given handles and lets ChildrenCallback descend through folder children
		// until it reaches a level that has none.
		final ShareListener service = this.locationRequests;
		service.requestShareList(hditems, new ChildrenCallback(callback, service));
	}

	/**
	 * On each reply, collects the children ids of every returned category. If any exist, it
	 * requests them with this same callback, so the walk goes one level deeper per reply. When a
	 * level has no children, only that last level's categories reach out; parent levels are not
	 * included. For example, A with children B and C, which have no children, ends with
	 * out.onShares([B, C]). A null reply throws a TaskException.
	 */
	public static final class ChildrenCallback implements ShareListener.ShareCallback {
		public final ShareListener.ShareCallback out;
		public final ShareListener service;

		@Override
		public void onShares(final List<PoiCategory> result) {
			if (result == null) {
				throw new TaskException("Requested children of unknown category");
			} else {
				final List<Long> handles = new ArrayList<Long>();
				for (final Place2 r : result) {
					handles.addAll(((PoiCategory) r).children);
				}
				if (handles.isEmpty()) {
					// the folders in the result contain no children
					out.onShares(result);
				} else {
					service.requestShareList(handles, this);
				}
			}
		}

		public ChildrenCallback(final ShareListener.ShareCallback out, final ShareListener service) {
			this.out = out;
			this.service = service;
		}

		@Override
		public void onSharesDone() {
		}

	}

	/**
	 * remaining is the number of replies expected. Each reply is appended to results, and next
	 * fires once, when the count reaches zero. Replies that arrive after that drive the count
	 * negative and never fire again.
	 */
	public static final class AggregateCallback implements ShareListener.ShareCallback {
		public final List<PoiCategory> results = new ArrayList<PoiCategory>();
		public int remaining;
		public final ShareListener.ShareCallback next;

		public AggregateCallback(final ShareListener.ShareCallback out, final int rems) {
			this.next = out;
			remaining = rems;
		}

		@Override
		public void onShares(final List<PoiCategory> result) {
			results.addAll(result);
			if (--remaining == 0) {
				next.onShares(results);
			}
		}

		@Override
		public void onSharesDone() {
		}

	}

	/**
	 * handles is a snapshot of the id set given to the constructor, so later changes to
	 * locationCache do not alter the request.
	 */
	public final class LoadedLocationsCallback implements ShareListener.ShareCallback {
		public final List<Long> handles;

		public LoadedLocationsCallback(final Set<Long> locations) {
			this.handles = new ArrayList<Long>(locations);
		}

		@Override
		public void onSharesDone() {
		}

		@Override
		public void onShares(final List<PoiCategory> result) {
			for (final PoiCategory r : result) {
				LocationInfoManagerImpl.this.setListener(r);
			}
			for (final RouteListenerN listener : LocationInfoManagerImpl.this.listeners) {
				listener.onCompleted();
			}
		}

	}

	public final class SafetyCameraCallback implements RouteProgressListener {
		@Override
		public void onProgress(final int status, final Long handle) {
			if (handle != null) {
				final long value = handle;
				LocationInfoManagerImpl.this.locationRequestManager.locationTaskRunner.setInterval(value, false);
				if (ActionStats.loggingEnabled) {
					ActionStats.recordEvent(AnalyticsEvent.REPORT_SPEED_CAMERA);
				}
			}
		}
	}

	/**
	 * Routes a query result to the TrackListener registered under its request id. The entry is
	 * removed after the callback runs, so each registered callback is invoked at most once.
	 * Results for ids with no entry, for example after onStop cleared the map, are dropped.
	 */
	public final class CallbackDispatcher implements RouteSegmentCallback {
		@Override
		public synchronized void onSegmentsLoaded(final int requestId, final List<Location2> result) {
			final TrackListener callback = LocationInfoManagerImpl.this.pendingCallbacks.get(requestId);
			if (callback != null) {
				callback.onLocations(result);
				LocationInfoManagerImpl.this.pendingCallbacks.remove(requestId);
			}
		}
	}

	@Override
	public void onInitialize() {
		locationDataProvider = ((MapManagerCoordinator) this.kernel.taskRegistry).getManager(CurrentPositionHandler.class);
		if (locationService != null) {
			locationService.setOptions(this);
		}
		if (locationEvents != null) {
			locationEvents.setSearchOptions(this);
			locationEvents.setSearchFilter(locationDataProvider);
		}
		final LocationQueries2 queries = this.locationRequestManager;
		queries.taskQueue = this;
		queries.registerTable((byte) 16, LocationQueries2.COMBINED_ATTRIBUTES);
		queries.registerTable((byte) 3, LocationQueries2.COMBINED_ALL_ATTRIBUTES);
		queries.startQuery((byte) 3, "/Recent/");
		queries.startQuery((byte) 16, "/");
		locationRequests.setShareOptions(this);

		// Listen for locale changes
		if (mapService != null) {
			locale = mapService.getLocale();
			mapService.addLocaleListener(this);
		}

		favoriteSettings.homeWorkKeys.put("/Home/", "com.obsatro.navui.pubsub.home_is_set_and_on_map_active");
		favoriteSettings.homeWorkKeys.put("/Work/", "com.obsatro.navui.pubsub.work_is_set_and_on_map_active");
		locationService.setMode(LocationQueries2.folderToTableId("/Home/"));

		onActivate();
		final TaskContext kernel = this.kernel;
		final LocationClearTask task = new LocationClearTask(this);
		kernel.system.post(task);
	}

	@Override
	public void onStart() {
		onActivate();
		locationRequestManager.refreshAll();
		final TaskContext kernel = this.kernel;
		final LocationClearTask task = new LocationClearTask(this);
		kernel.system.post(task);
	}

	/**
	 * remaining counts the categories not yet answered. It starts at the size of the input set and
	 * rises by one for each new parent id that is bound, so completion waits for the whole
	 * ancestor closure. A parent that is already pending is not added again, so shared ancestors
	 * and cycles are requested once.
	 */
	public final class LocationIdCollector implements ShareListener.ShareUpdateListener {
		public final Set<Long> pendingHandles;
		public final PoiRepository.Listener resultCallback;
		public int remaining;

		public LocationIdCollector(final Set<Long> items, final PoiRepository.Listener callback) {
			pendingHandles = new HashSet<Long>(items);
			resultCallback = callback;
			remaining = items.size();
		}

		@Override
		public void onShareUpdate(final Place2 share) {
			final PoiCategory result = (PoiCategory) share;
			if (result != null) {
				for (final Long parent : result.parents) {
					if (!pendingHandles.contains(parent)) {
						pendingHandles.add(parent);
						remaining++;
						LocationInfoManagerImpl.this.bindCallback(parent, this);
					}
				}
			}
			if (--remaining == 0) {
				resultCallback.onChanged(pendingHandles.size());
			}
		}

		@Override
		public void onShareDone() {
		}
	}

	@Override
	public void onPause() {
		refresh();
	}

	@Override
	public void onStop() {
		for (final PoiSearchController<SigLocation> cache : locationRequestManager.pendingRequests.values()) {
			cache.clearItems();
			synchronized (cache.lock) {
				cache.ignoreUpdate = true;
			}
			cache.scheduler.cancelPositions(cache.settings.tableId, cache);
		}
		locationResolver.iconAssets.SetActive(false);
		for (final LocationReferenceList errors : locationReferences.values()) {
			if (DebugFlags.DEBUG_UI) {
				final String message = "leaked location: " + ((ArrayList) errors.getReferences()).get(0) + " references cnt: "
						+ ((ArrayList) errors.getReferences()).size();
			}
		}
		if (pendingCallbacks != null) {
			pendingCallbacks.clear();
		}
		// Stop listening for locale changes
		if (mapService != null) {
			mapService.removeLocaleListener(this);
		}
		locationService.setPriority(LocationQueries2.folderToTableId("/Home/"));
		onShutdownComplete();
	}

	@Override
	public Location2 findLocation(final String link) {
		final int checksum = Integer.parseInt(link);
		return this.getLocationAt(checksum);
	}

	@Override
	public void clearCache() {
		final PoiCategoryCache cache = this.callbackRouter;
		cache.categoryCache.isEmpty();
		if (!cache.categoryCache.isEmpty()) {
			// reload every category that is currently being waited for
			final Set<Place2.PlaceCategory> categories = new HashSet<Place2.PlaceCategory>(cache.categoryCache.keySet());
			cache.categoryCache.clear();
			for (final Place2.PlaceCategory category : categories) {
				final ShareListener service = cache.poiCategoryInternals;
				service.requestShare(category, cache.new CategoryCallbackWrapper(category, null));
			}
		}
		if (!locationCache.isEmpty()) {
			final Set<Long> locations = locationCache.keySet();
			final LoadedLocationsCallback callback = new LoadedLocationsCallback(locations);
			if (!callback.handles.isEmpty()) {
				locationRequests.requestShareList(callback.handles, callback);
			}
		} else {
			for (final RouteListenerN listener : listeners) {
				listener.onCompleted();
			}
		}
	}

	@Override
	public void fetchByCategory(final Place2.PlaceCategory category, final ShareListener.ShareCallback callback) {
		callbackRouter.loadCategories(category, new CategoryFallbackCallback(category, callback));
	}

	@Override
	public void addListener(final TrackListener callback) {
		if (callback == null) {
			throw new IllegalArgumentException("illegal callback");
		} else {
			final int requestId = nextRequestId();
			this.pendingCallbacks.put(requestId, callback);

			final LocationQueries2 queries = this.locationRequestManager;
			final CallbackDispatcher dispatcher = this.dispatchCallback;
			if (DebugFlags.DEBUG_LOGGING) {
				final String message = "getCurrentLocation(), callback: " + dispatcher;
			}
			if (dispatcher == null) {
				throw new IllegalArgumentException("callback");
			}
			final QueryInfoBuilder query = new QueryInfoBuilder();
			query.tableId = 2;
			query.pageSize = 1;
			query.attributes = LocationQueries2.COORDINATE_ATTRIBUTES;
			final DefaultPolicyBuilder builder = queries.buildCallbackTask(new LocationInfoQuery(query), dispatcher, null, requestId);
			queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
		}
	}

	/**
	 * A folder for which folderToTableId yields 0 is written to table 16 under the root folder
	 * "/". Details are copied into KeyValuePair entries in the map's iteration order, and null
	 * details give an empty array. Only table 16 gets the extra locationType, starred and labels
	 * attributes, so it sends 6 attributes while other tables send 3. Null or empty labels become
	 * an empty array.
	 */
	@Override
	public void updateRoute(final Location2 item, final String folderName, final String name, final List<String> labels,
			final boolean visible, final RouteProgressListener handler, final int requestId, final Map<String, String> details) {
		final LocationQueries2 queries = this.locationRequestManager;
		final long checksum = item.getId();
		short table = LocationQueries2.folderToTableId(folderName);
		final String correctedName;
		// unknown folders are stored as favorites
		if (table == 0) {
			correctedName = "/";
			table = 16;
		} else {
			correctedName = folderName;
		}
		final Map<String, String> detailMap;
		if (details == null) {
			detailMap = Collections.emptyMap();
		} else {
			detailMap = details;
		}
		final int size = detailMap.size();
		final KeyValuePair[] pairs = new KeyValuePair[size];
		final Iterator<Map.Entry<String, String>> iterator = detailMap.entrySet().iterator();
		for (int i = 0; i < size; i++) {
			final Map.Entry<String, String> entry = iterator.next();
			pairs[i] = new KeyValuePair(entry.getKey(), entry.getValue());
		}
		final boolean favorite = table == 16;
		final NamedAttribute[] values = new NamedAttribute[favorite ? 6 : 3];
		values[0] = new NamedAttribute("locationHandle", LocationInfoAttribute.EiLocationInfoAttributeTypeLocationHandle(checksum));
		values[1] = new NamedAttribute("name", LocationInfoAttribute.EiLocationInfoAttributeTypeString(name));
		values[2] = new NamedAttribute("detailedData", LocationInfoAttribute.EiLocationInfoAttributeTypeKeyValuePairs(pairs));
		if (favorite) {
			values[3] = new NamedAttribute("locationType", LocationQueries2.folderToLocationType(correctedName));
			values[4] = new NamedAttribute("starred", LocationInfoAttribute.EiLocationInfoAttributeTypeBoolean(visible));
			final String[] labelArray = !NavUtils.isEmptyCollection(labels) ? labels.toArray(new String[labels.size()]) : new String[0];
			values[5] = new NamedAttribute("labels", LocationInfoAttribute.EiLocationInfoAttributeTypeArrayString(labelArray));
		}
		final PositionListener.SubscriptionOptions request = queries.createTableRequest(table, values, handler, requestId);
		queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public void deleteTracks(final List<Long> hditems, final RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		final long time = locationDataProvider.getLookAheadMs();
		LocationQueries2.checkNotNull(callback, "callback");
		LocationQueries2.checkNotNull(hditems, "locationHandles");
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.tableId = 12;
		query.where = LocationQueries2.locationHandleInQuery(hditems);
		query.attributes = LocationQueries2.SOURCE_ATTRIBUTES;
		query.pageSize = (short) hditems.size();
		final DefaultPolicyBuilder builder = new DefaultPolicyBuilder();
		final LocationQueries2.MultiLocationLoader unregister = queries.new MultiLocationLoader(hditems, callback, requestId, time);
		builder.queryInfo = new LocationInfoQuery(query);
		builder.queryPolicy = unregister;
		builder.completeListener = unregister;
		builder.cancelCallback = unregister;
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public void loadTracks(final List<Long> hditems, final TrackListener callback) {
		if (NavUtils.isEmptyCollection(hditems) || callback == null) {
			throw new IllegalArgumentException("invalid location list and callback");
		}
		final int requestId = nextRequestId();
		this.pendingCallbacks.put(requestId, callback);
		final LocationQueries2 queries = this.locationRequestManager;
		final CallbackDispatcher dispatcher = this.dispatchCallback;
		LocationQueries2.checkNotNull(dispatcher, "callback");
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.tableId = 11;
		query.attributes = LocationQueries2.HANDLE_TO_CROSSING_ATTRIBUTES;
		query.where = LocationQueries2.locationHandleInQuery(hditems);
		query.pageSize = (short) hditems.size();
		final DefaultPolicyBuilder builder = queries.buildCallbackTask(new LocationInfoQuery(query), dispatcher, null, requestId);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public void replaceRoute(final String guid, final RouteSegmentCallback callback, final int requestId) {
		// Looks up the guid in the root folder "/" only, and answers the caller directly rather
		// than through pendingCallbacks.
		locationRequestManager.getLocationByUuid(guid, "/", callback, requestId);
	}

	@Override
	public void cancelRoute(final String folder, final RouteSegmentCallback result, final int requestId) {
		// Loads the folder's locations, and each SigLocation's visible flag is set before the
		// caller sees the list.
		final FavoriteFlagCallback filter = new FavoriteFlagCallback(result);
		locationRequestManager.getLocationsByFolder2(folder, filter, requestId);
	}

	@Override
	public void restoreRoute(final GeoPoint coordinate, final RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		if (DebugFlags.DEBUG_LOGGING) {
			final String message = "getQuickLocationByCoordinate(), callback: " + callback;
		}
		LocationQueries2.checkNotNull(coordinate, "coordinate");
		LocationQueries2.checkNotNull(callback, "callback");
		final PositionListener.SubscriptionOptions request = queries.coordinateRequest(coordinate, LocationQueries2.ADDRESS_ATTRIBUTES, 1,
				callback, requestId);
		queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public void requestRefresh(final long hditem, final RouteUpdateListener result) {
		locationRequestManager.getDistanceToLocation(hditem, result, 0, 0L);
	}

	@Override
	public void startRouting(final SigLocation location, final GeoPoint coordinate, final RouteMarkType reason, final RouteProgressListener handler,
			final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		final int longitude = coordinate.getLongitudeMicro();
		final int latitude = coordinate.getLatitudeMicro();
		final CoordinatePair pair = new CoordinatePair(latitude, longitude);
		int markReason = 2;
		final NamedAttribute[] values = new NamedAttribute[2];
		values[0] = new NamedAttribute("wgs84CoordinatePairRaw", LocationInfoAttribute.EiLocationInfoAttributeTypeCoordinatePair(pair));
		final int ordinal = reason.ordinal();
		if (ordinal == 0) {
			markReason = 0;
		} else if (ordinal == 1) {
			markReason = 1;
		} else if (ordinal != 2) {
			throw new IllegalArgumentException("Unknown mark reason " + reason.name());
		}
		values[1] = new NamedAttribute("markReason", LocationInfoAttribute.EiLocationInfoAttributeTypeUnsignedInt32(markReason));
		final PositionListener.SubscriptionOptions request = queries.createTableRequest((short) 15, values, handler, requestId);
		queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public void setIcon(final String list, final IconAssetTask.IconInfoSelector selector, final RouteCallbackB callback) {
		final String corrected = Uri.decode(list);
		final IconListsLoader loader = this.locationResolver;
		final IconCallbackAdapter adapter = new IconCallbackAdapter(kernel.system, corrected, selector, loader, callback);
		loader.iconAssets.GetIconList(corrected, adapter);
	}

	@Override
	public void validateRoute(final GeoPoint coordinate, final TrackListener callback) {
		if (coordinate == null || callback == null) {
			throw new IllegalArgumentException("invalid coordinate or callback");
		} else {
			final int requestId = nextRequestId();
			pendingCallbacks.put(requestId, callback);

			locationRequestManager.getLocationByCoordinate2(coordinate, dispatchCallback, requestId);
		}
	}

	@Override
	public void saveTrack(final String crossing, final long refId, final RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		LocationQueries2.checkNotNull(callback, "callback");
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.tableId = 1;
		final SqlConditionBuilder condition = new SqlConditionBuilder();
		condition.whereString("crossing", SqlConditionBuilder.Operator.LIKE, "%" + crossing + "%");
		condition.whereLong("referenceLocationHandle", SqlConditionBuilder.Operator.EQUAL, refId);
		query.where = condition.toString();
		query.attributes = LocationQueries2.CROSSING_ATTRIBUTES;
		query.pageSize = 255;
		final DefaultPolicyBuilder builder = queries.buildCallbackTask(new LocationInfoQuery(query), callback, null, requestId);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	/**
	 * Get countries from a coordinate
	 */
	@Override
	public void applyRouteChange(final RouteStatus coordinate, final RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		if (DebugFlags.DEBUG_LOGGING) {
			final String message = "getCountryByCoordinate(), callback: " + callback;
		}
		LocationQueries2.checkNotNull(coordinate, "coordinate");
		LocationQueries2.checkNotNull(callback, "callback");
		final PositionListener.SubscriptionOptions request = queries.coordinateRequest(coordinate, LocationQueries2.COUNTRY_ATTRIBUTES, 1,
				callback, requestId);
		queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public void saveInt(final String item, final int location) {
		if (settingsListener != null) {
			settingsListener.onModeChanged(location);
			if (LocationQueries2.FolderType.FAVORITES.tableId == location) {
				refresh();
			}
		} else
			return;

		final boolean homeChanged = settingsListener.preferences.getBoolean("com.obsatro.navui.pubsub.home_is_set_and_on_map_active", false);
		final boolean workChanged = settingsListener.preferences.getBoolean("com.obsatro.navui.pubsub.work_is_set_and_on_map_active", false);
		if (mapService != null && mapService.isDestinationPredictionLogging()) {
			final String appName = kernel.system.getName();
			synchronized (NavUtils.class) {
				NavUtils.initLog(appName);
				NavUtils.startXmlSerializer();
				NavUtils.appendXmlTag(TokenState.START, "LocationRemovedAction", null);
				NavUtils.appendXmlTag(TokenState.VALUE, "LocationUUID", item);
				NavUtils.appendXmlTag(TokenState.VALUE, "LocationDateTime", NavUtils.getCurrentDateTime());
				NavUtils.appendXmlTag(TokenState.CLOSE, "LocationRemovedAction", null);
				NavUtils.endXmlDocument();
				NavUtils.closeLog();
			}
		}
		if (homeChanged || workChanged) {
			final String homeUuid = settingsListener.settingsStore.getStringOrDefault("com.obsatro.navui.setting.home.location.uuid", null);
			final String workUuid = settingsListener.settingsStore.getStringOrDefault("com.obsatro.navui.setting.work.location.uuid", null);
			if (item.equals(homeUuid)) {
				favoriteSettings.saveLocationSetting("/Home/", false);
				settingsListener.settingsStore.clear("com.obsatro.navui.setting.home.location.uuid");
			} else if (item.equals(workUuid)) {
				favoriteSettings.saveLocationSetting("/Work/", false);
				settingsListener.settingsStore.clear("com.obsatro.navui.setting.work.location.uuid");
			}
		}
	}

	/**
	 * Deletes a tracked location. The folder's table cache is invalidated first (table 16 for "/",
	 * "/Home/" and "/Work/", table 3 for "/Recent/"), so its copy no longer holds the location. A
	 * location without a folder refreshes every table instead.
	 */
	@Override
	public void removeLocation(final Location2 location) {
		final LocationReferenceList references = locationReferences.get(location.getId());
		if (references != null) {
			final LocationQueries2 queries = this.locationRequestManager;
			if (NavUtils.hasText(location.getFolder())) {
				final String folder = location.getFolder();
				final PoiSearchController<SigLocation> cache = queries.getTable(LocationQueries2.folderToTableId(folder));
				if (cache != null) {
					cache.clearItems();
				}
			} else {
				queries.refreshAll();
			}
			references.modified = true;
			removeItem(location);
		} else {
			if (DebugFlags.DEBUG_ERRORS) {
				final String message = "deleting location that doesn't exist: " + location;
			}
			throw new IllegalStateException("delete of location that doesn't exist: " + location);
		}
	}

	@Override
	public void register(final ShareListener.ShareCallback callback) {
		locationRequests.addShareCallback(callback);
	}

	@Override
	public void fetchByIds(final List<Long> items, final ShareListener.ShareCallback callback) {
		locationRequests.requestShareList(items, callback);
	}

	@Override
	public void setCallback(final RouteListenerN list) {
		listeners.add(list);
	}

	@Override
	public void setLocationName(final Location2 loc, final String value) {
		final LocationReferenceList references = locationReferences.get(((SigLocation) loc).id);
		if (references != null) {
			references.setSubtitle(value);
		}
	}

	@Override
	public void setLabel(final Location2 loc, final String value) {
		// Mirrors setLocationName, but stores the title on the shared reference list.
		final LocationReferenceList references = locationReferences.get(((SigLocation) loc).id);
		if (references != null) {
			references.setTitle(value);
		}
	}

	@Override
	public String getLocationName(final Location2 loc) {
		String result = "";
		final LocationReferenceList references = locationReferences.get(loc.getId());
		if (references != null) {
			synchronized (references.lock) {
				result = references.subtitle;
			}
		}
		return result;
	}

	@Override
	public String getLabel(final Location2 loc) {
		String result = "";
		final LocationReferenceList references = locationReferences.get(loc.getId());
		if (references != null) {
			synchronized (references.lock) {
				result = references.title;
			}
		}
		return result;
	}

	@Override
	public void addLocations(final List<Location2> items) {
		final ArrayList<Long> filter = new ArrayList<Long>();
		for (final Location2 item : items) {
			removeItem(item);
		}
		if (!filter.isEmpty()) {
			locationService.setFilters(filter, false);
		}
	}

	@Override
	public String describeState() {
		return "TaskKit.Manager.LocationManager";
	}

	@Override
	public void bindScheduler(final PoiDetails details) {
		// Creates the reference list the first time an id is seen, then adds this object as one
		// more reference that removeItem must later release.
		final long location = details.id;
		LocationReferenceList references = locationReferences.get(location);
		if (references == null) {
			references = new LocationReferenceList();
			locationReferences.put(location, references);
		}
		references.addReference(details);
	}

	@Override
	public void bindCallback(final long item, final ShareListener.ShareUpdateListener callback) {
		if (locationCache.get(item) != null) {
			callback.onShareUpdate(locationCache.get(item));
		} else {
			locationRequests.attachShareListener(item, callback);
		}
	}

	@Override
	public void setListener(final PoiCategory val) {
		locationCache.put(val.id, val);
	}

	@Override
	public Place2.PlaceCategory getCategory(final int code) {
		final Place2.PlaceCategory type = CategoryMappings.codeToCategory.get(code);
		return (type == null) ? Place2.PlaceCategory.UNKNOWN : type;
	}

	/**
	 * Holds the runnables that are run when the home location changes.
	 */
	public static class LocationChangeRegistry implements LocationInfoManager.RouteListenerJ {
		/**
		 * Copy-on-write, so onModeChanged iterates a snapshot while other code adds or removes
		 * runnables.
		 */
		public final List<Runnable> runnables = new CopyOnWriteArrayList<Runnable>();

		public LocationChangeRegistry() {
		}
	}

	/**
	 * homeWorkKeys maps a folder name to the boolean setting key written for it. onInitialize
	 * fills it for "/Home/" and "/Work/".
	 */
	public class FavoriteSettingsSync {
		public final LocationInfoManagerImpl outer = LocationInfoManagerImpl.this;
		public final ConcurrentHashMap<String, String> homeWorkKeys = new ConcurrentHashMap<String, String>();
		public final SettingsStore settingsStore;

		public FavoriteSettingsSync(final SettingsStore settingsStore) {
			this.settingsStore = settingsStore;
		}

		/**
		 * Starts one folder lookup per key in homeWorkKeys, all with request id 0. The count is
		 * raised before each lookup starts, so a collector that completes quickly cannot see zero
		 * while other folders are still outstanding.
		 */
		public void loadFavorites(final LookupHandler handler) {
			final List<String> folders = Collections.list(homeWorkKeys.keys());
			final LocationInfoDispatcher dispatcher = new LocationInfoDispatcher(this, null);
			final PendingLookup pending = new PendingLookup(dispatcher);
			for (final String folder : folders) {
				pending.pendingCount.incrementAndGet();
				LocationInfoManagerImpl.this.locationRequestManager.getLocationsByFolder2(folder, new LocationInfoCollector(pending, folder), 0);
			}
		}

		/**
		 * A folder missing from homeWorkKeys is ignored.
		 */
		public void saveLocationSetting(final String folder, final boolean value) {
			final String key = homeWorkKeys.get(folder);
			if (key != null) {
				settingsStore.putBoolean(key, value);
			}
		}

	}

	@Override
	public void updateInt(final String item, final int location) {
		if (settingsListener != null) {
			settingsListener.onModeChanged(location);
			locationRequestManager.getLocationByUuid(item, "/Home/", new HomeWorkLocationHandler(settingsListener, item), 0);
			if (LocationQueries2.FolderType.HOME.tableId == location || LocationQueries2.FolderType.WORK.tableId == location
					|| LocationQueries2.FolderType.RECENT_DESTINATIONS.tableId == location) {
				refresh();
			}
		}
	}

	@Override
	public void setEnabled(final long item, final boolean value) {
		locationRequestManager.locationTaskRunner.setInterval(item, value);
	}

	@Override
	public void sortRoutes(final List<Location2> items, final LocationInfoManager.RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		LocationQueries2.checkNotNull(callback, "callback");
		final ArrayList<Long> handles = new ArrayList<Long>();
		for (final Location2 item : items) {
			handles.add(Long.valueOf(item.getId()));
		}
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.tableId = 11;
		query.attributes = LocationQueries2.HANDLE_TO_CROSSING_ATTRIBUTES;
		query.pageSize = (short) handles.size();
		query.where = LocationQueries2.locationHandleInQuery(handles);
		final DefaultPolicyBuilder builder = queries.buildCallbackTask(new LocationInfoQuery(query), callback, null, requestId);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public void requestUpdate(final long position, final TrackListener callback) {
		if (position <= 0L || callback == null) {
			throw new IllegalArgumentException("illegal handle or callback");
		} else {
			final int requestId = nextRequestId();
			pendingCallbacks.put(requestId, callback);

			locationRequestManager.getLocationByHandle(position, dispatchCallback, requestId);
		}
	}

	@Override
	public void removeItem(final Location2 item) {
		final LocationReferenceList references = locationReferences.get(item.getId());
		if (references != null) {
			boolean removed;
			synchronized (references.lock) {
				// The Reference wrapper is built only to match an entry in the list; which entry
				// is removed depends on LocationReferenceList.Reference's equals.
				final LocationReferenceList.Reference reference = new LocationReferenceList.Reference(item);
				removed = references.references.remove(reference);
			}
			if (removed) {
				boolean empty;
				synchronized (references.lock) {
					empty = references.references.isEmpty();
				}
				if (empty) {
					locationReferences.remove(item.getId());

					// notify listeners
					for (final SigLocation.Listener listener : references.listeners) {
						listener.onLocationChanged(item, references.modified);
					}
					locationService.setInterval(item.getId(), references.modified);
				}
			} else {
				if (DebugFlags.DEBUG_ERRORS) {
					final String message = "releasing an object we are not in control of: " + item;
				}
				throw new IllegalStateException("releasing an object we are not in control of: " + item);
			}
		} else {
			if (DebugFlags.DEBUG_ERRORS) {
				final String message = "double release of location object: " + item;
			}
			throw new IllegalStateException("double release of location: " + item);
		}
	}

	@Override
	public void onLocaleChanged(final LocaleSetting newLocale) {
		if (newLocale != null && !newLocale.equals(locale)) {
			locale = newLocale;
			clearCache();
		} else {
			locale = newLocale;
		}
	}

	public class MapStateNotifier {
		public final LocationInfoManagerImpl outer = LocationInfoManagerImpl.this;
		public final SettingsStore preferences;
		public final PreferenceStore settingsStore;

		public MapStateNotifier(final SettingsStore navState, final PreferenceStore settingsStore) {
			this.preferences = navState;
			this.settingsStore = settingsStore;
		}

		/**
		 * Only the HOME table id runs the registered runnables; every other mode is ignored.
		 */
		public final void onModeChanged(final int mode) {
			if (mode == LocationQueries2.FolderType.HOME.tableId) {
				for (final Runnable action : LocationInfoManagerImpl.this.changeRegistry.runnables) {
					action.run();
				}
			}
		}

	}

	@Override
	public void pauseRoute(final GeoPoint rawPoint, final int count, final RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		if (DebugFlags.DEBUG_LOGGING) {
			final String message = "getLocationByCoordinate(), maxResults[" + count + "], callback: " + callback;
		}
		LocationQueries2.checkNotNull(rawPoint, "coordinate");
		LocationQueries2.checkNotNull(callback, "callback");
		final PositionListener.SubscriptionOptions request = queries.coordinateRequest(rawPoint, LocationQueries2.FULL_ADDRESS_ATTRIBUTES, count,
				callback, requestId);
		queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public LocationInfoManager.RouteListenerJ getSettings() {
		return changeRegistry;
	}

	public class FavoriteFlagCallback implements LocationInfoManager.RouteSegmentCallback {
		public final LocationInfoManager.RouteSegmentCallback delegate;

		public FavoriteFlagCallback(final RouteSegmentCallback result) {
			this.delegate = result;
		}

		@Override
		public void onSegmentsLoaded(final int requestId, final List<Location2> locations) {
			// Locations that are not SigLocation pass through unchanged. The same list object is
			// then forwarded to the delegate under the original request id.
			for (final Location2 location : locations) {
				final boolean unfiltered = isUnfiltered(LocationInfoManagerImpl.this, location.getCoordinate());
				if (location instanceof SigLocation) {
					// A location inside the selected map's bounds is on the map.
					((SigLocation) location).visible = !unfiltered;
				}
			}
			delegate.onSegmentsLoaded(requestId, locations);
		}
	}

	/**
	 * Takes the first result and asks that location's own repository to remove it. An empty or
	 * null result does nothing. removeRoute uses it.
	 */
	public static final class SingleLocationCallback implements RouteSegmentCallback {
		public SingleLocationCallback() {
		}

		@Override
		public void onSegmentsLoaded(final int requestId, final List<Location2> result) {
			if (!NavUtils.isEmptyCollection(result)) {
				final SigLocation location = (SigLocation) result.get(0);
				location.repository.removeLocation(location);
			}
		}
	}

	@Override
	public void registerListener(final FuelStationWaypoint item, final RouteEventListenerH callback) {
		final LocationQueries2 queries = this.locationRequestManager;
		final long handle = item.getId();
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.tableId = 5;
		query.where = LocationQueries2.locationHandleQuery(handle);
		query.attributes = LocationQueries2.DETAILED_ATTRIBUTES;
		query.pageSize = 1;
		final DefaultPolicyBuilder builder = new DefaultPolicyBuilder();
		builder.queryInfo = new LocationInfoQuery(query);
		builder.queryPolicy = new LocationQueries2.SearchResultCallback(callback);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public void removeRoute(final GeoPoint rawPoint) {
		if (DebugFlags.DEBUG_LOGGING) {
			final String message = "Removing safety location at " + rawPoint;
		}
		final LocationQueries2 queries = this.locationRequestManager;
		final SingleLocationCallback callback = new SingleLocationCallback();
		LocationQueries2.checkNotNull(callback, "callback");
		LocationQueries2.checkNotNull(rawPoint, "location");
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.searchArea = LocationInfoUtils.toSearchArea(rawPoint, 10);
		query.pageSize = 1;
		query.tableId = 13;
		query.attributes = EnumSet.of(LocationInfoHandler.LocationInfoField.LOCATION_HANDLE);
		final DefaultPolicyBuilder builder = queries.buildCallbackTask(new LocationInfoQuery(query), callback, null, 0);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public void updateTrack(final String name, final long hditem, final RouteSegmentCallback callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		LocationQueries2.checkNotNull(callback, "callback");
		final QueryInfoBuilder query = new QueryInfoBuilder();
		query.tableId = 1;
		final SqlConditionBuilder condition = new SqlConditionBuilder();
		condition.whereString("houseNumber", SqlConditionBuilder.Operator.FUZZY_MATCH, name);
		condition.whereLong("referenceLocationHandle", SqlConditionBuilder.Operator.EQUAL, hditem);
		query.where = condition.toString();
		query.pageSize = 255;
		query.attributes = LocationQueries2.MAP_ATTRIBUTES;
		final DefaultPolicyBuilder builder = queries.buildCallbackTask(new LocationInfoQuery(query), callback, null, requestId);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public void applyOptions(final Place2.PlaceCategory category, final ShareListener.ShareCallback callback) {
		final Place2.PlaceCategory[] allTypes = expandCategories(category);
		if (allTypes.length > 0) {
			// collect the results of all expanded categories before notifying the callback
			final AggregateCallback aggregate = new AggregateCallback(callback, allTypes.length);
			for (final Place2.PlaceCategory type : allTypes) {
				callbackRouter.loadCategories(type, aggregate);
			}
		} else {
			callbackRouter.loadCategories(category, callback);
		}
	}

	/**
	 * Shared empty result, so expandCategories never returns null.
	 */
	public static final Place2.PlaceCategory[] NO_CATEGORIES = new Place2.PlaceCategory[0];

	@Override
	public void setRouteOption(final String list, final boolean allowPngs, final int screenDensityDpi, final RouteCallbackC callback) {
		final IconListsLoader loader = this.locationResolver;
		final String corrected = Uri.decode(list);
		final ScreenDensity[] densities = ScreenDensity.values();
		final ScreenDensity density = ScreenDensity.nearestBucket(screenDensityDpi, densities[5]);
		if (DebugFlags.DEBUG_UI) {
			final String message = "getIconData current density[" + density + "]";
		}
		loader.iconAssets.GetIconList(corrected, new IconListsLoader.IconListLoadCallback(corrected, density, allowPngs,
				new IconDataCallbackAdapter(callback)));
	}

	@Override
	public void removeCallback(final RouteListenerN list) {
		this.listeners.remove(list);
	}

	/**
	 * Makes sure the next callback never gets an empty list for a requested category.
	 */
	public final class CategoryFallbackCallback implements ShareListener.ShareCallback {
		public final Place2.PlaceCategory category;
		public final ShareListener.ShareCallback next;

		public CategoryFallbackCallback(final Place2.PlaceCategory category, final ShareListener.ShareCallback next) {
			this.category = category;
			this.next = next;
		}

		@Override
		public void onShares(final List<PoiCategory> result) {
			if (result.isEmpty()) {
				// Fall back to a locally created placeholder category if nothing was returned
				final PoiCategory.PoiCategoryBuilder builder = new PoiCategory.PoiCategoryBuilder();
				// Placeholder ids count down from -3 by ordinal: ordinal 0 gives -3 and ordinal 4
				// gives -7. A repeated fallback for the same category therefore overwrites the
				// same locationCache entry.
				builder.id = -3 - category.ordinal();
				builder.name = "";
				builder.iconUri = "";
				builder.standardType = category;
				final PoiCategory type = builder.build();
				LocationInfoManagerImpl.this.locationCache.put(type.id, type);
				final ArrayList<PoiCategory> fallback = new ArrayList<PoiCategory>();
				fallback.add(type);
				next.onShares(fallback);
			} else {
				next.onShares(result);
			}
		}

		@Override
		public void onSharesDone() {
		}
	}

	@Override
	public List<Integer> getCategoryIds(final Place2.PlaceCategory dispatchType) {
		return Arrays.asList(CategoryMappings.categoryToCodes.get(dispatchType));
	}

	@Override
	public String getStatus(final FuelStationWaypoint wp, final boolean brief) {
		final PoiLabelProviders providers = this.identifierResolvers;
		for (final LabelProvider provider : providers.providers) {
			final String result = provider.label(wp, brief);
			if (result != null) {
				return result;
			}
		}
		return null;
	}

	@Override
	public String getRouteId(final FuelStationWaypoint poi) {
		String result = this.getStatus(poi, false);
		if (result == null) {
			result = this.getRouteName((PoiCategory) poi.getTimes());
		}
		return result;
	}

	@Override
	public Place2.PlaceCategory[] expandCategories(final Place2.PlaceCategory category) {
		final Place2.PlaceCategory[] types = CategoryMappings.categoryGroups.get(category);
		return types == null ? NO_CATEGORIES : types;
	}

	@Override
	public void openRouteSession(final SigLocation location, final String name, final RouteObserverM callback, final int requestId) {
		final String uuid = location.getFolderName();
		final LocationQueries2 queries = this.locationRequestManager;
		final NamedAttribute[] values = { new NamedAttribute("name", LocationInfoAttribute.EiLocationInfoAttributeTypeString(name)) };
		final QueryInfoBuilder query = new QueryInfoBuilder();
		final SqlConditionBuilder condition = new SqlConditionBuilder();
		condition.whereString("uuid", SqlConditionBuilder.Operator.EQUAL, uuid);
		query.where = condition.toString();
		final DefaultPolicyBuilder builder = new DefaultPolicyBuilder();
		builder.queryInfo = new LocationInfoQuery(query);
		builder.executor = new LocationQueries2.UpdateLocationOperation(uuid, values);
		builder.resultListener = new LocationQueries2.LocationActionCallback(callback, requestId);
		queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
	}

	@Override
	public SigLocation createPoi(final long id, final Address2 source, final GeoPoint point, final GeoPoint rawPoint,
			final String title, final String subtitle, final List<String> labels, final long timestamp, final Location2.LocationType type,
			final Map<String, String> details, final String reference, final long referenceTime) {
		LocationReferenceList references = locationReferences.get(id);
		if (references == null) {
			references = new LocationReferenceList();
			locationReferences.put(id, references);
		}
		final SigLocation location = new SigLocation(id, source, point, rawPoint, this, labels, timestamp, type, details, reference,
				referenceTime);
		references.addReference(location);
		if (title != null) {
			references.setTitle(title);
		}
		if (subtitle != null) {
			references.setSubtitle(subtitle);
		}
		return location;
	}

	@Override
	public SigLocation createPoiLite(final long id, final Address2 source, final GeoPoint point, final GeoPoint rawPoint,
			final String title, final String subtitle, final List<String> labels, final long timestamp, final Location2.LocationType type) {
		return createPoi(id, source, point, rawPoint, title, subtitle, labels, timestamp, type,
				Collections.<String, String>emptyMap(), null, 0L);
	}

	@Override
	public SigLocation createPoiFromParams(final long id, final Address2 source, final GeoPoint point, final GeoPoint rawPoint,
			final String title, final String subtitle, final List<String> labels, final long timestamp) {
		return createPoiLite(id, source, point, rawPoint, title, subtitle, labels, timestamp, Location2.LocationType.ADDRESS);
	}

	@Override
	public void fetchRoute(final HeadingCoordinate camera, final SafetyCamera.CameraType type) {
		if (DebugFlags.DEBUG_UI) {
			final String message = "Adding safety location at " + camera;
		}
		final LocationQueries2 queries = this.locationRequestManager;
		final SafetyCameraCallback callback = new SafetyCameraCallback();
		if (DebugFlags.DEBUG_LOGGING) {
			final String message = "reportSafetyCamera location: " + camera;
		}
		final CoordinatePair pair = new CoordinatePair(camera.getLatitudeMicro(), camera.getLongitudeMicro());
		int heading = camera.heading;
		// headings are sent in the range -179..180
		if (heading > 180) {
			heading -= 360;
		}
		final boolean hasHeading = heading >= -179 && heading <= 180;
		int locationType = 3;
		final NamedAttribute[] values = new NamedAttribute[hasHeading ? 3 : 2];
		values[0] = new NamedAttribute("wgs84CoordinatePairRaw", LocationInfoAttribute.EiLocationInfoAttributeTypeCoordinatePair(pair));
		switch (type.ordinal()) {
			case 0:
			case 4:
				locationType = 2;
				break;
			case 1:
			case 2:
				locationType = 1;
				break;
			case 3:
				locationType = 4;
				break;
			case 5:
			case 6:
				break;
			case 7:
				locationType = 5;
				break;
			case 11:
				locationType = 6;
				break;
			case 13:
				locationType = 0;
				break;
			default:
				throw new IllegalArgumentException("Unknown LocationType " + type.name());
		}
		values[1] = new NamedAttribute("safetyLocationType", LocationInfoAttribute.EiLocationInfoAttributeTypeInt32(locationType));
		if (hasHeading) {
			values[2] = new NamedAttribute("heading", LocationInfoAttribute.EiLocationInfoAttributeTypeInt32(heading));
		}
		final PositionListener.SubscriptionOptions request = queries.createTableRequest((short) 13, values, callback, 0);
		queries.locationTaskRunner.createSubscription(request);
	}

	@Override
	public Location2 replaceLocation(final Location2 location) {
		final LocationReferenceList references = locationReferences.get(location.getId());
		if (references != null) {
			final SigLocation copy;
			if (location instanceof PoiLocation) {
				copy = new PoiLocation((PoiLocation) location);
			} else if (location instanceof PoiDetails) {
				copy = new PoiDetails((PoiDetails) location);
			} else if (location instanceof SavedPlaceItem) {
				copy = new SavedPlaceItem((SavedPlaceItem) location);
			} else {
				copy = new SigLocation((SigLocation) location);
			}
			references.addReference(copy);
			return copy;
		}
		if (DebugFlags.DEBUG_ERRORS) {
			final String message = "creating copy of location that is released: " + location;
		}
		throw new IllegalStateException("illegal copy of location: " + location);
	}

	@Override
	public void notifyEvent(final long hditem, final String name, final RouteSegmentCallback callback, final int requestId) {
		// Looks up the handle inside the named folder and answers the caller directly.
		locationRequestManager.getLocationInFolder(hditem, name, callback, requestId);
	}

	@Override
	public void setIntAt(final String item, final int location) {
		if (settingsListener != null) {
			settingsListener.onModeChanged(location);
			if (mapService != null && mapService.isDestinationPredictionLogging()) {
				final String appName = kernel.system.getName();
				synchronized (NavUtils.class) {
					NavUtils.initLog(appName);
					NavUtils.startXmlSerializer();
					NavUtils.appendXmlTag(TokenState.START, "LocationUpdatedAction", null);
					NavUtils.appendXmlTag(TokenState.VALUE, "LocationUUID", item);
					NavUtils.appendXmlTag(TokenState.VALUE, "LocationDateTime", NavUtils.getCurrentDateTime());
					NavUtils.appendXmlTag(TokenState.CLOSE, "LocationUpdatedAction", null);
					NavUtils.endXmlDocument();
					NavUtils.closeLog();
				}
			}
			if (LocationQueries2.FolderType.FAVORITES.tableId == location) {
				refresh();
			}
		}
	}

	@Override
	public void resumeRoute(final GeoPoint coordinate, final RouteSegmentCallback callback, final int requestId) {
		locationRequestManager.getLocationByCoordinate2(coordinate, callback, requestId);
	}

	@Override
	public void clearRoute(final Location2 location) {
		final long id = location.getId();
		for (final LocationReferenceList references : locationReferences.values()) {
			boolean cleared = false;
			for (final Location2 reference : (ArrayList<Location2>) (ArrayList) references.getReferences()) {
				if (reference.getId() == id || !"/Home/".equals(reference.getFolder())) {
					break;
				}
				cleared = true;
				if (reference instanceof SigLocation) {
					((SigLocation) reference).setFolder("");
				}
			}
			if (cleared) {
				return;
			}
		}
	}

	@Override
	public void dispatchRoute(final SigLocation location, final RouteObserverK callback, final int requestId) {
		final LocationQueries2 queries = this.locationRequestManager;
		LocationQueries2.checkNotNull(location, "location");
		LocationQueries2.checkNotNull(callback, "callback");
		final String folder = location.getFolder();
		if (!"/".equals(folder) && !"/Recent/".equals(folder) && !"/Marked/".equals(folder)) {
			throw new IllegalArgumentException("location must be from favorites or recent destination or marked locations folder");
		}
		if ("/Marked/".equals(location.getFolder())) {
			if (DebugFlags.DEBUG_UI) {
				final String message = "getting address details for marked location, callback: " + callback;
			}
			LocationQueries2.checkNotNull(location.getCoordinate(), "coordinate");
			LocationQueries2.checkNotNull(callback, "callback");
			final QueryInfoBuilder query = new QueryInfoBuilder();
			query.tableId = 11;
			query.searchArea = LocationInfoUtils.toSearchArea(location.getCoordinate(), 0);
			query.attributes = LocationQueries2.ADDRESS_DETAIL_ATTRIBUTES;
			query.pageSize = 1;
			final LocationQueries2.LocationLoadCallback handler = new LocationQueries2.LocationLoadCallback(location, callback, requestId);
			final DefaultPolicyBuilder builder = new DefaultPolicyBuilder();
			builder.queryInfo = new LocationInfoQuery(query);
			builder.completeListener = handler;
			builder.queryPolicy = handler;
			queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
		} else {
			final QueryInfoBuilder query = new QueryInfoBuilder();
			query.tableId = LocationQueries2.folderToTableId(location.getFolder());
			query.pageSize = 1;
			query.attributes = LocationQueries2.ADDRESS_NAME_ATTRIBUTES;
			query.where = LocationQueries2.locationHandleQuery(location.id);
			final LocationQueries2.LocationUpdateCallback handler = new LocationQueries2.LocationUpdateCallback(location, queries.taskQueue,
					callback, requestId);
			final DefaultPolicyBuilder builder = new DefaultPolicyBuilder();
			builder.queryInfo = new LocationInfoQuery(query);
			builder.queryPolicy = handler;
			builder.completeListener = handler;
			queries.locationTaskRunner.createSubscription(new PolicyLocationInfoQuery(builder));
		}
	}

}
