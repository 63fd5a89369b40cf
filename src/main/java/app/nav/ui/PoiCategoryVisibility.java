/*
 * Decides which POI categories the default map shows and pushes that to the map's POI layer. It
 * handles three groups: standard category types from the repository, each with its own settings
 * key; place categories from search results (allCategories, mirrored by visibleCategories); and
 * place categories from route results (extraCategories, mirrored by visibleExtraCategories). Every
 * map change goes through runOnDefaultMap, which runs it at once or queues it in pendingActions.
 * The permanent-POI feature setting gates all three groups, and a category held in categoryOwners
 * stays hidden until removeOwner releases its last owner and all three updates rerun.
 */
package app.nav.ui;

import android.content.Context;
import android.content.res.Resources;

import com.obsatro.navui.taskkit.search.LocationSearchTask;

import app.context.AppContext;
import app.context.RouteDisplay;
import app.core.Place2;
import app.core.Place2.PlaceCategory;
import app.map.v2.MapLayerController;
import app.mapview.MapViewComponent.MapViewHolder;
import app.mapview.TrafficFlowSource;
import app.screens.EvPaymentProvider;
import app.kit2.ComponentRequester;
import app.kit.NavAppContext;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;
import app.poi.category.PoiCategoryDescription;
import app.poi.category.PoiCategoryRepository2;
import app.settings.PreferenceStore;
import app.settings.NavigationHost;
import app.util.CategoryLookup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;

public final class PoiCategoryVisibility implements LocationSearchTask.RouteResultsListener, StateCallback, LocationSearchTask.SearchResultsListener {
    public final AppContext appContext;
    public final PoiCategoryRepository2 poiCategoryProvider;
    /**
     * Parent type to the child types shown or hidden with it; filled through
     * registerChildCategories, starting with the constructor's two pairs.
     */
    public final Map<PlaceCategory, List<PlaceCategory>> parentCategories;
    public final List<Place2> allCategories;
    /**
     * Each visible list holds exactly what its update last made visible, so the next update can
     * hide those entries before it recomputes.
     */
    public final List<Place2> visibleCategories;
    public final List<Place2> extraCategories;
    public final List<Place2> visibleExtraCategories;
    public final Resources resources;

    /**
     * Map actions queued by runOnDefaultMap while no default map exists.
     */
    public final List<Function1<? super RouteDisplay, Unit>> pendingActions;

    /**
     * Optional per-type condition. A missing entry counts as met for standard types in
     * updateMapCategories, but keeps a route-result category hidden in updateExtraCategories.
     */
    public final Map<PlaceCategory, PoiCategoryCondition> categoryConditions;

    /**
     * Place category to the set of owners holding it; while a key is present that category stays
     * hidden, and removeOwner drops the key once its set empties.
     */
    public final Map<Place2, Set<Object>> categoryOwners;

    /**
     * Provider id to provider, read by getPaymentProviderName.
     */
    public final Map<String, EvPaymentProvider> paymentProviders;

    public final PreferenceStore settings;

