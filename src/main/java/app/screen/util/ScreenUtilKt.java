/*
 * Static helpers for a navigation UI that launch screens through intents, publish a
 * vehicle-settings flag, build an analytics provider from built-in key lookups, pass events to
 * model callbacks and read model attributes. openVehicleProfileScreen reads the current vehicle
 * profile and then calls launchAppScreen, which builds the intent and hands it to the ScreenHost
 * service. createAnalyticsProvider reaches resolveService either directly or through
 * buildMinerixConfig, and that is where the keys come from. The only shared state is the static
 * screenTable, which must be assigned before getScreenFor is called. The remaining methods are
 * standalone adapters over Result2, RxJava streams and model readers.
 */
package app.screen.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.text.TextUtils;

import com.obsatro.navui.appkit.ChangeCurrentRouteTypeScreen;
import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.appkit.VehicleProfileScreen;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import audio.focus.proxy.AudioSource;
import app.core.model.BestVoiceLogger;
import app.core.model.Content;
import app.core.model.EmptyListPredicate;
import app.core.model.FirstVoiceMapper;
import app.core.model.NonEmptyListPredicate;
import app.core.model.VoiceContentLoader;
import app.core.model.VoiceFilter;
import app.core.model.VoiceService;
import app.request.error.ErrorCode;
import app.request.error.ErrorCodeProvider;
import app.request.error.RequestException;
import app.voice.external.Result2;
import app.voice.item.Voice2;
import app.analytics.minerix.MinerixRemoteConfig;
import app.featureflags.FeatureConfig;
import app.leanplum.LeanplumConfig;
import app.leanplum.LeanplumManager;
import app.core.GeoPoint;
import app.core.Location2;
import app.core.value.RouteRequest;
import app.core.result.PlaceResult;
import app.map.selection.MapSelectionItem;
import app.model.AttributeDelegate;
import app.model.ListenerRemovalAction;
import app.model.ModelReader;
import app.model.StateHolder;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.settings.ReportSink;
import app.settings.SettingsStore;
import app.reporting.ScreenHost;
import app.vehicle.profile.VehicleProfile;
import app.text.ClickAdapter;
import app.util.DebugFlags;
import app.util.VoiceNameUtils;
import app.context.AppContext;
import app.context.ScreenComponent;
import app.context.ObservableContext;
import app.map.listener2.LabelContent;
import app.map.listener2.LocationModifierKey;
import app.map.listener2.MapKey;
import app.view.flowable.ContextStateFlowable;
import app.context.SearchOptions.SearchArea;
import app.voice.sample.ConvertedVoices.ConvertedVoice;
import app.mapregions2.AnalyticsVendor;
import app.mapregions2.LookupKeys;
import app.mapregions2.LookupKeysImpl;
import app.mapregions2.LookupTable;
import app.mapregions2.LookupTableImpl;
import app.reporting.NoCloudSettingsProvider;
import app.reporting.SettingsProvider;

import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.File;
import java.util.EnumSet;
import java.util.NoSuchElementException;
import java.util.regex.Pattern;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import ly.count.android.sdk.CountlyConfig;


import app.audio.source.SourceGroups;

/**
 * Every member is static, and each parameter named $this$... is the object the method acts on.
 */
public final class ScreenUtilKt {
    /** Lookup table indexed by the ordinal of the source kind. */
    public static AudioSource[] screenTable;

    public static void launchAppScreen(String screenId, NavigationHost systemPort, Location2 location, GeoPoint geoPoint, String itineraryName, VehicleProfileTask.VehicleProfile.VehicleType vehicleType, RouteRequest.RouteOptions.RouteCriterion routeCriterion, boolean storeRouteTypeInPlanningSettings) {
        Intent intent = new Intent(screenId);
        // setFlags replaces any earlier flags, so the intent carries exactly one of the two
        // values: the first when screenId equals HomeScreen's simple name, the second for every
        // other screen.
        intent.setFlags(screenId.equals(HomeScreen.class.getSimpleName()) ? 1073741824 : 536870912);
        if (location != null) {
            intent.putExtra("navui-appscreen-location", location.toPersistentString());
        }
        if (geoPoint != null) {
            intent.putExtra("navui-appscreen-location-lat-lon", geoPoint);
        }
        if (itineraryName != null) {
            intent.putExtra("navui-appscreen-itinerary-name", itineraryName);
        }
        // The vehicle and route extras are added only when both are non-null; passing just one of
        // them adds neither, and the store flag is dropped too.
        if (!(routeCriterion == null || vehicleType == null)) {
            intent.putExtra("navui-homescreen-vehicletype", vehicleType);
            intent.putExtra("navui-homescreen-routetype", routeCriterion);
            intent.putExtra("navui-homescreen-storeroutetypeinplanningsettings", storeRouteTypeInPlanningSettings);
        }
        // The intent is not started directly; it goes to the ScreenHost service looked up from
        // systemPort.
        systemPort.getService(ScreenHost.class).startIntent(intent);
    }

