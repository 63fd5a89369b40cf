/*
 * Drives the arrival panel by writing everything it shows into the shared screen model as
 * ArrivalPanelProperty entries. restoreState reads the required arrival mode and the optional
 * charging stop from the screen arguments and fills the static header. attachTasks reads
 * arrivalMode without a null check, so restoreState must run first. attachTasks acquires the
 * route, position and weather tasks, hooks the parking controller, and builds the charging,
 * weather, parking, trail-mode and POI category content; detachTasks releases what it acquired.
 * Per-attach objects are collected in two CompositeReleasable fields and released as a group.
 * onStart and onResume2 add and remove the panel listener on the controller, activating it for the
 * first listener and deactivating it when the set empties.
 */
package app.search.screen;

import android.content.Context;
import android.os.Bundle;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SearchScreen;
import com.obsatro.navui.appkit.subscreen.ArrivalPanelSubScreen;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.location.LocationStorageTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.search.LocationSearchTask;
import com.obsatro.navui.taskkit.weather.WeatherFeedTask;
import com.obsatro.navui.viewkit.NavArrivalPanelView;
import com.obsatro.navui.viewkit.NavArrivalPanelView.ArrivalPanelProperty;
import com.obsatro.navui.viewkit.NavGridView.GridAdapter;

import app.context.AppContext;
import app.core.GeoPoint;
import app.core.GeoPoint2;
import app.core.Location2;
import app.core.LocationHolder;
import app.core.TaskContext;
import app.core.Place2.PlaceCategory;
import app.search3.LocationLite;
import app.core.value.ArrivalMode;
import app.core.value.ArrivalMode.DestinationDirection;
import app.core.value.ChargingStopInfo;
import app.weather.forecast2.WeatherForecast;
import app.data.LazySupplier;
import app.data.Maybe;
import app.navview.ViewWrapper;
import app.navview.Visibility2;
import app.screen.NavUtils;
import app.kit.NavAppContext;
import app.screens.NavTextUtils;
import app.action.SearchScreenUriBuilder;
import app.nav.ui.NearestParkingSearchController;
import app.nav.ui.OnStreetParkingPresenter;
import app.nav.ui.OnStreetParkingPresenter.OnStreetParkingKey;
import app.navigation.guidance.GuidanceLocation;
import app.weather.forecast.FahrenheitCountryUnit;
import app.weather.forecast.SettingsTemperatureUnit;
import app.poi.category.PoiCategoryManager;
import app.poi.category.PoiCategoryManager.PoiMode;
import app.poi.category.PoiCategoryPanel;
import app.poi.category.PoiCategoryRepository;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import app.reporting.SuggestionController;
import app.settings.SettingsConstants.AutoEngageState;
import app.text.quantity.QuantityDescriptor;
import app.navigation.instruction.drawable.LayeredDrawableDescriptor;
import app.navigation.instruction.drawable.ThemeDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StaticStringDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.CategoryLookup;
import app.util.ChargingThresholds;
import app.util.CompositeReleasable;
import app.util.DebugFlags;
import app.util.EvChargingCategory;
import app.util.Preconditions;
import app.util.ResultCallback;
import app.vehicle.profile.VehicleProfile;

import java.text.DecimalFormat;
import java.util.EnumSet;
import java.util.List;

/**
 * Reads the screen arguments KEY_ARRIVAL_MODE (required), KEY_DESTINATION, KEY_LDEVR_CHARGING_STOP
 * and KEY_FORCE_DISABLE_POI_CATEGORIES, and listens to the weather unit preference.
 */