    /**
     * Order matters here: poiCategoryProvider is set before registerChildCategories reads it, and
     * resources and settings are set before the charging thresholds are read from them.
     */
    public PoiCategoryVisibility(AppContext appContext, PoiCategoryRepository2 poiCategoryProvider) {
        Intrinsics.checkNotNullParameter(appContext, "appContext");
        Intrinsics.checkNotNullParameter(poiCategoryProvider, "poiCategoryProvider");
        this.appContext = appContext;
        this.poiCategoryProvider = poiCategoryProvider;
        parentCategories = new LinkedHashMap<>();
        allCategories = new ArrayList<>();
        visibleCategories = new ArrayList<>();
        extraCategories = new ArrayList<>();
        visibleExtraCategories = new ArrayList<>();
        NavAppContext navAppContext = (NavAppContext) appContext;
        NavigationHost systemPort = navAppContext.systemPort;
        Context context = systemPort.getContext();
        this.resources = context.getResources();
        this.pendingActions = new ArrayList<>();
        this.categoryConditions = new LinkedHashMap<>();
        categoryOwners = new LinkedHashMap<>();
        paymentProviders = new LinkedHashMap<>();
        // Throws IllegalArgumentException if FAST_FOOD or TRUCK_DEALERSHIP has its own repository
        // description.
        registerChildCategories(PlaceCategory.RESTAURANT, CollectionsKt.listOf(PlaceCategory.FAST_FOOD));
        registerChildCategories(PlaceCategory.CAR_DEALER, CollectionsKt.listOf(PlaceCategory.TRUCK_DEALERSHIP));
        settings = navAppContext.systemPort.getSettings("com.obsatro.navui.settings");
        SettingThreshold primarySetting = EvChargingSettings.REGULAR_CHARGING_THRESHOLD;
        int primaryValue = primarySetting.getValue(settings, this.resources);
        SettingThreshold secondarySetting = EvChargingSettings.FAST_CHARGING_THRESHOLD;
        int secondaryValue = secondarySetting.getValue(settings, this.resources);
        // The two thresholds are read once here and applied through runOnDefaultMap, so they wait
        // in pendingActions if no default map exists yet.
        runOnDefaultMap(new ChargingThresholdsUpdater(this, primaryValue, secondaryValue));
    }

    // A category is shown only with permanent POIs enabled, its own setting on,
    // its condition met and no owner currently holding it.
    public static final boolean isCategoryVisible(PoiCategoryVisibility visibility, String settingKey, PoiCategoryDescription description, boolean conditionMet) {
        boolean permanentPoi = visibility.settings.getBoolean("com.obsatro.navui.setting.feature.permanent_poi", false);
        boolean noOwners;
        // GENERAL_PARKING counts as held when any owned category has a type in PARKING_TYPES;
        // every other type counts as held only when an owned category has exactly that type.
        if (description.categoryType != PlaceCategory.GENERAL_PARKING) {
            Map<Place2, Set<Object>> owned = new LinkedHashMap<>();
            for (Map.Entry<Place2, Set<Object>> entry : visibility.categoryOwners.entrySet()) {
                if (entry.getKey().getCategory() == description.categoryType) {
                    owned.put(entry.getKey(), entry.getValue());
                }
            }
            noOwners = owned.isEmpty();
        } else {
            Map<Place2, Set<Object>> owned = new LinkedHashMap<>();
            for (Map.Entry<Place2, Set<Object>> entry : visibility.categoryOwners.entrySet()) {
                Place2 category = entry.getKey();
                if (EvChargingSettings.PARKING_TYPES.contains(category.getCategory())) {
                    owned.put(entry.getKey(), entry.getValue());
                }
            }
            noOwners = owned.isEmpty();
        }
        // The category's own setting defaults to false, so a missing key hides it.
        return permanentPoi && visibility.settings.getBoolean(settingKey, false) && conditionMet && noOwners;
    }

    // Categories with a known id go to the id list, all others to the type list together with their child types.
    public static final void addCategory(PoiCategoryVisibility visibility, PlaceCategory placeCategory, List ids, List types) {
        Objects.requireNonNull(visibility);
        // A type with no id in CategoryLookup goes straight to the type list.
        Long categoryId = CategoryLookup.categoryIds.get(placeCategory);
        if (categoryId != null) {
            long id = categoryId;
            boolean known = false;
            // The id counts as known when a loaded category has it as its timestamp or among its
            // child ids. Example: if RESTAURANT maps to id 7 and a loaded category lists 7 as a
            // child, 7 goes to ids and nothing goes to types; with no such category, types gets
            // RESTAURANT and FAST_FOOD.
            for (Place2 category : visibility.allCategories) {
                if (category.getTimestamp() == id || category.getChildIds().contains(Long.valueOf(id))) {
                    known = true;
                    break;
                }
            }
            if (known) {
                ids.add(categoryId);
                return;
            }
        }
        types.add(placeCategory);
        List<PlaceCategory> children = visibility.parentCategories.get(placeCategory);
        types.addAll(children == null ? EmptyList.INSTANCE : children);
    }

