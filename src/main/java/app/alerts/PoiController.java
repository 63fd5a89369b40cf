/*
 * Decides which POI categories show on the map and keeps extra POI search results current.
 * onCreate registers setting listeners and a task-context listener. Once the context is active,
 * onSuccess fetches the position and search tasks and installs visibility conditions for the
 * petrol, charging and railway categories on poiRegistry. It also subscribes CategoryListObserver
 * so that per-category settings are listened to. Search results flow back into poiRegistry through
 * onRouteResults and onResults. onFailure and onDestroy release the tasks and the subscription,
 * and onDestroy also removes every listener added by onCreate and CategoryListObserver.
 */
package app.alerts;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.RouteDisplay;
import app.core.Place2;
import app.core.TaskContext;
import app.kit.MapPresenter;
import app.kit.NavAppContext;
import app.kit2.ComponentRequester;
import app.map.defaultmap.SigDefaultMap;
import app.mapview.MapViewComponent;
import app.nav.ui.PoiCategoryCondition;
import app.nav.ui.PoiCategoryVisibility;
import app.nav.ui.StateCallback;
import app.poi.category.EngineTypeSource;
import app.poi.category.PoiCategoryDescription;
import app.poi.category.PoiCategoryRepository2;
import app.poi.category.VehicleEngineTypeProvider;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.util.CountryCodes;
import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PoiController implements Lifecycle,
        TaskContext.StateListener,
        LocationSearchTask.RouteResultsListener,
        LocationSearchTask.SearchResultsListener {

    public final PoiCategoryVisibility poiRegistry;
    /**
     * Categories whose per-category setting currently has poiCategoriesListener attached.
     * CategoryListObserver adds and removes entries, and onDestroy detaches and clears them all.
     */
    public final Set<PoiCategoryDescription> trackedItems;
    public final NavigationHost.ChangeListener locationAvailableListener;
    public final NavAppContext mapHost;
    public final PreferenceStore settings;
    public final PoiCategoryRepository2 categoryProvider;
    public final VehicleEngineTypeProvider vehicleProfileStore;
    public final PreferenceStore.PreferenceChangeListener poiCategoriesListener;
    public final PreferenceStore.PreferenceChangeListener permanentPoiListener;

    public final PreferenceStore.PreferenceChangeListener extraPoiListener;
    public final PreferenceStore.PreferenceChangeListener visiblePoiListener;
    public final TaskContext taskKit;
    public LocationSearchTask locationSearchTask;
    public CurrentPositionTask currentPositionTask;
    public CountryCategory countryCategory;
    /**
     * Kept so cancelSubscription can dispose it; null when no category subscription is live.
     */
    public Disposable subscription;
    public final ComponentRequester.ComponentListener mapListener;

    public PoiController(app.screens.AppContext context, PoiCategoryRepository2 poiCategoryProvider, VehicleEngineTypeProvider vehicleProfileStore) {
        trackedItems = new HashSet();
        poiCategoriesListener = new SettingChangeForwarder(this);
        visiblePoiListener = new TubeSettingChangedListener(this);
        extraPoiListener = new SettingChangedListener(this);
        permanentPoiListener = new SettingsRefreshListener(this);
        // On a host change the search reruns if the task context is active and a search task
        // exists; before onSuccess has fetched the task, it does nothing.
        locationAvailableListener = new NavigationHost.ChangeListener() {
            @Override
            public void onChanged(MapViewComponent.MapViewHolder holder) {
                if (PoiController.this.taskKit.isActive()) {
                    PoiController controller = PoiController.this;
                    LocationSearchTask searchTask = controller.locationSearchTask;
                    if (searchTask != null) {
                        searchTask.setRouteResultsListener(controller);
                        controller.searchExtraCategories();
                    }
                }
            }
        };
        mapListener = new ComponentRequester.ComponentListener(){

            @Override
            public void onRemoved(RouteDisplay ignored) {
            }

            @Override
            public void onAdded(RouteDisplay map) {
                // Run the actions that were waiting for a map
                PoiCategoryVisibility registry = PoiController.this.poiRegistry;
                // Each action queued while no map existed runs once with the new map; the queue is
                // then emptied so none run again.
                Iterator<Function1<? super RouteDisplay, Unit>> iterator = registry.pendingActions.iterator();
                while (iterator.hasNext()) {
                    iterator.next().invoke(map);
                }
                registry.pendingActions.clear();
            }
        };

        this.mapHost = (NavAppContext) context;
        NavAppContext appContext = (NavAppContext) context;
        PreferenceStore defaultSettings = appContext.serviceLocator.getSettings("com.obsatro.navui.settings");
        this.settings = defaultSettings;
        this.categoryProvider = poiCategoryProvider;
        this.vehicleProfileStore = vehicleProfileStore;
        TaskContext storageService = appContext.taskKit;
        this.taskKit = storageService;
        this.poiRegistry = appContext.poiLocator;
    }

    @Override
    public void onCreate() {
        this.settings.addListener(this.permanentPoiListener, "com.obsatro.navui.setting.feature.permanent_poi");
        this.settings.addListener(this.visiblePoiListener, "com.obsatro.navui.setting.poi_on_map.visible_poi_categories");
        this.settings.addListener(this.extraPoiListener, "com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories");
        this.taskKit.addListener(this);
        // Covers a task context that is already active at creation, so setup does not wait for a
        // state callback.
        if (this.taskKit.isActive()) {
            onSuccess();
        }
        mapHost.getSystemPort().addChangeListener(this.locationAvailableListener);
        ((MapPresenter) mapHost.getRouteState()).addListener(this.mapListener);
    }

    @Override
    public void onDestroy() {
        this.cancelSubscription();
        this.taskKit.removeListener(this);
        this.releaseTasks();
        mapHost.getSystemPort().removeChangeListener(this.locationAvailableListener);
        ((MapPresenter) mapHost.getRouteState()).listeners.remove(mapListener);
        this.settings.removeListener(this.permanentPoiListener, "com.obsatro.navui.setting.feature.permanent_poi");
        this.settings.removeListener(this.visiblePoiListener, "com.obsatro.navui.setting.poi_on_map.visible_poi_categories");
        this.settings.removeListener(this.extraPoiListener, "com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories");
        // Detaches the per-category listeners CategoryListObserver attached, then clears the set
        // so a later onCreate starts empty.
        for (PoiCategoryDescription trackedItem : this.trackedItems) {
            this.settings.removeListener(this.poiCategoriesListener, trackedItem.poiOnMapCategorySettingsKey);
        }
        this.trackedItems.clear();
    }

    @Override
    public void onSuccess() {
        // The position task and its listener are fetched once; a later onSuccess reuses them until
        // releaseTasks nulls the field.
        if (this.currentPositionTask == null) {
            currentPositionTask = this.taskKit.getService(CurrentPositionTask.class);
            currentPositionTask.addSnapshotListener(this.positionListener);
        }
        // A new CountryCategory reads the country from currentPositionTask, so it is built after
        // the task is fetched above; without a task it stays COUNTRY_UNKNOWN.
        this.countryCategory = this.new CountryCategory(Place2.PlaceCategory.RAILWAY_STATION, new CategoryVisibilityToggler(this.poiRegistry));
        // Each EngineCategory subscribes to vehicleProfileStore in its constructor and
        // unsubscribes in execute.
        this.poiRegistry.setCategoryCondition(Place2.PlaceCategory.PETROL_STATION, this.new EngineCategory(Place2.PlaceCategory.PETROL_STATION, VehicleProfileTask.VehicleProfile.EngineKind.COMBUSTION_ENGINE, new CategoryVisibilityToggler(this.poiRegistry)));
        this.poiRegistry.setCategoryCondition(Place2.PlaceCategory.EVS_CHARGING_STATION, this.new EngineCategory(Place2.PlaceCategory.EVS_CHARGING_STATION, VehicleProfileTask.VehicleProfile.EngineKind.ELECTRIC_ENGINE, new CategoryVisibilityToggler(this.poiRegistry)));
        this.poiRegistry.setCategoryCondition(Place2.PlaceCategory.RAILWAY_STATION, this.countryCategory);
        // Category list emissions go to CategoryListObserver, which attaches poiCategoriesListener
        // to each standard category; the Disposable is kept for cancelSubscription.
        this.subscription = this.categoryProvider.observeCategories().subscribe(new CategoryListObserver(this));
        this.poiRegistry.updateMapCategories();
        // The search task is fetched once. The first search is sent only if a map is already
        // present; otherwise a later locationAvailableListener callback can start it.
        if (this.locationSearchTask == null) {
            this.locationSearchTask = this.mapHost.getStorage().getService(LocationSearchTask.class);

            // Only search once a map is available
            SigDefaultMap mapView = ((MapPresenter) this.mapHost.getRouteState()).map;
            if (mapView != null) {
                if (this.locationSearchTask != null) {
                    this.locationSearchTask.setRouteResultsListener(this);
                    this.searchExtraCategories();
                }
            }
        }
    }

    public final CurrentPositionTask.SnapshotListener positionListener = new RoutePositionListener(this);

    public final void searchExtraCategories() {
        if (this.taskKit.isActive() && (this.locationSearchTask != null)) {
            // Copies the visible extra POI category ids into a new list before passing them to the
            // search task.
            ArrayList categoryIds = new ArrayList(this.poiRegistry.getVisiblePoiCategoryIds("com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories"));
            this.locationSearchTask.loadItemsByIds(categoryIds, this);
        }
    }

    @Override
    public void onRouteResults(List<Place2> extras) {
        // The extra set is replaced, not merged; a null result leaves it empty.
        this.poiRegistry.extraCategories.clear();
        if (extras != null) {
            this.poiRegistry.extraCategories.addAll(extras);
        }
        this.poiRegistry.updateExtraCategories();
        this.poiRegistry.updateExtraCategories();
    }

    @Override
    public void onResults(List<Place2> categories) {
        // Replaces allCategories wholesale with the result list before visibility is recalculated.
        this.poiRegistry.allCategories.clear();
        this.poiRegistry.allCategories.addAll(categories);
        this.poiRegistry.updateVisibleCategories();
    }

    @Override
    public void onFailure(Boolean reconnected, TaskContext.StateListener.ConnectionLostReason reason) {
        // On a lost connection the tasks and the category subscription are dropped; the next
        // onSuccess fetches new tasks because both task fields are null again.
        this.releaseTasks();
        this.cancelSubscription();
    }

    @Override
    public void onMapState(TaskContext.MapState state) {
        this.cancelSubscription();
    }

    public final void cancelSubscription() {
        // Disposing once and nulling the field makes repeated calls harmless.
        Disposable observable = this.subscription;
        if (observable != null) {
            observable.dispose();
            this.subscription = null;
        }
    }

    public final void releaseTasks() {
        if (this.locationSearchTask != null) {
            // Each task is executed and its field nulled, which lets onSuccess fetch a fresh one.
            // The snapshot listener is removed first so the old task no longer holds it.
            this.locationSearchTask.execute();
            this.locationSearchTask = null;
        }
        if (this.currentPositionTask != null) {
            this.currentPositionTask.removeSnapshotListener(this.positionListener);
            this.currentPositionTask.execute();
            this.currentPositionTask = null;
        }
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    public class CountryCategory extends PoiCategoryCondition {

        /**
         * Fixed at construction from the last position's source kind; nothing in this class
         * updates it afterwards.
         */
        public CountryCodes.CountryCode country;

        public CountryCategory(Place2.PlaceCategory type, StateCallback listener) {
            super(type, listener);
            this.country = CountryCodes.CountryCode.COUNTRY_UNKNOWN;
            CurrentPositionTask task = PoiController.this.currentPositionTask;
            if (task != null) {
                this.country = task.getLastPosition().getSourceKind();
            }
        }

        @Override
        public boolean matches() {
            // Matches only when the recorded country is COUNTRY_KOR; without a position task at
            // construction it stays COUNTRY_UNKNOWN and never matches.
            return this.country == CountryCodes.CountryCode.COUNTRY_KOR;
        }

        @Override
        public void execute() {
        }
    }

    public class EngineCategory extends PoiCategoryCondition {

        public final EngineKind engineType;
        /**
         * Replaced wholesale on each engine-type update; matches tests it for this category's
         * engine.
         */
        public EnumSet<EngineKind> selectedEngines;
        public final EngineTypeSource.EngineTypesListener engineListener;

        public EngineCategory(Place2.PlaceCategory type, EngineKind engine, StateCallback listener) {
            super(type, listener);
            this.engineListener = new EngineTypeSource.EngineTypesListener() {
                @Override
                public void onEngineTypes(EnumSet<EngineKind> selected) {
                    EngineCategory.this.selectedEngines = selected;
                    // The new set is stored before the callback, so the reported match already
                    // reflects it.
                    EngineCategory.this.listener.onStateChanged(EngineCategory.this.categoryType, EngineCategory.this.matches());
                }
            };
            this.engineType = engine;
            // Seeded from the store's current engine types so matches works before the first
            // update.
            this.selectedEngines = PoiController.this.vehicleProfileStore.getEngineTypes();
            PoiController.this.vehicleProfileStore.addListener(this.engineListener);
        }

        @Override
        public boolean matches() {
            return this.selectedEngines.contains(this.engineType);
        }

        @Override
        public void execute() {
            // Unsubscribes the listener added in the constructor.
            PoiController.this.vehicleProfileStore.removeListener(this.engineListener);
        }
    }
}