public class ArrivalPanelScreen extends BaseRouteOptionsScreen implements ArrivalPanelSubScreen, PreferenceStore.PreferenceChangeListener {
    public static final int NONE;
    /**
     * Obtained from the app context on the first attachTasks and kept across detaches; it is null
     * until then, so lifecycle methods that can run earlier check it.
     */
    public NearestParkingSearchController arrivalController;
    /**
     * Set in onViewCreated; attachTasks skips the charging category while it is null, but hands it
     * unchecked to the POI category classes.
     */
    public Context context;
    public CurrentPositionTask currentPositionTask;
    public CurrentRouteTask currentRouteTask;
    public WeatherFeedTask weatherFeedTask;
    /**
     * Resolved from the KEY_DESTINATION id on the first attach only and released in onDestroy;
     * isTrailMode and the charging category both need it to be non-null.
     */
    public Location2 destination;
    /**
     * Required screen argument: restoreState throws when it is absent, and onDestroy clears it.
     */
    public ArrivalMode arrivalMode;
    /**
     * Opened once in the constructor and read for the trail, parking and weather unit settings.
     */
    public final PreferenceStore settings;
    /**
     * Holds the on-street parking search task and its presenter from attachTasks; only detachTasks
     * releases it.
     */
    public final CompositeReleasable locationSearchTasks = new CompositeReleasable();
    /**
     * Registered on the current route task in attachTasks and removed in detachTasks before that
     * task is released.
     */
    public final CurrentRouteTask.RouteSegmentListener routeTaskListener = new ArrivalModeListener(this);
    /**
     * Model callbacks and per-attach objects; released in detachTasks and at the start of execute().
     */
    public final CompositeReleasable subscriptions = new CompositeReleasable();
    /**
     * Added once to the controller's listeners in attachTasks, and to its active listenerSet in
     * onStart; a cleared route sends the user back off this panel.
     */
    public final NearestParkingSearchController.NearestParkingListener arrivalPanelListener = new NearestParkingSearchController.NearestParkingListener() {
        @Override
        public void onRouteCleared() {
            if (DebugFlags.DEBUG_LOGGING) {
            }

            ArrivalPanelScreen.this.navigateBack();
        }

        @Override
        public void onRouteUpdated(ArrivalMode arrivalMode, Location2 destination) {
        }
    };
    /**
     * Registered on the controller on every attach. When a place is stored, it shows a transient,
     * cancelable confirmation and marks the destination as favorite in the model.
     */
    public final NearestParkingSearchController.ContextEventListener favoriteListener = new NearestParkingSearchController.ContextEventListener() {
        @Override
        public void onMessage(Context context, String place) {
            AppContext appContext = ArrivalPanelScreen.this.appContext;
            // The place string fills the confirmation resource's single format argument.
            String message = context.getString(R.string.navui_added_to_my_places_confirmation, new Object[]{place});
            appContext.getSystemPort().getViewModel(SuggestionController.class).getSnapshot().setTransientMode(true).setCancelable(true).setMessage(message).build().show();
            ArrivalPanelScreen.this.screenModel.putBoolean(ArrivalPanelProperty.IS_DESTINATION_FAVORITE, true);
        }
    };

    static {
        NONE = 0;
        EnumSet.of(LocationSearchTask.SearchType.SEARCH_POIS);
    }

    /**
     * Binds the arrival panel view class and its property enum to the base screen's model.
     */
    public ArrivalPanelScreen(NavAppContext appContext) {
        super(appContext, NavArrivalPanelView.class, ArrivalPanelProperty.class);
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
    }

