/*
 * Route options sub-screen that shows a grid of menu items from the route model and a short list
 * of POI categories. restoreState reads the option type from the arguments and subscribes to map
 * interaction; for the active-route option, attachTasks also subscribes to the current route and
 * to route planning. Map interaction, a removed stop, a vanished route or a change of route all
 * lead to navigateBack. onViewCreated builds the POI panel, the adapter and the menu callback, and
 * execute releases them. onDestroy assumes restoreState has run.
 */
package app.search.screen;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.HierarchicalSearchSelectionScreen;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.RouteOptionsSubScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.RoutePlanningTask;
import com.obsatro.navui.viewkit.NavGridView;
import com.obsatro.navui.viewkit.NavPanelGridItemView;
import com.obsatro.navui.viewkit.NavRouteOptionsView;

import app.screens.AppContext;
import app.core.TaskContext;
import app.core.Place2.CategoryGroup;
import app.core.Place2.PlaceCategory;
import app.core.value.RoutePlanner;
import app.map.listener2.MapKey;
import d.a.a.v.menuitem.MenuItem;
import d.a.a.v.menuitem.MenuVisitorBase;
import app.model.ModelReader;
import app.navview.FocusProvider;
import app.navview.ViewHost;
import app.navview.ViewWrapper;
import app.poi.category.PoiCategoryManager;
import app.poi.category.PoiCategoryPanel;
import app.poi.category.PoiCategoryRepository;
import app.screen.NavUtils;
import app.screens.FilterableListAdapter;
import app.action.SearchScreenUriBuilder;
import app.navigation.guidance.SearchScreenIntentBuilder;
import app.menu.PubSubBinder;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.reporting.ScreenHost;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.ItemIdRegistry;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Uses the base lifecycle and fills the NavRouteOptionsView model; the nested classes below are
 * the callbacks and adapter it wires in onViewCreated.
 */
public class RouteOptionsSubScreenImpl extends BaseRouteOptionsScreen<NavRouteOptionsView, NavRouteOptionsView.Attributes> implements RouteOptionsSubScreen {

    /**
     * Publishes the POI short-list adapter into the screen model as soon as the panel has built
     * it; special items are ignored.
     */
    public static final class ShortListAdapterCallback implements PoiCategoryPanel.PoiCategoryGridCallbacks {
        public final Model<NavRouteOptionsView.Attributes> screenModel;

        public ShortListAdapterCallback(final Model<NavRouteOptionsView.Attributes> model) {
            screenModel = model;
        }

        @Override
        public void onItemsReady(final NavGridView.GridAdapter gridAdapter) {
            screenModel.putObject(NavRouteOptionsView.Attributes.POI_CATEGORIES_SHORT_LIST_ADAPTER, gridAdapter);
        }

        @Override
        public void onSpecialItemsReady(final NavGridView.GridAdapter gridAdapter) {
        }
    }

    /**
     * Reacts to POI category panel clicks by starting a search, either for a new stop or for a
     * category.
     */
    public static final class PoiCategoryCallback implements PoiCategoryPanel.PoiCategorySelectionListener {

        public final AppContext appContext;

        public PoiCategoryCallback(final AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onSpecialClick() {
            boolean debugLogging = DebugFlags.DEBUG_LOGGING;
            // The hierarchical search feature flag is read at each click and defaults to false
            // when the setting is absent.
            boolean hierarchicalSearch = appContext.getSystemPort().getSettings("com.obsatro.navui.settings")
                    .getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false);

            // With the flag on, a hierarchical selection screen is started with the ADD_STOP verb;
            // otherwise the SearchWaypoint action URI is resolved and run.
            if (hierarchicalSearch) {
                SearchScreenIntentBuilder searchScreenIntentBuilder = new SearchScreenIntentBuilder();
                searchScreenIntentBuilder.action(HierarchicalSearchSelectionScreen.class.getSimpleName());
                searchScreenIntentBuilder.verb(SearchScreen.SearchAction.ADD_STOP);
                appContext.getSystemPort().getComponent(ScreenHost.class)
                        .startIntent(searchScreenIntentBuilder.intent);
            } else {
                appContext.resolveItem(Uri.parse("action://SearchWaypoint")).execute();
            }
        }