    @Override
    public void onResults(List<Place2> categories) {
        Intrinsics.checkNotNullParameter(categories, "categories");
        // The whole list is replaced, and only the search-result group is recomputed.
        this.allCategories.clear();
        this.allCategories.addAll(categories);
        this.updateVisibleCategories();
    }

    @Override
    public void onRouteResults(List<Place2> list) {
        // A null list leaves the route-result group empty.
        this.extraCategories.clear();
        if (list != null) {
            this.extraCategories.addAll(list);
        }
        this.updateExtraCategories();
    }

    @Override
    public void onStateChanged(PlaceCategory placeCategory, boolean visible) {
        Intrinsics.checkNotNullParameter(placeCategory, "categoryType");
        // Only this type and its registered children are toggled here, not the whole standard
        // group; the route-result group is recomputed afterwards.
        this.runOnDefaultMap(new CategoryToggle(this, placeCategory, visible));
        this.updateExtraCategories();
    }

    public final PoiCategoryCondition setCategoryCondition(PlaceCategory category, PoiCategoryCondition condition) {
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(condition, "condition");
        // Returns the condition it replaced, or null; nothing is redrawn until a later update or
        // toggle.
        return categoryConditions.put(category, condition);
    }

    public final void registerChildCategories(PlaceCategory parent, List<? extends PlaceCategory> children) {
        PlaceCategory describedChild = null;
        // Any child that has its own repository description is rejected with
        // IllegalArgumentException; registering the same parent again replaces its children.
        for (PlaceCategory child : children) {
            if (poiCategoryProvider.getByCategoryType(child) != null) {
                describedChild = child;
                break;
            }
        }
        if (describedChild != null) {
            throw new IllegalArgumentException(describedChild.name() + " cannot be used as child category.");
        }
        parentCategories.put(parent, (List<PlaceCategory>) children);
    }

    public final String getPaymentProviderName(String paymentProviderId) {
        Intrinsics.checkNotNullParameter(paymentProviderId, "paymentProviderId");
        EvPaymentProvider provider = paymentProviders.get(paymentProviderId);
        // Returns null for an unknown id.
        return provider != null ? provider.name : null;
    }

    public final HashSet<Long> getVisiblePoiCategoryIds(String settingKey) {
        Intrinsics.checkNotNullParameter(settingKey, "settingKey");
        // The setting holds category ids separated by single spaces, and a missing setting gives
        // an empty set. Example: "12 abc  34 " splits into 12, abc, empty, 34, empty; the trailing
        // empty part is dropped, abc and the inner empty part fail to parse, and the result is
        // {12, 34}.
        String value = settings.getStringOrDefault(settingKey, "");
        HashSet<Long> ids = new HashSet<>();
        List<String> parts = new Regex(" ").split(value, 0);
        // trailing empty parts are dropped
        Iterable tokens = EmptyList.INSTANCE;
        ListIterator<String> iterator = parts.listIterator(parts.size());
        while (iterator.hasPrevious()) {
            if (iterator.previous().length() != 0) {
                // After previous(), nextIndex() is the index of the last non-empty part, so adding
                // one gives how many parts to keep.
                tokens = CollectionsKt.take(parts, iterator.nextIndex() + 1);
                break;
            }
        }
        for (String token : (Iterable<String>) tokens) {
            Number number = null;
            try {
                number = Long.parseLong(token);
            } catch (NumberFormatException e) {
                // not a category id, skipped
            }
            if (number != null) {
                ids.add(number.longValue());
            }
        }
        return ids;
    }