    /**
     * True only when the trail navigation feature setting is on and the destination resolves
     * through the chain below to true.
     */
    public final boolean isTrailMode() {
        if (!this.settings.getBoolean("com.obsatro.navui.setting.feature.trail_navigation", false)) {
            return false;
        } else {
            // Each Maybe step short-circuits on absence, so a null destination, a destination that
            // is not a LocationHolder, or a timestamp with no categories all end in FALSE.
            return (Boolean) Maybe.of(this.destination).castTo(LocationHolder.class).map(LocationHolder::getTimestamp).flatMap(CategoryLookup::findCategoriesById).map(AdventureVehicleTrailFilter.INSTANCE).getOrElse(Boolean.FALSE);
        }
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        this.arrivalMode = (ArrivalMode) this.getScreenArguments().getParcelable("KEY_ARRIVAL_MODE");
        if (this.arrivalMode == null) {
            throw new IllegalArgumentException("Null ArrivalMode passed to SigArrivalPanelSubScreen");
        } else {
            Model<ArrivalPanelProperty> model = this.screenModel;

            // A true flag hides the POI category row; a missing flag leaves it visible.
            boolean isForbidPoiCategoriesAllowed = this.getScreenArguments().getBoolean("KEY_FORCE_DISABLE_POI_CATEGORIES", false);

            model.putEnum(ArrivalPanelProperty.POI_CATEGORIES_VISIBILITY, !isForbidPoiCategoriesAllowed ? Visibility2.VISIBLE : Visibility2.GONE);

            LocationLite locationLite = this.arrivalMode.locationLite;
            if (locationLite != null) {
                GuidanceLocation gl = GuidanceLocation.GuidanceLocationFactory.create(locationLite);

                model.putObject(ArrivalPanelProperty.FORMATTED_LOCATION, gl);

                // A URI image takes precedence over an icon; a location offering neither leaves
                // both image properties unset.
                if (gl instanceof GuidanceLocation.UriProvider) {
                    model.putObject(ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_URI, ((GuidanceLocation.UriProvider)gl).getUri());

                } else if (gl instanceof GuidanceLocation.LocationIconProvider) {
                    model.putDrawableDescriptor(ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_DRAWABLE, ((GuidanceLocation.LocationIconProvider)gl).getIcon());
                }
            }

            // A charging stop replaces the address header: the direction and type image are
            // hidden, and the formatted location set above is cleared so the stop name shows
            // instead.
            if (this.hasChargingStop()) {
                model.putEnum(ArrivalPanelProperty.CHARGING_INFORMATION_VISIBILITY, Visibility2.VISIBLE);

                model.putEnum(ArrivalPanelProperty.DESTINATION_DIRECTION_VISIBILITY, Visibility2.GONE);

                model.putEnum(ArrivalPanelProperty.DESTINATION_TYPE_IMAGE_VISIBILITY, Visibility2.GONE);

                model.putObject(ArrivalPanelProperty.FORMATTED_LOCATION, null);

                LocationLite chargingLocationLite = this.arrivalMode.locationLite;
                if (chargingLocationLite != null) {
                    // Falls back to the first address line when the stop has no name.
                    if (chargingLocationLite.name != null) {
                        model.putStringDescriptor(ArrivalPanelProperty.CHARGING_STOP_NAME,  new StaticStringDescriptor(chargingLocationLite.name));
                    } else {
                        model.putStringDescriptor(ArrivalPanelProperty.CHARGING_STOP_NAME, new StaticStringDescriptor(chargingLocationLite.addressLine1));
                    }
                }
            } else {
                // Non-charging arrivals get the direction header image and direction text.
                this.applyDirectionImages(model, this.arrivalMode.destinationDirection);
            }

            // Paired with removeListener in onDestroy; onSettingChanged reacts to this key by
            // reloading the temperature text.
            this.settings.addListener(this, "com.obsatro.navui.setting.feature.configure.weather_unit");
        }
    }

