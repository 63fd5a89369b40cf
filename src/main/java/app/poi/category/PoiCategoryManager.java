/*
 * Builds the live stream of point-of-interest category lists and hands it, with a registry, to a
 * repository. The task-context state gates a country lookup. A Japan result selects ten fixed
 * one-shot sources; any other result selects sixteen sources driven by feature flags, vehicle
 * type, engine types and country. Flatten then merges the chosen sources with combineLatest.
 * Engine-type providers created on the way are collected in subscriptions, which execute() runs.
 */
package app.poi.category;

import android.content.Context;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import d.a.a.q0.functional.Lists;
import app.core.Place2;
import app.core.TaskContext;
import app.core.TaskStateObservableKt;
import app.core.value.VehicleTypeIdPredicate;
import app.reactive.RxExtensions;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.util.Action;
import app.util.CompositeReleasable;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PoiCategoryManager implements Action {

    public enum PoiMode {
        PermanentPoisOnMap,
        Search,
        ArrivalPanel,
        ArrivalPanelForTrailPoi
    }

    public final Context context;
    public final TaskContext taskKit;
    /**
     * Pub/sub store that supplies the vehicle type id and is handed to each
     * VehicleEngineTypeProvider; the feature flags come from settings instead.
     */
    public final SettingsStore pubSubManager;
    public final PreferenceStore settings;
    public final PoiMode mode;
    /**
     * Collects the engine-type providers built in observeCategories; execute() runs it.
     */
    public final CompositeReleasable subscriptions;

    public PoiCategoryManager(final Context context,
                              final TaskContext taskKit,
                              final SettingsStore pubSubManager,
                              final PreferenceStore settings,
                              final PoiMode mode) {
        this.context = context;
        this.taskKit = taskKit;
        this.pubSubManager = pubSubManager;
        this.settings = settings;
        this.mode = mode;
        this.subscriptions = new CompositeReleasable();
    }

    /**
     * Finds the VehicleType whose id matches through VehicleTypeIdPredicate. An id with no match
     * gives null, which is not equal to TRUCK, so the result is false.
     */
    public static boolean isTruckProfile(final PoiCategoryManager delegator, final int vehicleTypeId) {
        return (VehicleProfileTask.VehicleProfile.VehicleType) Lists.findFirst(
                Arrays.asList(VehicleProfileTask.VehicleProfile.VehicleType.values()),
                new VehicleTypeIdPredicate(vehicleTypeId)).orNull() == VehicleProfileTask.VehicleProfile.VehicleType.TRUCK;
    }

    /**
     * Emits the one-element list once and completes; combineLatest keeps a completed source's last
     * value, so these fixed entries stay in every combined result.
     */
    public final Observable<List<Place2.PlaceCategory>> categoriesFor(final Place2.PlaceCategory categoryType) {
        return Observable.just(Collections.singletonList(categoryType));
    }

    @Override
    public void execute() {
        // Delegates to the composite that holds the engine-type providers added in
        // observeCategories.
        subscriptions.execute();
    }

    public final PoiCategoryRepository observeCategories() {
        // Observable.fromCallable runs the lookup again for each subscription, so each time
        // FeatureGate switches back to this source, the country is read fresh.
        final CountryIdLookup currentCountryCallable = new CountryIdLookup(this);
        final Observable currentCountry = Observable.fromCallable(currentCountryCallable);
        // While the task-context state is false, the country reads as COUNTRY_UNKNOWN, which the
        // Japan check maps to false.
        final Observable<Boolean> countryIsJapan = TaskStateObservableKt.observeTaskContextState(taskKit)
            .switchMap((io.reactivex.functions.Function) new FeatureGate(currentCountry))
            .map(JapanCountryCheck.INSTANCE);

        // switchMap disposes the previous set of sources whenever the Japan flag changes, so only
        // one set is active at a time.
        final Observable categories = countryIsJapan.switchMap(isJapan -> {
            final List<Observable> generators;
            if (isJapan) {
                // Japan always shows this fixed set of categories.
                final List<Place2.PlaceCategory> japanCategories = Arrays.asList(
                    Place2.PlaceCategory.GENERAL_PARKING, Place2.PlaceCategory.PETROL_STATION,
                    Place2.PlaceCategory.RESTAURANT, Place2.PlaceCategory.COFFEE_SHOP,
                    Place2.PlaceCategory.HOTEL_OR_MOTEL, Place2.PlaceCategory.SHOPPING_CENTER,
                    Place2.PlaceCategory.CONVENIENCE_STORE, Place2.PlaceCategory.SERVICE_AREA_PARKING_AREA,
                    Place2.PlaceCategory.CAR_DEALER, Place2.PlaceCategory.TOURIST_ATTRACTION);
                // Each fixed category becomes its own one-shot source, in list order.
                final ArrayList<Observable> japanGenerators = new ArrayList<>(japanCategories.size());
                generators = japanGenerators;
                for (final Place2.PlaceCategory category : japanCategories) {
                    japanGenerators.add(categoriesFor(category));
                }
            } else {
                // All sixteen slots are filled below. Their index order is the order in which
                // combineLatest hands the latest values to ListFlattener. Nothing is emitted until
                // every slot has emitted once.
                final Observable[] sources = new Observable[16];
                // Slots 0 and 1 both follow the trail-navigation flag, which defaults to false,
                // and each maps it through its own filter.
                final Observable trailNavigationComparer =
                    NavUtils.observeBoolean(settings, "com.obsatro.navui.setting.feature.trail_navigation", false)
                    .map(new TrailPoiCategoriesFilter(this));
                sources[0] = trailNavigationComparer;
                final Observable trailNavigationRefresh =
                    NavUtils.observeBoolean(settings, "com.obsatro.navui.setting.feature.trail_navigation", false)
                    .map(new TrailVehicleCategoryFilter(this));
                sources[1] = trailNavigationRefresh;
                // Slot 2 is recomputed through TruckStopFilter whenever either the truck-stop flag
                // or the pub/sub vehicle type changes.
                final Observable truckStops =
                    Observable.combineLatest(
                        NavUtils.observeBoolean(settings, "com.obsatro.navui.setting.feature.promote_truck_stops", false),
                        RxExtensions.observeInteger(pubSubManager, "com.obsatro.navui.pubsub.vehicletype")
                            .map(new VehicleTypeFilter(this)),
                        TruckStopFilter.instance
                    );
                sources[2] = truckStops;
                final Observable truckParking =
                    Observable.combineLatest(
                        NavUtils.observeBoolean(settings, "com.obsatro.navui.setting.feature.promote_truck_parking", false),
                        RxExtensions.observeInteger(pubSubManager, "com.obsatro.navui.pubsub.vehicletype")
                            .map(new VehicleTypeTruckCheck(this)),
                        ParkingCategoryCombiner.INSTANCE
                    );
                sources[3] = truckParking;

                // Engine type changes of the vehicle decide which energy stations are shown.
                final EnergyCarrierStationMapper energyCarrierStationMapper = new EnergyCarrierStationMapper();
                // A new provider is built each time this branch runs and is added to
                // subscriptions, so execute() reaches it.
                final VehicleEngineTypeProvider engineTypeProvider = new VehicleEngineTypeProvider(taskKit, pubSubManager);
                subscriptions.add(engineTypeProvider);
                // EngineTypeObservable emits the provider's current engine types on subscribe, so
                // slot 4 has a value as soon as it is subscribed.
                final Observable engineTypes = Observable.create(new EngineTypeObservable(engineTypeProvider));
                final EngineTypeMapper engineTypeMapper = new EngineTypeMapper(energyCarrierStationMapper);
                final Observable energyStationCategories = engineTypes.map(new FunctionAdapter(engineTypeMapper));
                sources[4] = energyStationCategories;

                sources[5] = categoriesFor(Place2.PlaceCategory.RESTAURANT);
                sources[6] = RxExtensions.observeCurrentCountry(taskKit).map(CountryCategoryMapper.INSTANCE);
                sources[7] = categoriesFor(Place2.PlaceCategory.HOTEL_OR_MOTEL);
                sources[8] = categoriesFor(Place2.PlaceCategory.SHOPPING_CENTER);
                sources[9] = categoriesFor(Place2.PlaceCategory.CASH_DISPENSER);
                sources[10] = categoriesFor(Place2.PlaceCategory.AIRPORT);
                sources[11] = categoriesFor(Place2.PlaceCategory.CAR_DEALER);
                sources[12] = categoriesFor(Place2.PlaceCategory.TOURIST_ATTRACTION);
                sources[13] = categoriesFor(Place2.PlaceCategory.PHARMACY);
                sources[14] = categoriesFor(Place2.PlaceCategory.HOSPITAL_OR_POLYCLINIC);
                sources[15] = RxExtensions.observeCurrentCountry(taskKit).map(KoreaCountryMapper.INSTANCE);
                generators = Arrays.asList(sources);
            }
            // The chosen sources are emitted as one list; the next switchMap hands it to Flatten,
            // which subscribes to them together.
            return Observable.just(generators);
        }).switchMap((io.reactivex.functions.Function) Flatten.INSTANCE);

        // The categories chain is only assembled here; its operators do no work until something
        // subscribes to it.
        final PoiCategoryRegistry registry = new PoiCategoryRegistry(context);
        return new PoiCategoryRepository(registry, categories);
    }
}