    public final void removeOwner(Object owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Released categories are removed in a second pass, because removing from categoryOwners
        // while iterating its entries would throw ConcurrentModificationException.
        Map<Place2, Set<Object>> released = new LinkedHashMap<>();
        for (Map.Entry<Place2, Set<Object>> entry : this.categoryOwners.entrySet()) {
            Set<Object> owners = entry.getValue();
            // A category is released only when this owner was in its set and the set is now empty;
            // categories with other owners stay hidden.
            if (owners.remove(owner) && owners.isEmpty()) {
                released.put(entry.getKey(), entry.getValue());
            }
        }
        for (Place2 category : released.keySet()) {
            this.categoryOwners.remove(category);
        }
        // All three groups are recomputed, even when no category was released.
        updateMapCategories();
        updateVisibleCategories();
        updateExtraCategories();
    }

    public final Object runOnDefaultMap(Function1<? super RouteDisplay, Unit> action) {
        ComponentRequester component = appContext.getDefaultMapComponent();
        SigDefaultMap sigDefaultMap = ((MapPresenter) component).map;
        Object result;
        // Returns Unit when the action ran, or the result of List.add when it was queued.
        if (sigDefaultMap != null) {
            action.invoke(sigDefaultMap);
            result = Unit.INSTANCE;
        } else {
            // no default map yet: the action is kept pending
            result = this.pendingActions.add(action);
        }
        return result;
    }

    public final void updateMapCategories() {
        final class UpdateMapCategories extends Lambda<Unit> implements Function1<RouteDisplay, Unit> {

            UpdateMapCategories() {
                super(1);
            }

            @Override
            public Unit invoke(RouteDisplay defaultMap) {
                Intrinsics.checkNotNullParameter(defaultMap, "defaultMap");
                MapViewHolder mapRenderer = defaultMap.getRouteLayer();
                TrafficFlowSource poiLayer = mapRenderer.getTrafficFlow();
                if (poiLayer != null) {
                    ArrayList<PlaceCategory> visibleTypes = new ArrayList<>();
                    ArrayList<PlaceCategory> hiddenTypes = new ArrayList<>();
                    ArrayList<Long> visibleIds = new ArrayList<>();
                    ArrayList<Long> hiddenIds = new ArrayList<>();
                    Iterable<PoiCategoryDescription> descriptions = poiCategoryProvider.getAll();
                    // Descriptions without a settings key are skipped, and their types are left as
                    // they are on the map.
                    for (PoiCategoryDescription poiCategoryDescription : descriptions) {
                        String poiOnMapCategorySettingsKey = poiCategoryDescription.poiOnMapCategorySettingsKey;
                        if (poiOnMapCategorySettingsKey != null) {
                            PlaceCategory placeCategory = poiCategoryDescription.categoryType;
                            // A type with no registered condition counts as met.
                            boolean condMet = true;
                            PoiCategoryCondition condition = categoryConditions.get(poiCategoryDescription.categoryType);
                            if (condition != null) {
                                condMet = condition.matches();
                            }
                            if (isCategoryVisible(PoiCategoryVisibility.this, poiOnMapCategorySettingsKey, poiCategoryDescription, condMet)) {
                                addCategory(PoiCategoryVisibility.this, placeCategory, visibleIds, visibleTypes);
                                continue;
                            }
                            addCategory(PoiCategoryVisibility.this, placeCategory, hiddenIds, hiddenTypes);
                        }
                    }
                    MapLayerController layers = (MapLayerController) poiLayer;
                    // Types and ids go in separate calls, the shown ones first and the hidden ones
                    // second.
                    layers.setStandardPoiCategoriesVisible(true, visibleTypes);
                    layers.setStandardPoiCategoriesVisible(false, hiddenTypes);
                    layers.setPoiCategoryIdsVisible(true, visibleIds);
                    layers.setPoiCategoryIdsVisible(false, hiddenIds);
                }
                return Unit.INSTANCE;
            }
        }
        this.runOnDefaultMap(new UpdateMapCategories());
    }