    /**
     * The flag is true only when the item is non-null, is selected, and at least one of the eight
     * per-vehicle settings is true. Each setting defaults to true when absent, so with nothing
     * stored any selected item yields true.
     */
    public static void updateVehicleProfileSettings(NavigationHost $this$updateVehicleProfileSettings, MapSelectionItem mapSelectionItem) {
        SettingsStore globalSettings = $this$updateVehicleProfileSettings.getGlobalSettings();
        PreferenceStore tMCSettings = $this$updateVehicleProfileSettings.getSettings("com.obsatro.navui.settings");
        boolean carEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.car", true);
        boolean taxiEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.taxi", true);
        boolean vanEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.van", true);
        boolean busEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bus", true);
        boolean truckEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.truck", true);
        boolean bicycleEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.bicycle", true);
        boolean pedestrianEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.pedestrian", true);
        boolean motorcycleEnabled = tMCSettings.getBoolean("com.obsatro.navui.setting.feature.enable.vehicle.profile.for.motorcycle", true);
        boolean showVehicleChevron = mapSelectionItem != null && mapSelectionItem.isSelected() && (carEnabled || taxiEnabled || vanEnabled || busEnabled || truckEnabled || bicycleEnabled || pedestrianEnabled || motorcycleEnabled);
        if (DebugFlags.DEBUG_UI) {
        }
        // The value is written every time, so a false result overwrites an earlier true.
        globalSettings.putBoolean("com.obsatro.navui.pubsub.show_my_vehicle_settings", showVehicleChevron);
    }

    public static Uri destroyIntermediatePlansUri() {
        return Uri.parse("action://DestroyIntermediatePlans");
    }

    public static Uri convertDeparturePointUri() {
        return Uri.parse("action://ConvertDeparturePointToWaypoint");
    }

    public static Uri routePreviewUri() {
        return Uri.parse("action://RoutePreview");
    }

    /**
     * Unlike setFlags in launchAppScreen, addFlags ORs into the flags already set, and the same
     * intent instance is returned so calls can be chained.
     */
    public static final Intent addAppScreenFlags(Intent addAppScreenFlags, int flags) {
        addAppScreenFlags.addFlags(flags);
        Intent intent = addAppScreenFlags;
        return intent;
    }

    public static final <T extends Enum<T> & Model.Attribute> AttributeDelegate<T> createModelAttribute(T attribute, boolean finalValue) {
        return new AttributeDelegate<>(attribute, finalValue);
    }

    /**
     * The callback is wrapped in a ClickAdapter and registered as a model callback for the
     * attribute; registering twice adds two adapters.
     */
    public static final <A extends Enum<A> & Model.Attribute> void addModelOnClickListener(Model<A> $this$addModelOnClickListener, A attribute, Function0<Unit> callback) {
        $this$addModelOnClickListener.addModelCallback(attribute, new ClickAdapter(callback));
    }

    /**
     * Each added listener is paired with a ListenerRemovalAction built from this holder and the
     * listener and stored in disposables, so calling this twice adds the listener twice and stores
     * two actions.
     */
    public static final <T> void registerListener(StateHolder<T> $this$registerListener, StateHolder.StateListener listener) {
        $this$registerListener.listeners.add(listener);
        $this$registerListener.disposables.add(new ListenerRemovalAction($this$registerListener, listener));
    }

    public static CountlyConfig buildMinerixConfig(Context context) {
        LookupKeys service = resolveService(LookupKeys.class);
        // TextUtils.isEmpty treats null as empty, so a missing or blank app key (first) or server
        // URL (second) yields null. resolveService always returns an instance for LookupKeys, so
        // service is never null here.
        if (TextUtils.isEmpty(service.getSecond()) || TextUtils.isEmpty(service.getFirst())) {
            return null;
        }
        CountlyConfig minerixConfig = new CountlyConfig();
        minerixConfig.setContext(context);
        minerixConfig.setAppKey(service.getFirst());
        minerixConfig.setServerURL(service.getSecond());
        return minerixConfig;
    }