    @Override
    public void execute() {
        this.subscriptions.release();
        super.execute();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ARRIVAL_PANELSCREEN_HIDDEN);
        }
    }

    /**
     * Leaves the screen, stops the controller's route search with true if a controller exists, and
     * always reports true.
     */
    @Override
    public boolean isAutoComplete() {
        this.navigateBack();
        if (this.arrivalController != null) {
            this.arrivalController.stopRouteSearch(true);
        }

        return true;
    }

    @Override
    public void onResume2() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        // Counterpart of onStart: takes this panel's listener out of the controller's active set.
        NearestParkingSearchController controller = this.arrivalController;
        if (controller != null) {
            controller.listenerSet.remove(this.arrivalPanelListener);
            // The last active listener going away stops the controller's updates
            if (controller.mActive && controller.listenerSet.isEmpty()) {
                controller.mActive = false;
                // The parking search is cancelled only when parking is enabled and the current
                // route counts as reached, which is the same condition onStart uses to start it.
                if (controller.mParkingEnabled && controller.isReached(controller.mCurrentRoute)) {
                    controller.cancelSearch();
                }
            }
        }

        super.onResume2();
    }

    @Override
    public void attachTasks(TaskContext taskContext) {
        this.currentRouteTask = taskContext.getService(CurrentRouteTask.class);
        this.currentRouteTask.addSegmentListener(this.routeTaskListener);
        this.currentPositionTask = taskContext.getService(CurrentPositionTask.class);
        this.weatherFeedTask = taskContext.getService(WeatherFeedTask.class);
        if (this.arrivalController == null) {
            this.arrivalController = this.appContext.getActivityRouter();
            this.arrivalController.addListener(this.arrivalPanelListener);
        }

        // Added on every attach and removed in detachTasks, unlike the controller listener above.
        this.arrivalController.contextListeners.add(this.favoriteListener);
        Bundle screenArguments = this.getScreenArguments();
        String destinationId = screenArguments.getString("KEY_DESTINATION");
        // Resolved only on the first attach; later attaches keep the same object, which onDestroy
        // releases.
        if (destinationId != null && this.destination == null) {
            this.destination = taskContext.getTask(destinationId);
        }

        LocationLite locationLite = this.arrivalMode.locationLite;
        if (locationLite != null) {
            // Major-type locations get a favorite button that is invisible rather than gone, and
            // no click handler.
            boolean isFavorite = NavTextUtils.isMajorType(locationLite);
            this.screenModel.putEnum(ArrivalPanelProperty.FAVORITE_BUTTON_VISIBILITY, isFavorite ? Visibility2.INVISIBLE : Visibility2.VISIBLE);
            if (!isFavorite) {
                final RouteNameClickListener favoriteListener = new RouteNameClickListener(this);
                this.screenModel.addModelCallback(ArrivalPanelProperty.FAVORITE_BUTTON_CLICK_LISTENER, favoriteListener);
                // The unregister object is released with the subscriptions, which removes the
                // click callback on detach or execute.
                this.subscriptions.track(new FavoriteClickUnregister(this.screenModel, favoriteListener));
            }

            // A pending controller search already marks the destination as favorite.
            if (this.arrivalController.mSearchPending) {
                this.screenModel.putBoolean(ArrivalPanelProperty.IS_DESTINATION_FAVORITE, true);
            }
        } else if (DebugFlags.DEBUG_FAVORITES) {
        }

        if (this.hasChargingStop()) {
            VehicleProfileTask vehicleProfileTask = taskContext.getService(VehicleProfileTask.class);
            VehicleProfile vehicleProfile = (VehicleProfile)vehicleProfileTask.getProfile();
            float maxChargeWh = vehicleProfile.maxChargeWh;
            // Example: maxChargeWh 60000 gives 60 kWh; a target of 48 kWh gives 0.8, and
            // Math.round(80.0) shows 80.
            float vehicleMaxChargeKWh = maxChargeWh / 1000.0F;
            double chargePercent = this.getChargingStop().targetChargeInkWh / vehicleMaxChargeKWh;
            this.screenModel.putStringDescriptor(ArrivalPanelProperty.CHARGE_TO_AMOUNT, new ResourceStringDescriptor(R.string.navui_arrival_panel_charge_to, Math.round(chargePercent * 100.0)));
            int totalStops = this.currentRouteTask.getAllRoutes().size();
            int remainingStops = this.currentRouteTask.getRoutes().size();
            // Example: 3 routes in total with 2 remaining gives stop 3 + 1 - 2 = 2 of 3.
            int currentStop = totalStops + 1 - remainingStops;
            this.screenModel.putStringDescriptor(ArrivalPanelProperty.CHARGING_STOP_NUMBER, new ResourceStringDescriptor(R.string.navui_arrival_panel_charging_stop_number, currentStop, totalStops));
            if (this.destination != null) {
                Context context = this.context;
                if (context != null) {
                    // The category comes from the setting and resource thresholds; a null category
                    // falls back to the generic charging station header icon.
                    EvChargingCategory category = new ChargingThresholds(this.settings, context.getResources()).categoryForStop(this.getChargingStop());
                    if (category != null) {
                        String categoryFormat = category.powerFormat.resolve(this.context);
                        float chargingPower = (float) this.getChargingStop().maxChargingPowerInkW;
                        // The #.## pattern prints at most two decimals and drops trailing zeros,
                        // so 150.0 kW becomes 150 before it fills the category's format string.
                        String categoryText = String.format(categoryFormat, new DecimalFormat("#.##").format(chargingPower));
                        this.screenModel.putEnum(ArrivalPanelProperty.CHARGING_CATEGORY_VISIBILITY, Visibility2.VISIBLE);
                        this.screenModel.putStringDescriptor(ArrivalPanelProperty.CHARGING_CATEGORY, new StaticStringDescriptor(categoryText));
                        this.screenModel.putDrawableDescriptor(ArrivalPanelProperty.CHARGING_CATEGORY_ICON, category.connectorIcon);
                        this.screenModel.putDrawableDescriptor(ArrivalPanelProperty.HEADER_IMAGE_DRAWABLE, category.markerIcon);
                    } else {
                        this.screenModel.putDrawableDescriptor(ArrivalPanelProperty.HEADER_IMAGE_DRAWABLE, new ThemeDrawableDescriptor(R.attr.navui_poi_category_evs_charging_station));
                    }
                }
            }

            // The first duration part becomes the primary charging time and the second, if any,
            // the secondary one; further parts are dropped, and an empty list leaves both unset.
            List<QuantityDescriptor> chargingTimes = NavTextUtils.getShortDurationParts(this.getChargingStop().chargingTimeInSeconds);
            if (!chargingTimes.isEmpty()) {
                this.screenModel.putObject(ArrivalPanelProperty.CHARGING_TIME, chargingTimes.get(0));
                if (chargingTimes.size() > 1) {
                    this.screenModel.putObject(ArrivalPanelProperty.CHARGING_TIME_SECONDARY, chargingTimes.get(1));
                }
            }

            // The vehicle profile task serves only this read and is released at once.
            vehicleProfileTask.release();
        }

        // Weather is loaded only when the image or text is missing, so a reattach keeps a forecast
        // already shown.
        boolean isForecastAvailable = this.screenModel.getObject(ArrivalPanelProperty.WEATHER_IMAGE_DRAWABLE) != null && this.screenModel.getObject(ArrivalPanelProperty.WEATHER_TEXT) != null;
        if (!isForecastAvailable) {
            this.updateWeather();
        }

        // Parking probability needs both the setting and a known arrival location; the task and
        // presenter are released through locationSearchTasks on detach.
        if (this.settings.getBoolean("com.obsatro.navui.setting.search.on_street_parking", false)) {
            LocationLite parkingLocation = this.arrivalMode.locationLite;
            if (parkingLocation != null) {
                LocationSearchTask locationSearchTask = taskContext.getService(LocationSearchTask.class);
                this.locationSearchTasks.track(locationSearchTask);

                // FilterModel maps the presenter's two keys onto the panel's probability and label
                // properties, so the presenter writes straight into the screen model.
                OnStreetParkingPresenter presenter = new OnStreetParkingPresenter(locationSearchTask, FilterModel.create(this.screenModel, OnStreetParkingKey.class).addFilter(OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY, ArrivalPanelProperty.ON_STREET_PARKING_PROBABILITY).addFilter(OnStreetParkingKey.ON_STREET_PARKING_PROBABILITY_LABEL, ArrivalPanelProperty.ON_STREET_PARKING_PROBABILITY_LABEL));
                presenter.showChecking();
                Preconditions.requireNonNullWithMessage(this.currentRouteTask, "displayParkingProbability called before mCurrentRouteTask was set.");

                // The route's remaining duration in seconds is sent together with the arrival
                // coordinates.
                long remainingDurationSeconds = this.currentRouteTask.getSummary().getDuration();
                presenter.requestProbability(remainingDurationSeconds, new GeoPoint2(parkingLocation.latitude, parkingLocation.longitude));
                this.locationSearchTasks.track(presenter);
            }
        }

        this.screenModel.putStringResource(ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_TEXT, R.string.navui_arrival_panel_engage_trail_mode);
        boolean showEngageButton;
        if (isTrailMode()) {
            // A missing setting counts as DISENGAGED, which shows the button.
            AutoEngageState autoEngageState = (AutoEngageState)NavUtils.getEnumSetting(this.settings, "com.obsatro.navui.setting.trail_navigation_mode", AutoEngageState.DISENGAGED);
            // The engage button is only offered while trail navigation is not engaged yet
            showEngageButton = autoEngageState != AutoEngageState.ENGAGED;
        } else {
            showEngageButton = false;
        }

        this.screenModel.putEnum(ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_VISIBILITY, showEngageButton ? Visibility2.VISIBLE : Visibility2.GONE);
        // The click callback is added again on each attach; ModelCallbackRemover in the
        // subscriptions removes it.
        TrailModeClickListener trailModeClickListener = new TrailModeClickListener(this);
        this.screenModel.addModelCallback(ArrivalPanelProperty.ENGAGE_TRAIL_MODE_BUTTON_CLICK_LISTENER, trailModeClickListener);
        this.subscriptions.track(new ModelCallbackRemover(this, trailModeClickListener));

        AppContext appContext = this.appContext;
        Context context = this.context;
        PreferenceStore preferenceStore = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        SettingsStore settingsStore = appContext.getSystemPort().getGlobalSettings();
        TaskContext storage = appContext.getStorage();
        // Trail mode asks the manager for the trail POI set instead of the normal arrival panel
        // set.
        PoiMode poiMode = isTrailMode() ? PoiMode.ArrivalPanelForTrailPoi : PoiMode.ArrivalPanel;
        PoiCategoryManager poiCategoryManager = new PoiCategoryManager(context, storage, settingsStore, preferenceStore, poiMode);
        // A fresh manager and repository are built on each attach and released with the
        // subscriptions.
        this.subscriptions.track(poiCategoryManager);
        PoiCategoryRepository poiCategories = poiCategoryManager.observeCategories();
        this.subscriptions.track(poiCategories);
        PoiCategoryPanel poiCategoryPanel = new PoiCategoryPanel(poiCategories, appContext, context, false, R.attr.navui_poi_category_special_button_more);
        ShortListCallback shortListCallback = new ShortListCallback(this.screenModel);
        PoiCategoryListener poiCategoryListener = new PoiCategoryListener(this.appContext);
        // Callbacks and the listener are set before refresh, so the first adapter reaches the
        // model and taps open searches.
        poiCategoryPanel.callbacks = shortListCallback;
        poiCategoryPanel.selectionListeners.add(poiCategoryListener);
        poiCategoryPanel.refresh();
    }

    @Override
    public void onViewCreated(Context context, ViewWrapper viewWrapper) {
        NavArrivalPanelView view = (NavArrivalPanelView) viewWrapper;
        this.context = context;
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.ARRIVAL_PANELSCREEN_SHOWN);
        }

    }

    @Override
    public void detachTasks(TaskContext taskContext) {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        if (this.currentRouteTask != null) {
            this.currentRouteTask.removeSegmentListener(this.routeTaskListener);
            this.currentRouteTask.release();
            this.currentRouteTask = null;
        }

        if (this.weatherFeedTask != null) {
            this.weatherFeedTask.release();
            this.weatherFeedTask = null;
        }

        if (this.currentPositionTask != null) {
            this.currentPositionTask.release();
            this.currentPositionTask = null;
        }

        if (this.arrivalController != null) {
            // Only the per-attach favorite listener is removed here; the panel listener stays on
            // the controller until onDestroy.
            this.arrivalController.contextListeners.remove(this.favoriteListener);
        }

        this.locationSearchTasks.release();
        this.subscriptions.release();
    }

    @Override
    public void onDestroy() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        this.arrivalMode = null;
        if (this.destination != null) {
            this.destination.release();
        }

        if (this.arrivalController != null) {
            this.arrivalController.listeners.remove(this.arrivalPanelListener);
        }

        this.settings.removeListener(this, "com.obsatro.navui.setting.feature.configure.weather_unit");
        super.onDestroy();
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String s) {
        if (s.equals("com.obsatro.navui.setting.feature.configure.weather_unit")) {
            this.screenModel.putObject(ArrivalPanelProperty.WEATHER_TEXT, null);
            this.updateWeather();
        }

    }

    @Override
    public void onStart() {
        if (DebugFlags.DEBUG_LOGGING) {
        }

        super.onStart();
        NearestParkingSearchController controller = this.arrivalController;
        if (controller != null) {
            controller.listenerSet.add(this.arrivalPanelListener);
            // The first active listener starts the controller's updates and the stored locations query
            if (!controller.mActive) {
                controller.mActive = true;
                // The nearest parking search starts at the current route's location only when
                // parking is enabled and the route counts as reached.
                if (controller.mParkingEnabled && controller.isReached(controller.mCurrentRoute)) {
                    controller.startNearestParkingSearch(controller.mCurrentRoute.location);
                }
                LocationStorageTask locationStorageTask = controller.mLocationStorageTask;
                if (locationStorageTask != null) {
                    locationStorageTask.getLocation(new NearestParkingSearchController.LocationStorageCallbackAdapter(null));
                }
            }
        }

    }

    /**
     * Does nothing unless the weather and position tasks are attached and the arrival mode has a
     * location; the forecast is evaluated for the moment of the call.
     */
    public final void updateWeather() {
        if (this.weatherFeedTask != null && this.currentPositionTask != null) {
            GeoPoint point = this.arrivalMode.location;
            if (point != null) {
                final org.threeten.bp.ZonedDateTime now = org.threeten.bp.ZonedDateTime.now();
                // The unit is built from the temperature setting and a country-based unit that is
                // fed the last position's source kind.
                final LazySupplier temperatureUnit = new SettingsTemperatureUnit(this.settings, new FahrenheitCountryUnit(this.currentPositionTask.getLastPosition().getSourceKind()));
                this.weatherFeedTask.loadForecast(point, new ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        // A temperature found for the captured time is written to the panel by
                        // WeatherInfoConsumer; when none is found, the weather fields stay as they
                        // are.
                        NavTextUtils.getTemperatureForDate((WeatherForecast) result, now, temperatureUnit).ifPresent(new WeatherInfoConsumer(ArrivalPanelScreen.this)).ifPresent(IgnoreErrorConsumer.INSTANCE);
                    }

                    @Override
                    public void onError(Throwable error) {
                        if (DebugFlags.DEBUG_UI) {
                            error.getMessage();
                        }

                    }
                });
            }
        }

    }

    /**
     * Read from the arguments on each call; null means this arrival is not a charging stop.
     */
    public final ChargingStopInfo getChargingStop() {
        return (ChargingStopInfo) this.getScreenArguments().getParcelable("KEY_LDEVR_CHARGING_STOP");
    }

    public final boolean hasChargingStop() {
        return this.getChargingStop() != null;
    }

    /**
     * Ahead uses the plain base image and color; right and left share the direction base image
     * with side-specific colors. Any other ordinal throws before the model is touched.
     */
    public final void applyDirectionImages(Model<ArrivalPanelProperty> model, DestinationDirection direction) {
        ArrivalPanelProperty directionImage = ArrivalPanelProperty.HEADER_IMAGE_DRAWABLE;
        // Ordinals: 0 = ahead, 1 = right, 2 = left
        int baseOrdinal = direction.ordinal();
        int baseAttributeId;
        if (baseOrdinal != 0) {
            baseAttributeId = R.attr.navui_arrivalPanelImageDirectionBase;
            if (baseOrdinal != 1 && baseOrdinal != 2) {
                throw new IllegalArgumentException("Invalid DestinationDirection: " + direction);
            }
        } else {
            baseAttributeId = R.attr.navui_arrivalPanelImageBase;
        }

        int colorOrdinal = direction.ordinal();
        int colorAttributeId;
        if (colorOrdinal != 0) {
            if (colorOrdinal != 1) {
                if (colorOrdinal != 2) {
                    throw new IllegalArgumentException("Invalid DestinationDirection: " + direction);
                }
                colorAttributeId = R.attr.navui_arrivalPanelImageDirectionLeftColor;
            } else {
                colorAttributeId = R.attr.navui_arrivalPanelImageDirectionRightColor;
            }
        } else {
            colorAttributeId = R.attr.navui_arrivalPanelImageColor;
        }

        model.putDrawableDescriptor(directionImage, new LayeredDrawableDescriptor(colorAttributeId, baseAttributeId));
        // The generic header always uses the ahead artwork, whatever the direction.
        model.putDrawableDescriptor(ArrivalPanelProperty.HEADER_IMAGE_DRAWABLE_GENERIC, new LayeredDrawableDescriptor(R.attr.navui_arrivalPanelImageColor, R.attr.navui_arrivalPanelImageBase));
        ArrivalPanelProperty directionTextKey = ArrivalPanelProperty.DESTINATION_DIRECTION;
        int textOrdinal = direction.ordinal();
        int directionTextId;
        if (textOrdinal != 0) {
            if (textOrdinal != 1) {
                if (textOrdinal != 2) {
                    throw new IllegalArgumentException("Invalid DestinationDirection: " + direction);
                }
                directionTextId = R.string.navui_arrival_panel_destination_left;
            } else {
                directionTextId = R.string.navui_arrival_panel_destination_right;
            }
        } else {
            directionTextId = R.string.navui_arrival_panel_destination_ahead;
        }

        model.putStringResource(directionTextKey, directionTextId);
    }

    /**
     * Search is never offered from this panel.
     */
    public boolean isSearchAllowed() {
        return false;
    }

    /**
     * A tapped category opens a whole-map POI search with items on the map; the special button
     * opens the full category list first.
     */
    public static final class PoiCategoryListener implements PoiCategoryPanel.PoiCategorySelectionListener {
        public final AppContext appContext;

        public PoiCategoryListener(AppContext appContext) {
            this.appContext = appContext;
        }

        @Override
        public void onCategoryClick(PlaceCategory categoryType, int position) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onPoiCategoryTypeClicked, categoryType = " + categoryType;
            }

            ((SearchScreenUriBuilder)this.appContext.getMapStyle()).buildPoiSearch(this.appContext, SearchScreen.SearchArea.WHOLE_MAP, SearchScreen.ResultsViewMode.ITEMS_ON_MAP, categoryType, null).execute();
        }

        @Override
        public void onSpecialClick() {
            if (DebugFlags.DEBUG_LOGGING) {
            }

            ((SearchScreenUriBuilder)this.appContext.getMapStyle()).buildSearch(this.appContext, SearchScreen.SearchArea.WHOLE_MAP, SearchScreen.ResultsViewMode.POI_CATEGORIES_THEN_ITEMS_ON_MAP, SearchScreen.PoiCategoryListMode.FULL_POI_CATEGORY_LIST).execute();
        }
    }

    /**
     * Publishes the short-list grid adapter into the panel model; special items are not shown.
     */
    public static final class ShortListCallback implements PoiCategoryPanel.PoiCategoryGridCallbacks {
        public final Model<ArrivalPanelProperty> model;

        public ShortListCallback(Model<ArrivalPanelProperty> model) {
            this.model = model;
        }

        @Override
        public void onItemsReady(GridAdapter adapter) {
            this.model.putObject(ArrivalPanelProperty.POI_CATEGORIES_SHORT_LIST_ADAPTER, adapter);
        }

        @Override
        public void onSpecialItemsReady(GridAdapter adapter) {
        }
    }
}
