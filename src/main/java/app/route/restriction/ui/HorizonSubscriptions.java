/*
 * Keeps a set of vehicle-horizon subscriptions, each with its own horizon task, and recomputes
 * their search parameters whenever the vehicle type, the current route or the low emission zones
 * setting changes. The constructor obtains the route, position and vehicle profile tasks and
 * registers three listeners that all lead into refreshSegments. It tracks every task and every
 * listener removal in one CompositeReleasable. addSegmentsListener and addPositionListener each
 * obtain a fresh horizon task per listener; segment tasks are started with parameters from
 * getRouteStyle, while position tasks only receive an event listener. Calling execute forgets all
 * subscriptions and runs the tracked teardown.
 */
package app.route.restriction.ui;

import com.obsatro.navui.taskkit.currentposition.CurrentPositionTask;
import com.obsatro.navui.taskkit.route.CurrentRouteTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.vehiclehorizonkit.VehicleHorizonTask;

import app.context.AppContext;
import app.core.MscContext;
import app.core.TaskContext;
import app.core.value.RouteTask;
import app.core.value.TripStatus;
import app.horizon.VehicleHorizonListener;
import app.horizon.VehicleHorizonParameters;
import app.horizon.VehicleHorizonSegmentsListener;
import app.settings.PreferenceStore;
import app.util.Action;
import app.util.CompositeReleasable;
import app.util.CountryCodes;
import app.vehicle.profile.VehicleProfile;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class HorizonSubscriptions implements Action {
    public final AppContext appContext;
    public final CompositeReleasable compositeReleasable;
    public CurrentPositionTask currentPositionTask;
    public final CurrentRouteTask.RouteResultListener currentRouteListener;
    public CurrentRouteTask currentRouteTask;
    /**
     * Segment subscriptions in insertion order; refreshSegments walks this set, so only entries
     * here get their parameters recomputed.
     */
    public final Set<Subscription.SegmentSubscription> segmentSubscriptions;
    public final PreferenceStore.PreferenceChangeListener settingListener;
    public final PreferenceStore settingsStore;
    /**
     * Position subscriptions; used only to reject a second registration of the same listener, and
     * emptied by execute.
     */
    public final Set<Subscription.PositionSubscription> positionSubscriptions;
    public final TaskContext taskContext;
    public final VehicleProfileTask.VehicleTypeListener vehicleProfileListener;
    /**
     * Last known vehicle type. It is seeded from the active profile at the end of the constructor
     * and replaced by each vehicle type callback; getRouteStyle reads it to choose between truck
     * and non-truck layers.
     */
    public VehicleProfileTask.VehicleProfile.VehicleType vehicleType;

    /**
     * Common base for the two subscription kinds; its constructor ignores the marker argument, and
     * both subclasses pass null.
     */
    public abstract static class Subscription {

        /**
         * Pairs one horizon task with the position listener it feeds.
         */
        public static final class PositionSubscription extends Subscription {
            public final VehicleHorizonTask task;
            public final VehicleHorizonListener listener;

            public PositionSubscription(VehicleHorizonTask vehicleHorizonTask, VehicleHorizonListener vehicleHorizonListener) {
                super(null);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicleHorizonTask, "task");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicleHorizonListener, "listener");
                this.task = vehicleHorizonTask;
                this.listener = vehicleHorizonListener;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof PositionSubscription) || !Intrinsics.areEqual(this.task, ((PositionSubscription) obj).task) || !Intrinsics.areEqual(this.listener, ((PositionSubscription) obj).listener)) {
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public int hashCode() {
                VehicleHorizonTask vehicleHorizonTask = this.task;
                int i = 0;
                int hashCode = (vehicleHorizonTask != null ? vehicleHorizonTask.hashCode() : 0) * 31;
                VehicleHorizonListener vehicleHorizonListener = this.listener;
                if (vehicleHorizonListener != null) {
                    i = vehicleHorizonListener.hashCode();
                }
                return hashCode + i;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder("Position(task=");
                sb.append(this.task);
                sb.append(", listener=");
                sb.append(this.listener);
                sb.append(")");
                return sb.toString();
            }
        }

        /**
         * Ties one horizon task to the icon type its parameters are derived from and to the
         * segments listener it was started with; refreshSegments needs all three to update or
         * restart the task.
         */
        public static final class SegmentSubscription extends Subscription {
            public final VehicleHorizonTask task;
            public final MppIconType type;
            public final VehicleHorizonSegmentsListener listener;

            public SegmentSubscription(VehicleHorizonTask vehicleHorizonTask, MppIconType mppIconType, VehicleHorizonSegmentsListener vehicleHorizonSegmentsListener) {
                super(null);
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicleHorizonTask, "task");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mppIconType, "type");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicleHorizonSegmentsListener, "listener");
                this.task = vehicleHorizonTask;
                this.type = mppIconType;
                this.listener = vehicleHorizonSegmentsListener;
            }

            @Override
            public boolean equals(Object obj) {
                if (this != obj) {
                    if (!(obj instanceof SegmentSubscription) || !Intrinsics.areEqual(this.task, ((SegmentSubscription) obj).task) || !Intrinsics.areEqual(this.type, ((SegmentSubscription) obj).type) || !Intrinsics.areEqual(this.listener, ((SegmentSubscription) obj).listener)) {
                        return false;
                    }
                    return true;
                }
                return true;
            }

            @Override
            public int hashCode() {
                VehicleHorizonTask vehicleHorizonTask = this.task;
                int i = 0;
                int hashCode = (vehicleHorizonTask != null ? vehicleHorizonTask.hashCode() : 0) * 31;
                MppIconType mppIconType = this.type;
                int hashCode2 = (hashCode + (mppIconType != null ? mppIconType.hashCode() : 0)) * 31;
                VehicleHorizonSegmentsListener vehicleHorizonSegmentsListener = this.listener;
                if (vehicleHorizonSegmentsListener != null) {
                    i = vehicleHorizonSegmentsListener.hashCode();
                }
                return hashCode2 + i;
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder("Segment(task=");
                sb.append(this.task);
                sb.append(", type=");
                sb.append(this.type);
                sb.append(", listener=");
                sb.append(this.listener);
                sb.append(")");
                return sb.toString();
            }
        }

        public Subscription(DefaultConstructorMarker marker) {
        }
    }

    /**
     * Listeners are registered before every field that getRouteStyle reads has been assigned. This
     * is harmless because segmentSubscriptions is still empty, so refreshSegments does nothing
     * until the first addSegmentsListener.
     */
    public HorizonSubscriptions(AppContext appContext) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;
        TaskContext storage = appContext.getStorage();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(storage, "appContext.taskKit");
        this.taskContext = storage;
        PreferenceStore settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(settings, "appContext.systemPort.ge\u2026emContext.NAVUI_SETTINGS)");
        this.settingsStore = settings;
        this.compositeReleasable = new CompositeReleasable();
        this.segmentSubscriptions = new LinkedHashSet<>();
        this.positionSubscriptions = new LinkedHashSet<>();
        // Stores the new vehicle type before refreshing, so getRouteStyle sees it when choosing
        // between truck and non-truck layers.
        this.vehicleProfileListener = new VehicleProfileTask.VehicleTypeListener() {
            @Override
            public final void onVehicleType(VehicleProfileTask.VehicleProfile.VehicleType it) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                HorizonSubscriptions horizonSubscriptions = HorizonSubscriptions.this;
                horizonSubscriptions.vehicleType = it;
                horizonSubscriptions.refreshSegments();
            }
        };
        // Any route result triggers a refresh, which matters for subscription types with
        // mppEnabled set, since their parameters carry the route progress.
        this.currentRouteListener = new CurrentRouteTask.RouteResultListener() {
            @Override
            public final void onResult(RouteTask route) {
                HorizonSubscriptions.this.refreshSegments();
            }
        };
        this.settingListener = new PreferenceStore.PreferenceChangeListener() {
            @Override
            public final void onSettingChanged(PreferenceStore store, String key) {
                // Refreshes only for the low emission zones key, because that flag is passed into
                // every layer's parameters except the trail navigation icon's.
                if (Intrinsics.areEqual(key, "com.obsatro.navui.setting.feature.low_emission_zones")) {
                    HorizonSubscriptions.this.refreshSegments();
                }
            }
        };
        this.settingsStore.addListener(this.settingListener, "com.obsatro.navui.setting.feature.low_emission_zones");
        // Tracked right after registration so that teardown removes the settings listener; id 1
        // selects that branch in ReleaseAction.
        this.compositeReleasable.track(new ReleaseAction(1, this));
        CompositeReleasable compositeReleasable2 = this.compositeReleasable;
        MscContext service = this.taskContext.getService(CurrentRouteTask.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "taskContext.newTask(CurrentRouteTask::class.java)");
        // The route task is tracked before its listener is added, and ReleaseAction with id 0 is
        // tracked afterwards to remove that listener.
        compositeReleasable2.track(service);
        CurrentRouteTask currentRouteTask2 = (CurrentRouteTask) service;
        this.currentRouteTask = currentRouteTask2;
        currentRouteTask2.addRouteListener(this.currentRouteListener);
        this.compositeReleasable.track(new ReleaseAction(0, this));
        CompositeReleasable compositeReleasable3 = this.compositeReleasable;
        MscContext service2 = this.taskContext.getService(CurrentPositionTask.class);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service2, "taskContext.newTask(Curr\u2026PositionTask::class.java)");
        compositeReleasable3.track(service2);
        this.currentPositionTask = (CurrentPositionTask) service2;
        CompositeReleasable compositeReleasable4 = this.compositeReleasable;
        MscContext service3 = this.taskContext.getService(VehicleProfileTask.class);
        compositeReleasable4.track(service3);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service3, "compositeReleasable.add(\u2026ProfileTask::class.java))");
        final VehicleProfileTask vehicleProfileTask = (VehicleProfileTask) service3;
        // Paired with the removal action tracked just below, so execute detaches this listener
        // again.
        vehicleProfileTask.addVehicleTypeListener(this.vehicleProfileListener);
        this.compositeReleasable.track(new Action() {
            @Override
            public final void execute() {
                vehicleProfileTask.removeVehicleTypeListener(HorizonSubscriptions.this.vehicleProfileListener);
            }
        });
        // Assumes the active profile is an app.vehicle.profile.VehicleProfile; any other profile type fails the
        // cast here.
        VehicleProfileTask.VehicleProfile profile = vehicleProfileTask.getProfile();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(profile, "vehicleProfileTask.activeVehicleProfile");
        // Until a vehicle type callback arrives, this value from the active profile is the one
        // getRouteStyle uses.
        VehicleProfileTask.VehicleProfile.VehicleType vehicleType2 = ((VehicleProfile) profile).vehicleType;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(vehicleType2, "vehicleProfileTask.activ\u2026ehicleProfile.vehicleType");
        this.vehicleType = vehicleType2;
    }

    @Override
    public void execute() {
        this.segmentSubscriptions.clear();
        this.positionSubscriptions.clear();
        this.compositeReleasable.execute();
    }

    /**
     * Throws IllegalStateException for a listener already present in any segment subscription,
     * whatever its icon type, before any task is obtained, so a rejected call tracks nothing. Each
     * accepted listener gets its own horizon task. That task is tracked for release, recorded in
     * segmentSubscriptions, then started with parameters computed at this moment by getRouteStyle.
     */
    public final void addSegmentsListener(MppIconType mppIconType, VehicleHorizonSegmentsListener vehicleHorizonSegmentsListener) {
        Object existing;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mppIconType, "type");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicleHorizonSegmentsListener, "listener");
        // a listener may only be subscribed once
        Set<Subscription.SegmentSubscription> set = this.segmentSubscriptions;
        existing = null;
        // An empty set skips the scan and leaves existing null.
        if (!(set instanceof Collection) || !set.isEmpty()) {
            Iterator<Subscription.SegmentSubscription> it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Subscription.SegmentSubscription next = it.next();
                // Matches on the listener alone, so the same listener under a different icon type
                // is still rejected.
                if (Intrinsics.areEqual(next.listener, vehicleHorizonSegmentsListener)) {
                    existing = next;
                    break;
                }
            }
        }
        if (!(existing == null)) {
            throw new IllegalStateException(("This listener has already been added: " + vehicleHorizonSegmentsListener).toString());
        }
        CompositeReleasable compositeReleasable2 = this.compositeReleasable;
        MscContext service = this.taskContext.getService(VehicleHorizonTask.class);
        compositeReleasable2.track(service);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "compositeReleasable.add(\u2026HorizonTask::class.java))");
        VehicleHorizonTask vehicleHorizonTask = (VehicleHorizonTask) service;
        Subscription.SegmentSubscription segmentSubscription = new Subscription.SegmentSubscription(vehicleHorizonTask, mppIconType, vehicleHorizonSegmentsListener);
        // Recorded before start, so any later refresh includes this task.
        this.segmentSubscriptions.add(segmentSubscription);
        vehicleHorizonTask.start(vehicleHorizonSegmentsListener, getRouteStyle(mppIconType));
        this.compositeReleasable.track(new HorizonTaskWrapper(vehicleHorizonTask));
    }

    /**
     * Applies the same duplicate check as for segments. An accepted listener gets its own tracked
     * horizon task, which only receives the listener as its event listener and is not started
     * here. A TaskRelease action stops that task on teardown, and refreshSegments never touches
     * position subscriptions.
     */
    public final void addPositionListener(VehicleHorizonListener vehicleHorizonListener) {
        Object existing;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(vehicleHorizonListener, "listener");
        // a listener may only be subscribed once
        Set<Subscription.PositionSubscription> set = this.positionSubscriptions;
        existing = null;
        if (!(set instanceof Collection) || !set.isEmpty()) {
            Iterator<Subscription.PositionSubscription> it = set.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Subscription.PositionSubscription next = it.next();
                if (Intrinsics.areEqual(next.listener, vehicleHorizonListener)) {
                    existing = next;
                    break;
                }
            }
        }
        if (!(existing == null)) {
            throw new IllegalStateException(("This listener has already been added: " + vehicleHorizonListener).toString());
        }
        CompositeReleasable compositeReleasable2 = this.compositeReleasable;
        MscContext service = this.taskContext.getService(VehicleHorizonTask.class);
        compositeReleasable2.track(service);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(service, "compositeReleasable.add(\u2026HorizonTask::class.java))");
        VehicleHorizonTask vehicleHorizonTask = (VehicleHorizonTask) service;
        Subscription.PositionSubscription positionSubscription = new Subscription.PositionSubscription(vehicleHorizonTask, vehicleHorizonListener);
        this.positionSubscriptions.add(positionSubscription);
        vehicleHorizonTask.setEventListener(vehicleHorizonListener);
        this.compositeReleasable.track(new TaskRelease(vehicleHorizonTask));
    }

    /**
     * Recomputes parameters for every segment subscription from the current vehicle type, route
     * progress, country and setting. A running task just gets the new parameters, while a stopped
     * one is started again with its own listener, so a refresh also revives tasks that have
     * stopped.
     */
    public final void refreshSegments() {
        for (Subscription.SegmentSubscription segmentSubscription : this.segmentSubscriptions) {
            VehicleHorizonTask task = segmentSubscription.task;
            VehicleHorizonParameters routeStyle = getRouteStyle(segmentSubscription.type);
            if (task.isRunning()) {
                task.setParameters(routeStyle);
            } else {
                task.start(segmentSubscription.listener, routeStyle);
            }
        }
    }

    /**
     * Picks a horizon layer from the icon type's ordinal and turns it into parameters from two
     * inputs. The first is the route progress, used only when the type has mppEnabled set and
     * otherwise 0; the second is the low emission zones setting, which defaults to false. A null
     * vehicle type counts as non-truck.
     */
    public final VehicleHorizonParameters getRouteStyle(MppIconType mppIconType) {
        int i;
        boolean mppEnabled = mppIconType.mppEnabled;
        if (mppEnabled) {
            i = this.currentRouteTask.getProgress();
        } else if (!mppEnabled) {
            i = 0;
        } else {
            throw new NoWhenBranchMatchedException();
        }
        boolean lowEmissionZonesEnabled = this.settingsStore.getBoolean("com.obsatro.navui.setting.feature.low_emission_zones", false);
        TripStatus lastPosition = this.currentPositionTask.getLastPosition();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lastPosition, "currentPositionTask.currentCountry");
        // Compares the last position's source kind with the Japan country code; only the route bar
        // branch reads the result.
        boolean isJapan = lastPosition.getSourceKind() == CountryCodes.CountryCode.COUNTRY_JPN;
        HorizonConfig config = HorizonConfig.INSTANCE;
        VehicleProfileTask.VehicleProfile.VehicleType vehicleType2 = this.vehicleType;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mppIconType, "subscriptionType");
        // vehicle type ordinal 2 selects the truck presets
        int ordinal = mppIconType.ordinal();
        VehicleHorizonParameters parameters;
        if (ordinal != 0 && ordinal != 1) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        throw new NoWhenBranchMatchedException();
                    }
                    // The trail navigation icon always gets false for the setting, whatever the
                    // stored value.
                    parameters = HorizonConfig.HorizonLayerType.MPP_TRAIL_NAVIGATION_STATUS_ICON.toPathSearchParams(i, false);
                } else {
                    // Ordinal 3 passes the setting through, so toggling low emission zones changes
                    // this layer's parameters.
                    parameters = HorizonConfig.HorizonLayerType.MPP_LOW_EMISSION_ZONE_STATUS_ICON.toPathSearchParams(i, lowEmissionZonesEnabled);
                }
            } else {
                // Example: for ordinal 2 a truck gets TRUCK_ROUTE_BAR; a non-truck in Japan gets
                // LOGICAL_ACCESS_ROUTE_BAR, and elsewhere POI_ROUTE_BAR.
                parameters = (vehicleType2 == null || vehicleType2.ordinal() != 2
                        ? isJapan ? HorizonConfig.HorizonLayerType.LOGICAL_ACCESS_ROUTE_BAR : HorizonConfig.HorizonLayerType.POI_ROUTE_BAR
                        : HorizonConfig.HorizonLayerType.TRUCK_ROUTE_BAR).toPathSearchParams(i, lowEmissionZonesEnabled);
            }
        } else {
            int ordinal1 = mppIconType.ordinal();
            // Ordinal 0 selects the plain MPP map layer and ordinal 1 the one with sub paths, each
            // in a truck or non-truck variant. With mppEnabled set and progress 40, a truck on
            // ordinal 0 gets TRUCK_MPP_MAP.toPathSearchParams(40, setting).
            parameters = (ordinal1 != 0
                    ? ordinal1 != 1 ? HorizonConfig.HorizonLayerType.EMPTY_DATA
                    : vehicleType2 == null || vehicleType2.ordinal() != 2 ? HorizonConfig.HorizonLayerType.NO_TRUCK_MPP_AND_SUB_PATHS_MAP
                    : HorizonConfig.HorizonLayerType.TRUCK_MPP_AND_SUB_PATHS_MAP
                    : vehicleType2 == null || vehicleType2.ordinal() != 2 ? HorizonConfig.HorizonLayerType.NO_TRUCK_MPP_MAP
                    : HorizonConfig.HorizonLayerType.TRUCK_MPP_MAP).toPathSearchParams(i, lowEmissionZonesEnabled);
        }
        return parameters;
    }
}