    @SuppressWarnings("unchecked")
    public static final <T, R> Result2<R> mapResult(Result2<? extends T> $this$map, Function1<? super T, ? extends R> mapper) {
        if ($this$map instanceof Result2.Success) {
            return new Result2.Success<>(mapper.invoke((T) ((Result2.Success) $this$map).value));
        }
        if ($this$map instanceof Result2.Failure) {
            return (Result2<R>) (Result2) $this$map;
        }
        throw new NoWhenBranchMatchedException();
    }

    @SuppressWarnings("unchecked")
    public static final <T, R> R foldResult(Result2<? extends T> $this$fold, Function1<? super Result2.Failure, ? extends R> ifError, Function1<? super T, ? extends R> ifSuccess) {
        if ($this$fold instanceof Result2.Success) {
            return ifSuccess.invoke((T) ((Result2.Success) $this$fold).value);
        }
        if ($this$fold instanceof Result2.Failure) {
            return ifError.invoke((Result2.Failure) $this$fold);
        }
        throw new NoWhenBranchMatchedException();
    }

    public static FeatureConfig createAnalyticsProvider(Application application, ReportSink reportSink, AnalyticsVendor vendor) {
        // Cases follow the vendor's ordinal, so reordering the AnalyticsVendor constants changes
        // which provider is built; 0 builds Minerix, 1 builds Leanplum, anything else gives null.
        switch (vendor.ordinal()) {
            case 0:
                CountlyConfig minerixConfig = buildMinerixConfig(application);
                if (minerixConfig != null) {
                    return new MinerixRemoteConfig(minerixConfig, reportSink);
                }
                return null;
            case 1:
                // resolveService returns a new LookupTableImpl for this class, so the null branch
                // below is only reached if that mapping changes.
                LookupTable lookupTable = resolveService(LookupTable.class);
                LeanplumConfig leanplumConfig = null;
                if (lookupTable != null) {
                    String first = lookupTable.getFirst();
                    String third = lookupTable.getThird();
                    String second = lookupTable.getSecond();
                    // Setup fails when first is empty, or when both third and second are empty.
                    // For example, ("a", "", "b") passes and ("a", "", "") throws. Unlike the
                    // Minerix branch, a bad setup throws instead of returning null.
                    if (TextUtils.isEmpty(first) || !(!TextUtils.isEmpty(third) || !TextUtils.isEmpty(second))) {
                        throw new IllegalStateException("Incorrect Leanplum setup");
                    }
                    // The constructor receives the values in the order first, third, second, not
                    // in getter order.
                    leanplumConfig = new LeanplumConfig(first, third, second);
                }
                if (leanplumConfig != null) {
                    return new LeanplumManager(application, leanplumConfig, reportSink);
                }
                return null;
            default:
                return null;
        }
    }

