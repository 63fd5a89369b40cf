/*
 * Owns a nav client context and the feature APIs built on it, and reports a lifecycle status to
 * listeners. The constructor only gathers connection options into a Bundle. start creates the
 * context, builds the APIs, records each in enabledFeatures and moves the status to READY;
 * shutdown closes them and moves the status to SHUTDOWN. Every status change, including errors fed
 * in by NavClientErrorListener, passes through setStatus, which filters transitions and notifies
 * each registered listener. start fails if called again before shutdown has cleared the context.
 */
package app.nav;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.welnenix.navcl.sdk.CallbackListener;
import com.obsatro.welnenix.navcl.sdk.NavClientContext;
import com.obsatro.welnenix.navcl.sdk.guidance.GuidanceApi;
import com.obsatro.welnenix.navcl.sdk.mapdata.MapDataApi;
import com.obsatro.welnenix.navcl.sdk.search.hierarchical.HierarchicalSearchApi;
import com.obsatro.welnenix.navcl.sdk.vehiclehorizon.VehicleHorizonApi;
import com.obsatro.welnenix.navigation.TripApi;
import com.obsatro.welnenix.personalization.Personalization;
import com.obsatro.welnenix.userprofile.UserProfileManager;

import app.core.HostFormatter;
import app.core.TaskContext;
import app.features.FeatureToggles;
import app.welnenix.connection.WelneNixLauncher;
import app.screen.StockServiceBinder;
import app.settings.PreferenceStore;
import app.util.Preconditions;

import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import kotlin.jvm.internal.Intrinsics;

public class NavClientManager implements FeatureToggles {
    public TripApi tripApi;
    public NavClientContext navClientContext;
    public GuidanceApi guidanceApi;
    public MapDataApi mapDataApi;
    /**
     * One error listener, created in the constructor and passed to each context that start
     * creates.
     */
    public final CallbackListener callbackListener;
    public final Bundle bundle;
    /**
     * Bound to the main looper; shutdown drops all of its pending callbacks and messages.
     */
    public final Handler handler;
    public final PreferenceStore settings;
    public final Context context;
    public HierarchicalSearchApi hierarchicalSearchApi;
    public UserProfileManager userProfileManager;
    /**
     * Backs isEnabled: start fills it and shutdown clears it.
     */
    public final EnumSet<FeatureId> enabledFeatures = EnumSet.noneOf(FeatureId.class);
    /**
     * A copy-on-write set, so notifyListeners iterates a snapshot and a listener may add or remove
     * listeners during a notification without a ConcurrentModificationException.
     */
    public final Set<Listener> listeners = new CopyOnWriteArraySet();
    public Listener.Status status = Listener.Status.NOT_READY;
    public VehicleHorizonApi vehicleHorizonApi;
    public Personalization personalization;

    public NavClientManager(Context context, TaskContext.ContextServices contextServices) {
        this.context = context;
        this.callbackListener = new NavClientErrorListener(this);
        // contextServices is cast here to StockServiceBinder and below to WelneNixLauncher, so the
        // same object must be an instance of both types or construction throws ClassCastException.
        this.settings = ((StockServiceBinder) contextServices).systemContext.getPreferenceStore("com.obsatro.navui.settings");
        this.handler = new Handler(this.context.getMainLooper());
        this.bundle = new Bundle();
        HostFormatter createSocketAddress = ((WelneNixLauncher) contextServices).getHostFormatter();
        // Connection addresses and options are collected into the bundle here and read only when
        // start creates the context.
        this.bundle.putCharSequence("TomTom::WelneNix::kWelneNixAddressString", createSocketAddress.getPath());
        this.bundle.putCharSequence("TomTom::WelneNix::kServiceAddressString", createSocketAddress.getUser());
        // The boolean setting is stored as 1 or 0 and read only here. The bundle is reused on
        // every start, so a later change to the setting has no effect until a new manager is
        // built.
        this.bundle.putInt("TomTom::WelneNix::kNavCLEnableLogging", this.settings.getBoolean("com.obsatro.navui.setting.feature.NAVUI_FEATURE_REPORT_A_BUG_ENABLED", false) ? 1 : 0);
        Preconditions.checkArgument(true, "invalid resource id");
        Preconditions.checkArgument(true, "invalid resource id");
        Intrinsics.checkNotNullParameter(this.context, "context");
        // The integer resource is likewise read once, at construction.
        this.bundle.putInt("TomTom::WelneNix::kRestrictionBuilderMinimumPathOffsetInCm", this.context.getResources().getInteger(R.integer.navui_vehicleRestrictionMinimumOffsetCm));
    }

    /**
     * Unlike the public API fields, which may hold null, this accessor throws instead of returning
     * null.
     */
    public MapDataApi getMapDataApi() {
        MapDataApi mapDataApi = this.mapDataApi;
        if (mapDataApi != null) {
            return mapDataApi;
        }
        // Non-null only between start and shutdown.
        throw new IllegalStateException("Can't get the map API when it is not enabled.");
    }