        @Override
        public void onCategoryClick(PlaceCategory categoryType, int primaryValue) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onPoiCategoryTypeClicked, categoryType = " + categoryType;
            }
            // Parking categories are searched near the destination and every other group along the
            // route; for example, a parking category gives NEAR_DESTINATION and a fuel category
            // gives ALONG_ROUTE.
            SearchScreen.SearchArea userArea = (categoryType.group.equals(CategoryGroup.PARKING)) ? SearchScreen.SearchArea.NEAR_DESTINATION : SearchScreen.SearchArea.ALONG_ROUTE;

            ((SearchScreenUriBuilder) appContext.getMapStyle()).buildPoiSearch(appContext, userArea, SearchScreen.ResultsViewMode.ITEMS_ON_MAP, categoryType, null).execute();
        }
    }

    /**
     * Grid adapter over menu items whose ids come from a registry that outlives the adapter.
     */
    public static final class RouteOptionsAdapter extends FilterableListAdapter<NavPanelGridItemView.PanelGridItemAttribute, MenuItem> {

        public final ItemIdRegistry itemIds;

        public RouteOptionsAdapter(final ViewHost viewFactory, ItemIdRegistry itemIdRegistry) {
            super(viewFactory);
            itemIds = itemIdRegistry;
        }

        @Override
        public View createView(final ViewGroup viewGroup, int i) {
            return viewFactory.createWidget(NavPanelGridItemView.class, viewGroup.getContext(), null).getView();
        }

        @Override
        public void bindView(View view, int i) {
            // Each bind builds a fresh model, fills it in one committed transaction, and then
            // copies it into the model of the recycled item view through replaceData.
            MenuItem menuItem = items.get(i);

            final Model<NavPanelGridItemView.PanelGridItemAttribute> model =
                    Model.getModel(NavPanelGridItemView.PanelGridItemAttribute.class);
            ModelTransaction transaction = model.startTransaction();

            transaction.putStringDescriptor(NavPanelGridItemView.PanelGridItemAttribute.LABEL, menuItem.resolveRoot().iconSource);
            transaction.putDrawableDescriptor(NavPanelGridItemView.PanelGridItemAttribute.ICON_DRAWABLE, menuItem.resolveRoot().enabledState);
            transaction.putDrawableDescriptor(NavPanelGridItemView.PanelGridItemAttribute.ICON_COLOR_DRAWABLE, menuItem.resolveRoot().pressedState);
            transaction.putDrawableDescriptor(NavPanelGridItemView.PanelGridItemAttribute.ICON_MARKER_DRAWABLE, menuItem.resolveRoot().selectedState);
            transaction.putBoolean(NavPanelGridItemView.PanelGridItemAttribute.ENABLED, menuItem.isSelected());
            transaction.addModelCallback(NavPanelGridItemView.PanelGridItemAttribute.CLICK_LISTENER, new ClickHandler(menuItem));
            transaction.commit();

            ((ViewWrapper) NavUtils.getInterface(view)).getModel().replaceData(model);
        }

        /**
         * Ids are keyed by title. If nextId starts at n, the titles A, B, A map to n, n+1, n, so
         * items sharing a title share an id and an item keeps its id across refills. This is what
         * backs the true result of hasStableIds.
         */
        @Override
        public long getItemId(final int position) {
            // Each title gets the next free id the first time it is seen.
            ItemIdRegistry registry = itemIds;
            String title = items.get(position).getTitle();
            Long knownId = registry.state.ids.get(title);
            long id;
            if (knownId != null) {
                id = knownId;
            } else {
                ItemIdRegistry.State state = registry.state;
                id = state.nextId;
                state.nextId = 1L + id;
                state.ids.put(title, id);
            }
            return id;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

    }

    /**
     * Non-null only between onViewCreated and execute.
     */
    public RouteOptionsAdapter adapter;

    /**
     * Null when the arguments lack the key; then attachTasks subscribes to no route services.
     */
    public RouteOptionsSubScreen.RouteOption routeOptionsType;

    public CurrentRouteTask currentRouteTask;

    public RoutePlanningTask routePlanningTask;

    public ModelReader<MapKey> mapInteractionModel;

    /**
     * Zero means no route has been seen yet; CurrentRouteListener records the first route id here
     * and navigates back when a different id arrives.
     */
    public final AtomicLong currentRouteId = new AtomicLong(0L);

    public final MenuVisitorBase.Callback routeListener = new PanelMenuListener(this);

    /**
     * Held by the screen rather than by the adapter, so ids persist when onViewCreated builds a
     * new adapter.
     */
    public final ItemIdRegistry itemIds = new ItemIdRegistry();

    /**
     * Registered in restoreState and removed in onDestroy on the map-interaction model's
     * USER_INTERACTING_WITH_MAP key.
     */
    public final MapKey.UserInteractingListener userInteractionCallback = () -> navigateBack();

    /**
     * Tracks the POI manager and repository created in onViewCreated so that execute releases them
     * together.
     */
    public final CompositeReleasable searchCache = new CompositeReleasable();

    /**
     * Insertions leave the screen open; a removal from the plan navigates back.
     */
    public final RoutePlanningTask.RouteModifyListener routePlanningListener = new RoutePlanningTask.RouteModifyListener() {
        @Override
        public void onInserted(final RoutePlanner planner, RoutePlanner.PlanningAction planningAction) {
        }

        @Override
        public void onRemoved(final RoutePlanner planner, RoutePlanner.PlanningAction planningAction) {
            navigateBack();
        }
    };

    public final CurrentRouteTask.RouteResultListener currentRouteCallback = new CurrentRouteListener(this);


    public RouteOptionsSubScreenImpl(final AppContext appContext) {
        super(appContext, NavRouteOptionsView.class, NavRouteOptionsView.Attributes.class);

        // The title strings are fixed at construction, so they are already in the model when the
        // view binds it.
        final Model<NavRouteOptionsView.Attributes> model = this.screenModel;
        model.putStringResource(NavRouteOptionsView.Attributes.TITLE, R.string.navui_route_options_button_text);
        model.putStringResource(NavRouteOptionsView.Attributes.POI_CATEGORIES_TITLE, R.string.navui_route_options_sub_screen_poi_category_title);
    }

    @Override
    public boolean isVisible() {
        return true;
    }

    @Override
    public void restoreState(final Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // getScreenArguments clones the bundle on each call, and restoreState3 must already have
        // stored it.
        if (getScreenArguments().containsKey("com.obsatro.navui.appkit.subscreen.RouteOptionsSubScreen.RouteOptionsType")) {
            routeOptionsType = (RouteOptionsSubScreen.RouteOption) getScreenArguments()
                    .getSerializable("com.obsatro.navui.appkit.subscreen.RouteOptionsSubScreen.RouteOptionsType");
        }
        final ScreenHost screenHost = appContext.getSystemPort().getComponent(ScreenHost.class);
        // The map-interaction observable is scoped to this screen instance.
        mapInteractionModel = screenHost.getObservable(RouteOptionsSubScreenImpl.this, MapKey.class);
        mapInteractionModel.addModelCallback(MapKey.USER_INTERACTING_WITH_MAP, userInteractionCallback);
    }

    @Override
    public void onDestroy() {
        // Relies on restoreState having assigned mapInteractionModel.
        mapInteractionModel.removeModelCallback(MapKey.USER_INTERACTING_WITH_MAP, userInteractionCallback);
        mapInteractionModel = null;
        super.onDestroy();
    }

    @Override
    public void attachTasks(final TaskContext taskContext) {
        // Only the active-route option subscribes to route services; detachTasks therefore checks
        // each task for null.
        if (routeOptionsType == RouteOptionsSubScreen.RouteOption.ACTIVE_ROUTE) {
            currentRouteTask = taskContext.getService(CurrentRouteTask.class);
            currentRouteTask.addRouteListener(currentRouteCallback);
            // With no route data at attach time, the listener is fed null at once, which navigates
            // back without waiting for an update.
            if (currentRouteTask.getRouteData() == null) {
                currentRouteCallback.onResult(null);
            }
            routePlanningTask = taskContext.getService(RoutePlanningTask.class);
            routePlanningTask.addModifyListener(routePlanningListener);
        }

        // The shown event here pairs with the hidden event in detachTasks.
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ROUTE_OPTIONS_SUB_SCREEN_SHOWN);
        }
    }

    @Override
    public boolean isStarted() {
        ViewWrapper<NavRouteOptionsView.Attributes> panelView = this.screenView;
        FocusProvider focusableViewsProvider;
        if (panelView instanceof FocusProvider) {
            focusableViewsProvider = (FocusProvider) panelView;
        } else {
            focusableViewsProvider = null;
        }
        if (focusableViewsProvider != null) {
            return !focusableViewsProvider.getFocusableViews().isEmpty();
        }
        return !Collections.emptySet().isEmpty();
    }

    @Override
    public void onViewCreated(final Context context, final NavRouteOptionsView view) {

        final PreferenceStore preferenceStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        final SettingsStore settingsStore = appContext.getSystemPort().getGlobalSettings();
        TaskContext taskContext = appContext.getTaskContext();
        final CurrentPositionTask currentPositionTask = taskContext.getService(CurrentPositionTask.class);

        PoiCategoryManager poiCategoryManager = new PoiCategoryManager(context, taskContext, settingsStore, preferenceStore, null);
        currentPositionTask.release();
        // Both objects are tracked so that execute releases them through searchCache.
        searchCache.track(poiCategoryManager);
        PoiCategoryRepository poiCategoryRepository = poiCategoryManager.observeCategories();
        searchCache.track(poiCategoryRepository);
        PoiCategoryPanel poiCategoryPanel = new PoiCategoryPanel(
                poiCategoryRepository,
                appContext,
                context,
                false,
                R.attr.navui_poi_category_special_button_search);

        PoiCategoryPanel.PoiCategoryGridCallbacks shortListAdapterCallback =
                new ShortListAdapterCallback(screenModel);

        PoiCategoryPanel.PoiCategorySelectionListener poiCategorySelectionListener =
                new PoiCategoryCallback(appContext);

        // The grid callback and selection listener are attached before refresh is called.
        poiCategoryPanel.callbacks = shortListAdapterCallback;
        poiCategoryPanel.selectionListeners.add(poiCategorySelectionListener);
        poiCategoryPanel.refresh();

        // The adapter shares the screen's id registry, so a rebuilt adapter keeps the earlier ids.
        adapter = new RouteOptionsAdapter(appContext.getTrafficPort(), itemIds);
        screenModel.putObject(NavRouteOptionsView.Attributes.ADAPTER, adapter);

        PubSubBinder menuBinder = (PubSubBinder) getRouteModel();
        // Registration and the first fill happen under the callbacks lock, the same lock execute
        // holds when it removes the callback.
        synchronized (menuBinder.callbacks) {
            menuBinder.callbacks.add(routeListener);
            routeListener.run();
        }
    }

    @Override
    public void detachTasks(final TaskContext taskContext) {
        // Each task is released and cleared only if attachTasks acquired it.
        if (currentRouteTask != null) {
            currentRouteTask.release();
            currentRouteTask = null;
        }
        if (routePlanningTask != null) {
            routePlanningTask.release();
            routePlanningTask = null;
        }

        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ROUTE_OPTIONS_SUB_SCREEN_HIDDEN);
        }
    }

    @Override
    public void execute() {
        // The adapter is detached from the model and the menu callback unregistered before adapter
        // is nulled, so PanelMenuListener cannot run against a null adapter; super.execute then
        // unbinds the view last.
        screenModel.putObject(NavRouteOptionsView.Attributes.ADAPTER, null);

        PubSubBinder menuBinder = (PubSubBinder) getRouteModel();
        synchronized (menuBinder.callbacks) {
            menuBinder.callbacks.remove(routeListener);
        }
        adapter = null;
        searchCache.release();
        super.execute();
    }

    @Override
    public boolean onBackPressed() {
        navigateBack();
        return true;
    }

    /**
     * Callers cast the returned state to PubSubBinder to reach its callbacks and filters.
     */
    public final MenuVisitorBase getRouteModel() {
        return appContext.getMapState().getState();
    }
}