    public final void updateExtraCategories() {
        final class UpdateExtraCategories extends Lambda<Unit> implements Function1<RouteDisplay, Unit> {

            UpdateExtraCategories() {
                super(1);
            }

            @Override
            public Unit invoke(RouteDisplay map) {
                Intrinsics.checkNotNullParameter(map, "defaultMap");
                MapViewHolder mapRenderer = map.getRouteLayer();
                TrafficFlowSource poiLayer = mapRenderer.getTrafficFlow();
                boolean permanentPoi = settings.getBoolean("com.obsatro.navui.setting.feature.permanent_poi", false);
                if (poiLayer == null) {
                    return Unit.INSTANCE;
                }
                MapLayerController layer = (MapLayerController) poiLayer;
                // The previous set is hidden first, so categories that no longer qualify
                // disappear; with permanent POIs off nothing is shown again, and the list keeps
                // its old entries.
                layer.setPoiCategoriesVisible(false, visibleExtraCategories);
                if (permanentPoi) {
                    visibleExtraCategories.clear();
                    HashSet<Long> ids = getVisiblePoiCategoryIds("com.obsatro.navui.setting.poi_on_map.visible_extra_poi_categories");
                    ArrayList<Place2> poiCategories = new ArrayList<>();
                    for (Place2 place : extraCategories) {
                        boolean show = false;
                        // A route-result category qualifies only if its timestamp is listed in the
                        // extra setting and no owner holds it.
                        if (ids.contains(place.getTimestamp()) && !categoryOwners.containsKey(place)) {
                            PoiCategoryCondition condition = categoryConditions.get(place.getCategory());
                            // extra categories need a condition that currently matches
                            show = condition != null && condition.matches();
                        }
                        if (show) {
                            poiCategories.add(place);
                        }
                    }
                    visibleExtraCategories.addAll(poiCategories);
                    layer.setPoiCategoriesVisible(true, visibleExtraCategories);
                }
                return Unit.INSTANCE;
            }
        }
        this.runOnDefaultMap(new UpdateExtraCategories());
    }

    public final void updateVisibleCategories() {
        final class UpdateVisibleCategories extends Lambda<Unit> implements Function1<RouteDisplay, Unit> {

            UpdateVisibleCategories() {
                super(1);
            }

            @Override
            public Unit invoke(RouteDisplay map) {
                Intrinsics.checkNotNullParameter(map, "defaultMap");
                MapViewHolder mapRenderer = map.getRouteLayer();
                TrafficFlowSource poiLayer = mapRenderer.getTrafficFlow();
                boolean permanentPoi = settings.getBoolean("com.obsatro.navui.setting.feature.permanent_poi", false);
                if (poiLayer == null) {
                    return Unit.INSTANCE;
                }
                MapLayerController layer = (MapLayerController) poiLayer;
                // Same hide-then-show pass as the route-result group, but no condition is needed
                // here.
                layer.setPoiCategoriesVisible(false, visibleCategories);
                if (permanentPoi) {
                    visibleCategories.clear();
                    HashSet<Long> ids = getVisiblePoiCategoryIds("com.obsatro.navui.setting.poi_on_map.visible_poi_categories");
                    ArrayList<Place2> poiCategories = new ArrayList<>();
                    for (Place2 place : allCategories) {
                        // A category is shown when its timestamp is listed in the setting and no
                        // owner holds it.
                        if (ids.contains(place.getTimestamp()) && !categoryOwners.containsKey(place)) {
                            poiCategories.add(place);
                        }
                    }
                    visibleCategories.addAll(poiCategories);
                    layer.setPoiCategoriesVisible(true, visibleCategories);
                }
                return Unit.INSTANCE;
            }
        }
        this.runOnDefaultMap(new UpdateVisibleCategories());
    }
}