    @Override // app.features.FeatureToggles
    public void start() {
        // A non-null context means start already ran without a shutdown since, which leads to the
        // throw at the end.
        if (this.navClientContext == null) {
            this.navClientContext = new NavClientContext(this.context, this.bundle, this.callbackListener);
            // Guidance and hierarchical search are built only when their settings are true, and
            // both settings default to false and are read on each start. With both settings false,
            // enabledFeatures ends up with five ids.
            if (this.settings.getBoolean("com.obsatro.navui.setting.feature.enable_navcl_trips_guidance", false)) {
                this.guidanceApi = new GuidanceApi(this.navClientContext);
                this.enabledFeatures.add(FeatureId.GUIDANCE);
            }
            if (this.settings.getBoolean("com.obsatro.navui.setting.feature.hierarchical.search", false)) {
                this.hierarchicalSearchApi = new HierarchicalSearchApi(this.navClientContext);
                this.enabledFeatures.add(FeatureId.HIERARCHICAL_SEARCH);
            }
            this.vehicleHorizonApi = new VehicleHorizonApi(this.navClientContext);
            this.enabledFeatures.add(FeatureId.VEHICLE_HORIZON);
            this.userProfileManager = new UserProfileManager(this.navClientContext);
            this.enabledFeatures.add(FeatureId.USER_PROFILE);
            this.tripApi = new TripApi(this.navClientContext);
            this.enabledFeatures.add(FeatureId.NAVIGATION);
            this.mapDataApi = new MapDataApi(this.navClientContext);
            this.enabledFeatures.add(FeatureId.MAP_DATA);
            this.personalization = new Personalization(this.navClientContext);
            this.enabledFeatures.add(FeatureId.PERSONALIZATION);
            // The context was assigned above, so the READY check in setStatus passes.
            setStatus(Listener.Status.READY);
            return;
        }
        throw new IllegalStateException("ClientLibrary already initialised");
    }

    @Override // app.features.FeatureToggles
    public void addListener(Listener listener) {
        // A duplicate is rejected by the set and throws. On success every listener, not just the
        // new one, is sent the current status again.
        if (this.listeners.add(listener)) {
            notifyListeners();
            return;
        }
        throw new IllegalStateException("Listener " + listener + " already registered.");
    }

    @Override // app.features.FeatureToggles
    public void removeListener(Listener listener) {
        // Removing a listener that was never added does nothing.
        this.listeners.remove(listener);
    }

    @Override // app.features.FeatureToggles
    public boolean isEnabled(FeatureId featureId) {
        return this.enabledFeatures.contains(featureId);
    }

    public final void notifyListeners() {
        for (Listener listener : this.listeners) {
            listener.onStatusChanged(this.status);
        }
    }

    public final void setStatus(Listener.Status status) {
        // Setting the current status again changes nothing and notifies no one.
        if (this.status != status) {
            Listener.Status ready = Listener.Status.READY;
            if (status == ready && this.navClientContext == null) {
                throw new IllegalStateException("Status can't be READY while context is null");
            }
            // Ordinals 0 and 1 are always stored. Ordinals 2 and 3 are stored only when the
            // current status is READY or NOT_READY. Any higher ordinal throws.
            int ordinal = status.ordinal();
            if (ordinal != 0 && ordinal != 1) {
                // The later states only replace READY or NOT_READY
                if (ordinal == 2 || ordinal == 3) {
                    Listener.Status currentStatus = this.status;
                    if (currentStatus == ready || currentStatus == Listener.Status.NOT_READY) {
                        // Example: when the current status is READY, a status with ordinal 2 is
                        // stored and broadcast. When the current status already has ordinal 2, a
                        // new status with ordinal 3 is not stored.
                        this.status = status;
                    }
                } else {
                    throw new IllegalStateException("Unknown state: " + status);
                }
            } else {
                this.status = status;
            }
            // Listeners hear only of changes that were actually stored, so a filtered-out
            // transition is silent.
            if (this.status == status) {
                notifyListeners();
            }
        }
    }

    /**
     * Drops pending handler work, closes every API that exists, then the context last because the
     * APIs were built on it. Clearing the context makes a later start possible.
     */
    @Override // app.features.FeatureToggles
    public void shutdown() {
        this.handler.removeCallbacksAndMessages(null);
        GuidanceApi guidanceApi = this.guidanceApi;
        if (guidanceApi != null) {
            guidanceApi.close();
            this.guidanceApi = null;
        }
        HierarchicalSearchApi hierarchicalSearchApi = this.hierarchicalSearchApi;
        if (hierarchicalSearchApi != null) {
            hierarchicalSearchApi.close();
            this.hierarchicalSearchApi = null;
        }
        Personalization personalization = this.personalization;
        if (personalization != null) {
            personalization.close();
            this.personalization = null;
        }
        MapDataApi mapDataApi = this.mapDataApi;
        if (mapDataApi != null) {
            mapDataApi.close();
            this.mapDataApi = null;
        }
        TripApi tripApi = this.tripApi;
        if (tripApi != null) {
            tripApi.close();
            this.tripApi = null;
        }
        VehicleHorizonApi vehicleHorizonApi = this.vehicleHorizonApi;
        if (vehicleHorizonApi != null) {
            vehicleHorizonApi.close();
            this.vehicleHorizonApi = null;
        }
        UserProfileManager userProfileManager = this.userProfileManager;
        if (userProfileManager != null) {
            userProfileManager.close();
            this.userProfileManager = null;
        }
        NavClientContext navClientContext = this.navClientContext;
        if (navClientContext != null) {
            navClientContext.close();
            this.navClientContext = null;
        }
        // The features are cleared before the status change, so listeners told of SHUTDOWN already
        // see isEnabled return false. If start never ran, every close above is skipped and only
        // the status changes.
        this.enabledFeatures.clear();
        setStatus(Listener.Status.SHUTDOWN);
    }
}
