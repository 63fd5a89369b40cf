/*
 * Keeps the set of location search providers in the host's feature loader in step with the task
 * context and two settings. Providers are registered when the context is active at creation or
 * later reports success, and dropped on failure or destruction. They are rebuilt from scratch when
 * the hierarchical search feature setting changes. A global test flag adds or removes one test
 * provider without touching the rest.
 */
package app.alerts;

import android.content.Context;

import com.obsatro.navui.taskkit.route.RouteElementsTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.search.provider.AddressSearchProvider;
import app.search.provider.AddressSearchProvider2;
import app.search.provider.CoordinateSearchProvider;
import app.search.provider.HierarchicalSearchProvider;
import app.search.provider.PoiSearchProvider;
import app.search.provider.PoiSearchProvider2;
import app.search.provider.PoiSearchProvider3;
import app.search.provider.PoiSearchProvider4;
import app.search.provider.TomTomPlacesSearchProvider;
import app.search.adapter.SearchSession2;
import d.a.a.a.search.SearchProvider;
import d.a.a.a.search.LocationSearchListener;
import app.kit.NavAppContext;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapViewComponent;
import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.core.TaskContext;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SearchProviderRegistry implements Lifecycle, TaskContext.StateListener, PreferenceStore.PreferenceChangeListener, SettingsStore.SettingChangeListener {
    public final AppContext host;

    public final PreferenceStore settings;

    public final TaskContext taskContext;

    public final SettingsStore pubSubManager;

    /**
     * Holds every provider this registry put into the feature loader, in insertion order; the list
     * and the loader are changed together, and unregistering walks this list to remove each entry.
     */
    public final List<SearchSession2> searchProviders = new ArrayList();

    /**
     * The host must be a NavAppContext, because the constructor casts it to read the system port
     * and task context; another type throws ClassCastException.
     */
    public SearchProviderRegistry(AppContext host) {
        this.host = host;
        NavAppContext navAppContext = (NavAppContext) host;
        NavigationHost systemPort = navAppContext.systemPort;
        this.pubSubManager = systemPort.getGlobalSettings();
        this.settings = systemPort.getSettings("com.obsatro.navui.settings");
        this.taskContext = navAppContext.taskContext;
    }

    /**
     * Called when the task context reports success; registration still checks isActive and skips a
     * set that already exists.
     */
    @Override
    public void onSuccess() {
        registerSearchProviders();
    }

    /**
     * Both arguments are ignored: any failure unregisters every provider.
     */
    @Override
    public void onFailure(Boolean pauseActions, TaskContext.StateListener.ConnectionLostReason reason) {
        unregisterSearchProviders();
    }

    /**
     * Builds the test SearchProvider over the current map session, or over null when the route
     * state has no map yet.
     */
    public final SearchProvider createTestSearchProvider() {
        MapViewComponent.MapViewHolder mapViewHolder;
        AppContext appContext = this.host;
        MapPresenter mapPresenter = (MapPresenter) appContext.getRouteState();
        SigDefaultMap sigDefaultMap = mapPresenter.map;
        if (sigDefaultMap != null) {
            mapViewHolder = sigDefaultMap.mapSession;
        } else {
            mapViewHolder = null;
        }
        return new SearchProvider(appContext, mapViewHolder);
    }

    public void addSearchProvider(SearchSession2 searchProvider) {
        String debugMessage;
        if (DebugFlags.DEBUG_UI) {
            // Built in debug builds only; never logged.
            debugMessage = "Registering SearchProvider " + searchProvider;
        } else {
            debugMessage = null;
        }
        // Each provider is put into the feature loader under the SearchSession2 type as well as
        // into the list, so it can later be removed from the loader.
        this.searchProviders.add(searchProvider);
        this.host.getFeatureLoader().put(SearchSession2.class, searchProvider);
    }

    /**
     * Listeners are attached before the active check, so a success reported later still triggers
     * registration; if the context is already active, providers are registered at once.
     */
    @Override
    public void onCreate() {
        this.settings.addListener(this, "com.obsatro.navui.setting.feature.hierarchical.search");
        this.pubSubManager.addListener(this, "com.obsatro.navui.pubsub.service_authenticated");
        this.pubSubManager.addListener(this, "com.obsatro.navui.pubsub.register_test_search_provider");
        TaskContext taskContext = this.taskContext;
        taskContext.addListener(this);
        if (taskContext.isActive()) {
            registerSearchProviders();
        }
    }

    /**
     * Registers five to ten providers in one pass: four always, four more with the hierarchical
     * feature setting on, a test provider when its global flag is set, and PoiSearchProvider last.
     * Example: hierarchical on and test flag off gives 4 + 4 + 1 = 9 entries.
     */
    public final void registerSearchProviders() {
        // The default provider marks an already registered set.
        boolean alreadyRegistered = false;
        Iterator<SearchSession2> it = this.searchProviders.iterator();
        while (it.hasNext()) {
            if (PoiSearchProvider2.class.isAssignableFrom(it.next().getClass())) {
                alreadyRegistered = true;
                break;
            }
        }
        // Nothing is added while the task context is inactive, and nothing is added twice once the
        // set exists, so a rebuild must unregister first.
        if (!this.taskContext.isActive() || alreadyRegistered) {
            return;
        }
        // One listener holding the location search task is shared by the providers built with it
        // below.
        LocationSearchListener taskHolder = new LocationSearchListener();
        taskHolder.locationTask = this.taskContext.getService(LocationSearchTask.class);
        Context context = this.host.getSystemPort().getContext();
        addSearchProvider(new PoiSearchProvider2(context, taskHolder, this.host));
        addSearchProvider(new AddressSearchProvider(context, taskHolder, this.host));
        addSearchProvider(new CoordinateSearchProvider(context, taskHolder, this.host));
        // The contact providers are registered by app.search.mobile.ContactSearchProvider itself.
        // The POI sub-category provider serves the sub-category screen of the full text search.
        addSearchProvider(new TomTomPlacesSearchProvider(context, taskHolder, this.host));
        // The hierarchical providers (address, unified, places and phone number) exist only while
        // this feature setting is on.
        if (this.settings.getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false)) {
            addSearchProvider(new HierarchicalSearchProvider(context, taskHolder, this.host));
            addSearchProvider(new PoiSearchProvider3(context, taskHolder, this.host));
            addSearchProvider(new AddressSearchProvider2(context, taskHolder, this.host));
            addSearchProvider(new PoiSearchProvider4(context, taskHolder, this.host));
        }
        if (this.pubSubManager.getBoolean("com.obsatro.navui.pubsub.register_test_search_provider", false)) {
            addSearchProvider(createTestSearchProvider());
        }
        RouteElementsTask routeElementsTask = this.taskContext.getService(RouteElementsTask.class);
        LocationSearchTask locationSearchTask = this.taskContext.getService(LocationSearchTask.class);
        VehicleProfileTask vehicleProfileTask = this.taskContext.getService(VehicleProfileTask.class);
        Context applicationContext = context.getApplicationContext();
        // This provider takes the application context and three task services directly instead of
        // the shared listener.
        addSearchProvider(new PoiSearchProvider(applicationContext.getApplicationContext(), routeElementsTask, locationSearchTask, vehicleProfileTask));
    }

    /**
     * Removes each provider from the feature loader, then clears the list; on an empty list it
     * does nothing.
     */
    public final void unregisterSearchProviders() {
        for (SearchSession2 searchProvider : this.searchProviders) {
            this.host.getFeatureLoader().remove(SearchSession2.class, searchProvider);
        }
        this.searchProviders.clear();
    }

    /**
     * Detaches from the settings store, the global settings store and the task context, then drops
     * every provider, undoing what onCreate set up.
     */
    @Override
    public void onDestroy() {
        this.settings.removeListener(this, "com.obsatro.navui.setting.feature.hierarchical.search");
        this.pubSubManager.removeListener(this, "com.obsatro.navui.pubsub.service_authenticated");
        this.pubSubManager.removeListener(this, "com.obsatro.navui.pubsub.register_test_search_provider");
        this.taskContext.removeListener(this);
        unregisterSearchProviders();
    }

    @Override
    public void onMapState(TaskContext.MapState mapState) {
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    /**
     * Registered only for the hierarchical search key, so any call rebuilds the whole set;
     * unregistering first is needed because registration skips a set that already contains
     * PoiSearchProvider2.
     */
    @Override
    public void onSettingChanged(PreferenceStore preferences, String key) {
        unregisterSearchProviders();
        registerSearchProviders();
    }

    @Override
    public void onValueChanged(SettingsStore prefs, String key) {
        // The service_authenticated key is subscribed in onCreate, but only the test provider flag
        // is acted on here.
        if (key.equals("com.obsatro.navui.pubsub.register_test_search_provider")) {
            if (!this.pubSubManager.getBoolean("com.obsatro.navui.pubsub.register_test_search_provider", false)) {
                // Switched off: the first provider whose class is SearchProvider or a subclass is
                // removed from both the feature loader and the list, and any later ones stay.
                Iterator<SearchSession2> it = this.searchProviders.iterator();
                SearchSession2 testProvider;
                while (true) {
                    if (!it.hasNext()) {
                        testProvider = null;
                        break;
                    }
                    SearchSession2 next = it.next();
                    if (SearchProvider.class.isAssignableFrom(next.getClass())) {
                        testProvider = next;
                        break;
                    }
                }
                if (testProvider != null) {
                    this.host.getFeatureLoader().remove(SearchSession2.class, testProvider);
                    this.searchProviders.remove(testProvider);
                    return;
                }
                return;
            }
            // Switched on: the test provider is added only to a registered set, since registration
            // adds it otherwise. It is added without checking for an existing one, so repeated on
            // events add duplicates.
            if (!this.searchProviders.isEmpty()) {
                addSearchProvider(createTestSearchProvider());
            }
        }
    }
}