    /**
     * Returns true for an existing directory and false when a non-directory already occupies the
     * path. Otherwise it returns the result of mkdirs, which also creates any missing parents.
     */
    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists()) {
            return dir.isDirectory();
        }
        return dir.mkdirs();
    }

    @SuppressWarnings("unchecked")
    public static final void onMapActivationRequested(ModelReader<MapKey> $this$onMapActivationRequested, boolean mapActive) {
        // The callbacks registered under the key come back untyped and are cast unchecked; a
        // registered object of another type throws ClassCastException inside the loop. Each
        // callback is invoked in iteration order with the same flag.
        Iterable modelCallbacks = $this$onMapActivationRequested.getModelCallbacks(MapKey.MAP_ACTIVATION_REQUEST_CALLBACK);
        for (MapKey.MapActivationRequestCallback callback : (Iterable<MapKey.MapActivationRequestCallback>) modelCallbacks) {
            callback.onActiveChanged(mapActive);
        }
    }

    public static AudioSource getScreenFor(SourceGroups.SourceKind sourceKind) {
        // This throws NullPointerException if screenTable was never assigned, and
        // ArrayIndexOutOfBoundsException if the table has fewer entries than SourceKind has
        // constants.
        return screenTable[sourceKind.ordinal()];
    }

    public static final String getOriginTag(AppContext $this$originTag) {
        return $this$originTag.getIdentifier().name;
    }

    public static final io.reactivex.Maybe<Voice2> getSuggestedVoice(VoiceService $this$suggestedVoice) {
        // Errors from observeContents become an empty list before the first filter; errors from
        // later stages still propagate. When either filter rejects, the Maybe completes with no
        // voice. BestVoiceLogger runs only when a voice is emitted.
        io.reactivex.Maybe suggestedVoice = $this$suggestedVoice.observeContents(EnumSet.of(Content.ContentType.VOICE)).onErrorReturnItem(kotlin.collections.EmptyList.INSTANCE).filter(EmptyListPredicate.INSTANCE).flatMap(new VoiceContentLoader<>($this$suggestedVoice)).map(VoiceFilter.INSTANCE).filter(NonEmptyListPredicate.INSTANCE).map(new FirstVoiceMapper<>($this$suggestedVoice)).doOnSuccess(BestVoiceLogger.INSTANCE);
        return suggestedVoice;
    }

    public static Uri buildAudioConfigUri(Context context) {
        return Uri.withAppendedPath(Uri.parse(new StringBuilder("content://").append(context.getPackageName() + ".audio.configuration").toString()), Uri.encode("policy"));
    }

    public static void openVehicleProfileScreen(AppContext $this$openVehicleProfileScreen, Location2 location, GeoPoint geoPoint, String itineraryName, RouteRequest.RouteOptions.RouteCriterion routeCriterion) {
        NavigationHost systemPort = $this$openVehicleProfileScreen.getSystemPort();
        VehicleProfileTask service = $this$openVehicleProfileScreen.getStorage().getService(VehicleProfileTask.class);
        VehicleProfileTask.VehicleProfile profile = service.getCurrentProfile();
        // The current profile is read before the task is released.
        service.release();
        VehicleProfileTask.VehicleProfile.VehicleType vehicleType = null;
        if (profile != null) {
            // This cast assumes every profile returned by the task is a VehicleProfile; any
            // other implementation throws ClassCastException here.
            vehicleType = ((VehicleProfile) profile).vehicleType;
        }
        // Only TRUCK and BUS need the dedicated screen. A null profile leaves vehicleType null, so
        // the home screen opens without vehicle or route extras, because both must be present.
        boolean isDedicateProfileNeeded = vehicleType == VehicleProfileTask.VehicleProfile.VehicleType.TRUCK || vehicleType == VehicleProfileTask.VehicleProfile.VehicleType.BUS;
        boolean launchHomeScreen = true;
        if (isDedicateProfileNeeded) {
            ScreenComponent screen = systemPort.getService(ScreenHost.class).getCurrentScreen();
            // If the user is already on the profile or route-type screen, control falls through to
            // the home-screen launch. For example, TRUCK on a map screen opens
            // VehicleProfileScreen, while TRUCK on VehicleProfileScreen opens HomeScreen with
            // TRUCK and the criterion.
            if (!(screen instanceof VehicleProfileScreen) && !(screen instanceof ChangeCurrentRouteTypeScreen)) {
                // Passing null for the vehicle type and the criterion means this intent carries no
                // vehicle or route extras.
                launchAppScreen(VehicleProfileScreen.class.getSimpleName(), systemPort, location, geoPoint, itineraryName, null, null, false);
                launchHomeScreen = false;
            }
        }
        if (launchHomeScreen) {
            // The store-in-planning-settings flag is always false on this path.
            launchAppScreen(HomeScreen.class.getSimpleName(), systemPort, location, geoPoint, itineraryName, vehicleType, routeCriterion, false);
        }
    }

    @SuppressWarnings("unchecked")
    public static final void onLocationToFocusReset(ModelReader<MapKey> $this$onLocationToFocusReset) {
        // Same pattern as onMapActivationRequested: every registered reset callback is called, in
        // iteration order.
        Iterable modelCallbacks = $this$onLocationToFocusReset.getModelCallbacks(MapKey.FOCUSED_LOCATION_RESET_CALLBACK);
        for (MapKey.FocusedLocationResetCallback callback : (Iterable<MapKey.FocusedLocationResetCallback>) modelCallbacks) {
            callback.onLocationReset();
        }
    }

    public static final PlaceResult getCurrentCitySearchResult(ModelReader<LocationModifierKey> $this$currentCitySearchResult) {
        // A stored object that is not a PlaceResult throws ClassCastException; a missing value
        // comes back as null.
        return (PlaceResult) $this$currentCitySearchResult.getObject(LocationModifierKey.LOCATION_MODIFIER_CITY_SEARCH_RESULT);
    }

    public static final SearchArea getCurrentLocationModifier(ModelReader<LocationModifierKey> $this$currentLocationModifier) {
        return (SearchArea) $this$currentLocationModifier.getEnum(LocationModifierKey.CURRENT_LOCATION_MODIFIER);
    }

    public static final String getUuid(ModelReader<LocationModifierKey> $this$uuid) {
        // Unlike the other getters, a missing value here is treated as a setup error and throws.
        String string = $this$uuid.getString(LocationModifierKey.UUID);
        if (string != null) {
            return string;
        }
        throw new IllegalStateException("UUID must be set at creation of the screen");
    }

    public static final boolean isMapActive(ModelReader<MapKey> $this$isMapActive) {
        // Returns false when MAP_ACTIVE has never been set.
        return $this$isMapActive.getBoolean(MapKey.MAP_ACTIVE, false);
    }

    @SuppressWarnings("unchecked")
    public static final void onLocationModifierChanged(ModelReader<LocationModifierKey> $this$onLocationModifierChanged, SearchArea modifier, PlaceResult place) {
        // Every registered callback receives the same modifier and place, which may be null.
        Iterable modelCallbacks = $this$onLocationModifierChanged.getModelCallbacks(LocationModifierKey.LOCATION_MODIFIER_CALLBACK);
        for (LocationModifierKey.LocationModifierCallback callback : (Iterable<LocationModifierKey.LocationModifierCallback>) modelCallbacks) {
            callback.onModifierChanged(modifier, place);
        }
    }

    @SuppressWarnings("unchecked")
    public static final void onPanelWindowSafeRectUpdated(ModelReader<MapKey> $this$onPanelWindowSafeRectUpdated, Rect safeRect) {
        // The same Rect instance is passed to every listener, so a listener that mutates it
        // affects those called after it.
        Iterable modelCallbacks = $this$onPanelWindowSafeRectUpdated.getModelCallbacks(MapKey.PANEL_SAFE_RECT_UPDATED_CALLBACK);
        for (MapKey.PanelSafeRectListener callback : (Iterable<MapKey.PanelSafeRectListener>) modelCallbacks) {
            callback.onPanelSafeRectUpdated(safeRect);
        }
    }

    @SuppressWarnings("unchecked")
    public static final void onSearchInputChanged(ModelReader<LocationModifierKey> $this$onSearchInputChanged, LabelContent input) {
        // Every registered search-input callback receives the same LabelContent.
        Iterable modelCallbacks = $this$onSearchInputChanged.getModelCallbacks(LocationModifierKey.SEARCH_INPUT_CALLBACK);
        for (LocationModifierKey.SearchInputCallback callback : (Iterable<LocationModifierKey.SearchInputCallback>) modelCallbacks) {
            callback.onSearchInput(input);
        }
    }

    public static final String getSanitizedVoiceData(Voice2 $this$sanitizedVoiceData) {
        String voiceData = VoiceNameUtils.encodeVoiceRecord(new ConvertedVoice($this$sanitizedVoiceData));
        // Every "%%" becomes "-". For example, "a%%b%%" becomes "a-b-", and the check below then
        // trims it to "a-b". A hyphen already at the end of the encoded text is trimmed as well.
        String sanitized = Pattern.compile("%%").matcher(voiceData).replaceAll("-");
        // Drop a single trailing separator
        if (sanitized.endsWith("-")) {
            sanitized = sanitized.substring(0, sanitized.length() - 1);
        }
        return sanitized;
    }

    /**
     * A linear scan returns the first element whose errorCode equals the given one; an empty array
     * or no match gives a failure wrapping NoSuchElementException. This Result2 is
     * app.data.Result2, not the voice Result2 used above.
     */
    public static <T extends ErrorCodeProvider> app.data.Result2<T> findItemByKey(T[] values, ErrorCode errorCode) {
        for (T value : values) {
            if (value.errorCode().equals(errorCode)) {
                return app.data.Result2.success(value);
            }
        }
        return app.data.Result2.failure(new NoSuchElementException());
    }

    /** Returns the built-in implementation for the given configuration interface, or null. */
    @SuppressWarnings("unchecked")
    public static <T> T resolveService(Class<T> c) {
        // The match uses exact class equality, so subtypes and any other class get null, and each
        // call builds a new instance.
        if (c.equals(SettingsProvider.class)) {
            return (T) new NoCloudSettingsProvider();
        }
        if (c.equals(LookupKeys.class)) {
            return (T) new LookupKeysImpl();
        }
        if (c.equals(LookupTable.class)) {
            return (T) new LookupTableImpl();
        }
        return null;
    }

    public static final Observable<Boolean> observeContextState(ObservableContext $this$observeContextState) {
        // distinctUntilChanged drops repeats, so a source emitting true, true, false reaches
        // subscribers as true, false.
        ContextStateFlowable contextStateFlowable = new ContextStateFlowable<>($this$observeContextState);
        Observable o = new ObservableCreate<>(contextStateFlowable).distinctUntilChanged();
        return o;
    }

    public static ErrorCode unwrapError(Throwable throwable) {
        // instanceof is false for null, so a null throwable, like any non-RequestException, yields
        // null.
        return throwable instanceof RequestException ? ((RequestException) throwable).requestError : null;
    }
}
