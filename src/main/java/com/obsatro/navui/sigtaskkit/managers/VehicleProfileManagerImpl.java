package com.obsatro.navui.sigtaskkit.managers;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.core.ConnectorType;
import app.vehicle.consumption.Connector;
import app.map.selection.MapSelectionItem;
import app.core.value.RouteRequest;
import app.core.value.RouteRequest.RouteOptions.RouteCriterion;
import app.core.value.RouteTask;
import app.core.value.VehicleRoutingOptions;
import app.util.DebugFlags;
import app.guidance.instruction.WelneNixMapper;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.settings.SettingsStore;
import app.tasks.TaskContext;
import app.tasks.VehicleProfileTaskImpl;
import app.route.manager.RouteManagerBase;
import app.route.manager.RoutingComponent;
import app.route.manager.MapSelectionController;
import app.route.manager.NavigationManager;
import app.route.manager.NoOpProfileListenerTwo;
import app.route.manager.ProfileActivationTask;
import app.route.manager.ProfileUpdateTask;
import app.route.manager.RemainingRangeSettingListener;
import app.route.manager.RouteSettingsView;
import app.route.manager.VehicleProfileController;
import app.route.manager.VehicleProfileCreator;
import app.screens.VehicleProfileErrorLogger;
import app.route.manager.VehicleProfileLoadTask;
import app.route.manager.VehicleProfileRefreshTask;
import app.route.manager.RoutePlanStateTracker;
import app.route.manager.VehicleProfileRemoveTask;
import app.route.manager.VehicleProfileStarter;
import app.route.manager.VehicleProfileUpdater;
import app.route.manager.VehicleProfileUpdater2;
import app.route.plan.PlanState;
import app.vehicle.profile.ElectricEngineSettingsListener;
import app.vehicle.profile.VehicleProfile;
import app.vehicle.profile.VehicleProfileObserver;
import app.vehicle.profile.VehicleProfileStore;
import app.task.listener.GeometryListener;
import app.plate.parse.RouteConfigReader;
import app.screen.NavUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

public class VehicleProfileManagerImpl extends TaskKitManagerQueueBase implements VehicleProfileController,
    GeometryListener.CompleteListener, GeometryListener.TimeListener, GeometryListener.IndexListener,
    RouteSettingsView.ProfileListener {

    public static final RouteManagerBase.ManagerRegistration REGISTRATION =
        new RouteManagerBase.ManagerRegistration(VehicleProfileController.class, VehicleProfileManagerImpl.class);

    static {
        REGISTRATION.managerDependencies.add(MapSelectionController.class);
        REGISTRATION.managerDependencies.add(RouteSettingsView.class);
        REGISTRATION.managerDependencies.add(NavigationManager.class);
        REGISTRATION.internalDependencies.add(GeometryListener.class);
    }

    public final MapSelectionController mapSettingsProvider;
    public final RouteSettingsView allowedVehicleTypes;
    public final NavigationManager planManager;
    public final GeometryListener routingService;
    public final VehicleProfileObserver profileStore;
    public final RouteConfigReader routeTypeSettings;
    public final PreferenceStore settings;
    public final VehicleTypeSettings settingsSync;

    public final Map<VehicleProfile, VehicleProfile> managedProfiles = new HashMap<VehicleProfile, VehicleProfile>();
    public final Map<String, RouteRequest> routePlans = new ConcurrentHashMap<String, RouteRequest>();
    public final NavigationManager.PlanStateListener planListener = new RoutePlanStateTracker(this);
    public final ElectricEngineSettingsListener profileObserver;
    public final Object lock3 = new Object();
    public boolean started;

    public final PreferenceStore.PreferenceChangeListener settingsListener = new RemainingRangeSettingListener(this);
    public boolean remainingRangeSetting;

    public final CopyOnWriteArraySet<VehicleProfileController.ProfileCallback> vehicleProfileListeners = new CopyOnWriteArraySet<VehicleProfileController.ProfileCallback>();
    public final CopyOnWriteArraySet<VehicleProfileTask.SeatCountListener> engineListeners = new CopyOnWriteArraySet<VehicleProfileTask.SeatCountListener>();
    public final CopyOnWriteArraySet<VehicleProfileTask.EngineListener> profileListeners = new CopyOnWriteArraySet<VehicleProfileTask.EngineListener>();
    public final CopyOnWriteArraySet<VehicleProfileTask.VehicleTypeListener> usabilityListeners = new CopyOnWriteArraySet<VehicleProfileTask.VehicleTypeListener>();
    public final CopyOnWriteArraySet<VehicleProfileTask.VehicleCategoryListener> modeListeners = new CopyOnWriteArraySet<VehicleProfileTask.VehicleCategoryListener>();
    public final CopyOnWriteArraySet<VehicleProfileTask.FuelTypeListener> routeListeners = new CopyOnWriteArraySet<VehicleProfileTask.FuelTypeListener>();
    public final CopyOnWriteArraySet<VehicleProfileTask.VehicleListListener> vehicleTypeListeners = new CopyOnWriteArraySet<VehicleProfileTask.VehicleListListener>();

    public VehicleProfileManagerImpl(TaskContext adaptationContext, RoutingComponent.ComponentStateListener listener) {
        super(adaptationContext, listener);
        halt();
        this.mapSettingsProvider = REGISTRATION.getManager(adaptationContext, MapSelectionController.class);
        this.allowedVehicleTypes = REGISTRATION.getManager(adaptationContext, RouteSettingsView.class);
        this.planManager = REGISTRATION.getManager(adaptationContext, NavigationManager.class);
        this.routingService = REGISTRATION.getInternal(adaptationContext, GeometryListener.class);
        this.profileStore = new VehicleProfileStore(adaptationContext);
        this.settings = adaptationContext.system.getSettings("com.obsatro.navui.settings");
        this.routeTypeSettings = new RouteConfigReader(settings);
        SettingsStore sync = adaptationContext.system.getSettingsStore();
        this.settingsSync = new VehicleTypeSettings(sync, routeTypeSettings);
        this.profileObserver = new ElectricEngineSettingsListener(sync);
        this.remainingRangeSetting = settings.getBoolean("com.obsatro.navui.setting.remaining_range", false);
    }

    public static void queueProfileRefresh(VehicleProfileManagerImpl orig, VehicleProfile newProfile, VehicleProfileTask.VehicleAxleListener source) {
        orig.enqueue(new VehicleProfileCreator(orig, newProfile, null));
    }

    public static void notifyProfileActivated(VehicleProfileManagerImpl impl, VehicleProfileTask.VehicleProfile profile) {
        for (VehicleProfileController.ProfileCallback listener : impl.vehicleProfileListeners) {
            listener.onResult(profile);
        }
        VehicleProfile active = impl.activeProfile;
        if (active != null && impl.remainingRangeSetting) {
            VehicleRoutingOptions.VehicleRoutingOptionsBuilder builder = new VehicleRoutingOptions.VehicleRoutingOptionsBuilder();
            builder.setVehicleType(active.remainingRangeMr);
            VehicleRoutingOptions options = builder.build();
            GeometryListener service = impl.routingService;
            VehicleProfile current = impl.activeProfile;
            service.requestGeometryWithHint(current, options, impl.new ProfileUpdateCallback(current, NoOpProfileListenerTwo.INSTANCE));
        }
    }

    public static VehicleProfile removeProfileById(VehicleProfileManagerImpl impl, long oldId) {
        VehicleProfile old;
        synchronized (impl.lock3) {
            old = impl.getProfileById(oldId);
            if (old != null) {
                impl.managedProfiles.remove(old);
            }
            ((VehicleProfileStore) impl.profileStore).removeVehicleProfile2(old);
        }
        return old;
    }

    @Override
    public void registerCallback(VehicleProfileController.ProfileCallback listener) {
        this.vehicleProfileListeners.add(listener);
    }

    @Override
    public void removeVehicleProfileListener(VehicleProfileController.ProfileCallback listener) {
        this.vehicleProfileListeners.remove(listener);
    }

    @Override
    public void addSeatCountListener(VehicleProfileTask.SeatCountListener listener) {
        this.engineListeners.add(listener);
    }

    @Override
    public void removeSeatCountListener(VehicleProfileTask.SeatCountListener listener) {
        this.engineListeners.remove(listener);
    }

    @Override
    public void addFuelTypeListener(VehicleProfileTask.FuelTypeListener listener) {
        this.routeListeners.add(listener);
    }

    @Override
    public void removeFuelTypeListener(VehicleProfileTask.FuelTypeListener listener) {
        this.routeListeners.remove(listener);
    }

    @Override
    public void addVehicleListListener(VehicleProfileTask.VehicleListListener listener) {
        this.vehicleTypeListeners.add(listener);
    }

    @Override
    public void removeVehicleListListener(VehicleProfileTask.VehicleListListener listener) {
        this.vehicleTypeListeners.remove(listener);
    }

    @Override
    public void addEngineListener(VehicleProfileTask.EngineListener listener) {
        this.profileListeners.add(listener);
    }

    @Override
    public void removeEngineListener(VehicleProfileTask.EngineListener listener) {
        this.profileListeners.remove(listener);
    }

    @Override
    public void addVehicleTypeListener(VehicleProfileTask.VehicleTypeListener listener) {
        this.usabilityListeners.add(listener);
    }

    @Override
    public void removeVehicleTypeListener(VehicleProfileTask.VehicleTypeListener listener) {
        this.usabilityListeners.remove(listener);
    }

    @Override
    public void addCategoryListener(VehicleProfileTask.VehicleCategoryListener listener) {
        this.modeListeners.add(listener);
    }

    @Override
    public void removeCategoryListener(VehicleProfileTask.VehicleCategoryListener listener) {
        this.modeListeners.remove(listener);
    }

    @Override
    public VehicleProfileTask.VehicleProfile getCurrentProfile() {
        synchronized (this.lock3) {
            VehicleProfile systemProfile = getProfileByName("__SystemProfile");
            boolean useBest = (systemProfile == null || !systemProfile.usable);
            return (useBest ? getProfile() : systemProfile);
        }
    }

    @Override
    public void onStart() {
        synchronized (this.lock3) {
            VehicleProfileStore ps = (VehicleProfileStore) this.profileStore;
            for (VehicleProfile nextProfile : ps.profiles.values()) {
                nextProfile.profileId = 0L;
            }
            for (VehicleProfile nextProfile : ((VehicleProfileStore) this.profileStore).getProfiles()) {
                this.managedProfiles.put(nextProfile, nextProfile);
            }
        }
        resume2();
        enqueue(new VehicleProfileStarter(this));
    }

    @Override
    public void onInitialize() {
        VehicleProfileStore ps = (VehicleProfileStore) this.profileStore;
        String stored = ps.settings.getStringOrDefault("com.obsatro.navui.setting.vehicle.profile.store", "");
        if (stored.isEmpty()) {
            ps.saveProfiles();
        } else {
            boolean needsSave = false;
            // stored profiles are separated by a BEL character
            for (String entry : stored.split("\u0007")) {
                VehicleProfile.Builder builder = new VehicleProfile.Builder();
                builder.parseCsv(entry);
                VehicleProfile profile = builder.build();
                String name = profile.profileName;
                if ("__SystemProfile".equals(name)) {
                    VehicleProfile existing = ps.profiles.get(profile);
                    if (existing != null) {
                        // two stored system profiles: drop the inactive ones, else the non-standard ones, else both
                        VehicleProfile[] candidates = {existing, profile};
                        List<VehicleProfile> toRemove = new ArrayList<>();
                        for (VehicleProfile candidate : candidates) {
                            if (!candidate.active) {
                                toRemove.add(candidate);
                            }
                        }
                        if (toRemove.isEmpty()) {
                            VehicleProfile standard = VehicleProfile.defaults();
                            List<VehicleProfile> nonStandard = new ArrayList<>();
                            for (VehicleProfile candidate : candidates) {
                                if (!Objects.equals(standard, candidate)) {
                                    nonStandard.add(candidate);
                                }
                            }
                            toRemove = !nonStandard.isEmpty() ? nonStandard : Arrays.asList(candidates);
                        }
                        for (VehicleProfile next : toRemove) {
                            ps.profiles.remove(next);
                        }
                        needsSave = true;
                    }
                }
                if (!name.isEmpty()) {
                    ps.profiles.put(profile, profile);
                } else {
                    needsSave = true;
                }
            }
            if (DebugFlags.DEBUG_VERBOSE) {
                for (VehicleProfile next : ps.profiles.values()) {
                    String line = "     profile[" + next + "]";
                }
            }
            if (needsSave) {
                ps.saveProfiles();
            }
        }
        this.allowedVehicleTypes.addProfileListener(this);
        synchronized (this.lock3) {
            for (VehicleProfile nextProfile : ((VehicleProfileStore) this.profileStore).getProfiles()) {
                this.managedProfiles.put(nextProfile, nextProfile);
            }
        }
        ElectricEngineSettingsListener observer = this.profileObserver;
        observer.mProfileHolder = this;
        this.vehicleProfileListeners.add(observer);
        observer.mProfileHolder.addEngineListener(observer);
        this.routingService.removeCompleteListener(this);
        this.routingService.setBaseListener(this);
        this.routingService.removeIndexListener(this);
        this.planManager.addPlanStateListener(planListener);
        this.settings.addListener(this.settingsListener, "com.obsatro.navui.setting.remaining_range");
        resume2();
        enqueue(new VehicleProfileStarter(this));
        this.started = true;
    }

    @Override
    public void onPause() {
        halt();
        synchronized (this.lock3) {
            this.managedProfiles.clear();
            this.activeProfile = VehicleProfile.defaults();
            this.activeProfile.usable = false;
        }
    }

    @Override
    public void onStop() {
        ElectricEngineSettingsListener observer = this.profileObserver;
        VehicleProfileController controller = observer.mProfileHolder;
        if (controller != null) {
            controller.removeVehicleProfileListener(observer);
            observer.mProfileHolder = null;
        }
        if (this.started) {
            this.planManager.removePlanStateListener(this.planListener);
            this.settings.removeListener(this.settingsListener, "com.obsatro.navui.setting.remaining_range");
        }
        onShutdownComplete();
        this.started = false;
    }

    @Override
    public void onComplete(List<VehicleProfile> newProfiles, int status) {
        enqueue(new ProfileUpdateTask(this, newProfiles, status));
    }

    @Override
    public void onTimeChanged(long oldProfileId, int status) {
        if (status == 0) {
            VehicleProfile old = getProfileById(oldProfileId);
            if (old != null) {
                if (old.active) {
                    setActiveProfile(getProfileById(1L));
                    VehicleProfile defaultProfile = VehicleProfile.defaults();
                    this.routingService.attachIndexListener(defaultProfile, this);
                }
                synchronized (this.lock3) {
                    this.managedProfiles.remove(old);
                }
            }
        }
        drainQueue();
    }

    @Override
    public void onIndexChanged(VehicleProfile profile, int status) {
        enqueue(new ProfileActivationTask(this, profile, status));
    }

    @Override
    public void onProfileChanged() {
        if (this.state == RoutingComponent.ComponentState.INITIALIZING) {
            return;
        }
        enqueue(new FallbackProfileSelector(this.allowedVehicleTypes.getActiveProfiles()));
    }

    @Override
    public void updateProfile(VehicleProfile activeProfile, VehicleProfile newProfile, boolean onMainRoute, VehicleProfileTask.VehicleCapacityListener callback) {
        if (DebugFlags.DEBUG_UI) {
            String s = "updateVehicleProfileAndSetActive oldProfile[" + activeProfile + "] newProfile[" + newProfile + "]";
        }
        enqueue(new VehicleProfileUpdater(this, activeProfile, callback, newProfile, onMainRoute));
    }

    @Override
    public void applyRoutingOptions(VehicleProfile profile, VehicleRoutingOptions settings, VehicleProfileTask.VehicleWeightListener callback) {
        if (!profile.isDefault()) {
            enqueue(new VehicleProfileLoadTask(this, profile, settings, callback));
            return;
        }
        ((VehicleProfileTaskImpl.ProfileSettingForwarder) callback).onWeight(profile, 2);
    }

    @Override
    public void clearVehicleProfiles() {
        enqueue(new VehicleProfileUpdater2(this));
    }

    @Override
    public boolean isProfileActive() {
        return getProfile().vehicleType == VehicleType.TRUCK;
    }

    public final VehicleProfile relabelProfile(VehicleProfile profile, String newName) {
        VehicleProfile.Builder builder = new VehicleProfile.Builder();
        builder.copyFrom(profile);
        builder.profileName = newName;
        VehicleProfile result = builder.build();
        replaceProfile(profile, result);
        return result;
    }

    public final VehicleProfile findManagedProfile(VehicleProfile newProfile) {
        synchronized (this.lock3) {
            if (this.managedProfiles.containsKey(newProfile)) {
                return this.managedProfiles.get(newProfile);
            }
            return null;
        }
    }

    public final void refreshUsability(VehicleProfile profile) {
        MapSelectionItem selection = this.mapSettingsProvider.getSelectedItem();
        EnumSet<VehicleType> allowedTypes = this.allowedVehicleTypes.getActiveProfiles();
        updateUsability2(selection != null && selection.isSelected(), profile, allowedTypes);
    }

    public static class VehicleTypeSettings {

        public VehicleType vehicleType;
        public final SettingsStore pubSub;
        public final RouteConfigReader settingsStore;

        public VehicleTypeSettings(SettingsStore syncManager, RouteConfigReader store) {
            this.pubSub = syncManager;
            this.settingsStore = store;
        }

        public static void applyVehicleType(VehicleTypeSettings orig, VehicleProfileTask.VehicleProfile profile) {
            VehicleProfile newT = (VehicleProfile) profile;
            if (!newT.vehicleType.equals(orig.vehicleType)) {
                RouteConfigReader store = orig.settingsStore;
                VehicleType newType = newT.vehicleType;
                String key = SettingsConstants.VehicleRouteType.forVehicleType(newType).key;
                String routeSetting = store.settings.getStringOrDefault(key, null);
                if (routeSetting != null) {
                    store.settings.putString("com.obsatro.navui.setting.WhenPlanningARouteAlwaysPick2", routeSetting);
                }
                orig.vehicleType = newT.vehicleType;
                // Advertise new vehicle type to the world
                orig.pubSub.putInt("com.obsatro.navui.pubsub.vehicletype", orig.vehicleType.typeCode);
                boolean isTruck = (VehicleType.TRUCK == newT.vehicleType);
                orig.pubSub.putBoolean("com.obsatro.navui.pubsub.vehicletype.truck", isTruck);
            }
        }
    }

    @Override
    public VehicleProfileTask.VehicleProfile getProfileForCriterion(RouteCriterion routeType) {
        VehicleProfile active = getProfile();
        VehicleProfileTask.VehicleProfile result;
        switch (routeType.ordinal()) {
            case 0:
            case 1:
            case 2:
            case 5:
            case 6:
            case 7: {
                VehicleProfile system = getProfileByName("__SystemProfile");
                if (system != null && system.usable) {
                    result = system;
                } else {
                    VehicleProfileTask.VehicleProfile profile = findUsableProfileByType(VehicleType.CAR);
                    result = (profile != null) ? (VehicleProfile) profile : active;
                }
                break;
            }
            case 3: {
                if (active.vehicleType == VehicleType.PEDESTRIAN) {
                    result = active;
                } else {
                    VehicleProfileTask.VehicleProfile profile = findUsableProfileByType(VehicleType.PEDESTRIAN);
                    result = (profile != null) ? (VehicleProfile) profile : active;
                }
                break;
            }
            case 4: {
                if (active.vehicleType == VehicleType.BICYCLE) {
                    result = active;
                } else {
                    VehicleProfileTask.VehicleProfile profile = findUsableProfileByType(VehicleType.BICYCLE);
                    result = (profile != null) ? (VehicleProfile) profile : active;
                }
                break;
            }
            default: {
                throw new IllegalArgumentException("Unknown RouteType: " + routeType);
            }
        }
        return result;
    }

    public final VehicleProfileTask.VehicleProfile findUsableProfileByType(VehicleType vehicleType) {
        synchronized (this.lock3) {
            for (VehicleProfile next : this.managedProfiles.values()) {
                if (vehicleType == next.vehicleType && next.usable) {
                    return next;
                }
            }
        }
        return null;
    }

    public final VehicleProfile mergeProfile(VehicleProfile existing, VehicleProfile newProfile) {
        VehicleProfile.Builder builder = new VehicleProfile.Builder();
        builder.copyFrom(existing);
        if (NavUtils.hasText(newProfile.profileName)) {
            builder.profileName = newProfile.profileName;
        }
        builder.registration = newProfile.registration;
        builder.setAdapters(newProfile.adapters);
        builder.preferredEngineType = newProfile.preferredEngineType;
        builder.setEngineComposition(newProfile.engineComposition);
        VehicleProfile result = builder.build();
        replaceProfile(existing, result);
        return result;
    }

    public final void logManagedProfiles() {
        if (DebugFlags.DEBUG_VERBOSE) {
            synchronized (this.lock3) {
                for (VehicleProfile next : this.managedProfiles.values()) {
                    String s = "  id[" + next.profileId + "]  profile[" + next + "]";
                }
            }
        }
    }

    public final VehicleProfile registerProfile(VehicleProfile profile) {
        VehicleProfile result = profile;
        synchronized (this.lock3) {
            String name = ((VehicleProfileStore) this.profileStore).addVehicleProfile2(profile);
            if (!NavUtils.hasText(profile.profileName)) {
                VehicleProfile.Builder builder = new VehicleProfile.Builder();
                builder.copyFrom(profile);
                builder.profileName = name;
                result = builder.build();
            }
            this.managedProfiles.put(result, result);
        }
        return result;
    }

    public final boolean applyActivationResult(VehicleProfile profile, int status) {
        if (DebugFlags.DEBUG_UI) {
            String s = "profile activated=" + profile + " error=" + status;
        }
        long profileId = profile.profileId;
        if (status != 0) {
            return false;
        }

        VehicleProfile active = getProfileById(profileId);
        VehicleProfile result;
        if (active == null) {
            if (DebugFlags.DEBUG_ERRORS) {
                String s = "profile is not under management, Welnenix created profile: " + profile;
            }
            result = registerProfile(profile);
        } else if (active.active) {
            if (DebugFlags.DEBUG_VERBOSE) {
                String s = "activation indication for profile that is already active: " + active;
            }
            return true;
        } else { // Copy immutable data to new profile
            VehicleProfile.Builder copy = new VehicleProfile.Builder();
            copy.copyFrom(profile);
            copy.profileName = active.profileName;
            copy.registration = active.registration;
            copy.setAdapters(active.adapters);
            copy.preferredEngineType = active.preferredEngineType;
            copy.setEngineComposition(active.engineComposition);
            Set<Connector> sockets = active.connectors;
            copy.connectors.clear();
            copy.connectors.addAll(sockets);
            VehicleProfile copyProfile = copy.build();
            replaceProfile(active, copyProfile);
            result = copyProfile;
        }
        setActiveProfile(result);
        return true;
    }

    public VehicleProfile activeProfile;

    @Override
    public VehicleProfile getProfile() {
        VehicleProfile result;
        synchronized (this.lock3) {
            if (this.activeProfile == null) {
                for (VehicleProfile nextProfile : ((VehicleProfileStore) this.profileStore).getProfiles()) {
                    if (nextProfile.active) {
                        setActiveProfile(nextProfile);
                        if (DebugFlags.DEBUG_VERBOSE) {
                            String s = "getActiveVehicleProfile() returning active profile from meta manager [" + nextProfile
                                + "]";
                        }
                        return nextProfile;
                    }
                }
                return VehicleProfile.defaults();
            }
            if (DebugFlags.DEBUG_VERBOSE) {
                String s = "getActiveVehicleProfile() returning the active profile mActiveProfile[" + this.activeProfile + "]";
            }
            result = this.activeProfile;
        }
        return result;
    }

    public VehicleProfile getProfileById(long identifier) {
        VehicleProfile result = null;
        synchronized (this.lock3) {
            for (VehicleProfile next : this.managedProfiles.values()) {
                if (next.profileId == identifier) {
                    result = next;
                    break;
                }
            }
        }
        if (result == null && identifier == 1L) {
            result = VehicleProfile.defaults();
        }
        if (DebugFlags.DEBUG_VERBOSE) {
            String s = "getVehicleProfileById(" + identifier + ") returning [" + result + "]";
        }
        return result;
    }

    @Override
    public VehicleProfile getProfileByName(String profileName) {
        synchronized (this.lock3) {
            for (VehicleProfile next : this.managedProfiles.values()) {
                if (next.profileName.equals(profileName)) {
                    return next;
                }
            }
        }
        return null;
    }

    public final void notifyChanges(VehicleProfileTask.VehicleProfile oldProfile, VehicleProfileTask.VehicleProfile newProfile) {
        if (oldProfile == null) {
            VehicleProfile profile = (VehicleProfile) newProfile;
            notifySeatCount(profile.remainingRangeMr);
            notifyEngineType(profile.preferredEngineType);
            VehicleProfile system = getProfileByName("__SystemProfile");
            if (system != null) {
                notifyEngineComposition(system.engineComposition);
            }
            return;
        }
        VehicleProfile previous = (VehicleProfile) oldProfile;
        int previousSeatCount = previous.remainingRangeMr;
        VehicleProfile current = (VehicleProfile) newProfile;
        int currentSeatCount = current.remainingRangeMr;
        if (previousSeatCount != currentSeatCount) {
            notifySeatCount(currentSeatCount);
        }
        VehicleProfileTask.VehicleProfile.EngineKind previousEngine = previous.preferredEngineType;
        VehicleProfileTask.VehicleProfile.EngineKind currentEngine = current.preferredEngineType;
        if (previousEngine != currentEngine) {
            notifyEngineType(currentEngine);
        }
        VehicleType previousType = previous.vehicleType;
        VehicleType currentType = current.vehicleType;
        if (previousType != currentType) {
            for (VehicleProfileTask.VehicleTypeListener listener : this.usabilityListeners) {
                listener.onVehicleType(currentType);
            }
        }
        VehicleProfileTask.VehicleProfile.PowerType previousComposition = previous.engineComposition;
        VehicleProfileTask.VehicleProfile.PowerType currentComposition = current.engineComposition;
        if (previousComposition != currentComposition) {
            notifyEngineComposition(currentComposition);
        }
        if (!previous.fuelTypes.equals(current.fuelTypes)) {
            List<VehicleProfileTask.VehicleProfile.FuelType> fuelTypes = current.fuelTypes;
            for (VehicleProfileTask.FuelTypeListener listener : this.routeListeners) {
                listener.onFuelTypes(fuelTypes);
            }
        }
        if (current.preferredEngineType != VehicleProfileTask.VehicleProfile.EngineKind.COMBUSTION_ENGINE
            && !previous.getCompatibleSockets().equals(current.getCompatibleSockets())) {
            List<ConnectorType> connectorTypes = current.getCompatibleSockets();
            for (VehicleProfileTask.VehicleListListener listener : this.vehicleTypeListeners) {
                listener.onVehicles(connectorTypes);
            }
        }
    }

    public final void notifyEngineComposition(VehicleProfileTask.VehicleProfile.PowerType composition) {
        for (VehicleProfileTask.VehicleCategoryListener listener : this.modeListeners) {
            listener.onCategory(composition);
        }
    }

    public final void notifyEngineType(VehicleProfileTask.VehicleProfile.EngineKind engineType) {
        for (VehicleProfileTask.EngineListener listener : this.profileListeners) {
            listener.onEngine(engineType);
        }
    }

    public final void notifySeatCount(int seatCount) {
        for (VehicleProfileTask.SeatCountListener listener : this.engineListeners) {
            listener.onSeatCount(seatCount);
        }
    }

    public void setActiveProfile(VehicleProfile profile) {
        if (DebugFlags.DEBUG_VERBOSE) {
            String s = "setActiveVehicleProfile(" + profile + ") current active(" + this.activeProfile + ")";
        }
        synchronized (this.lock3) {
            VehicleProfile current = this.activeProfile;
            if (current != null) {
                current.active = false;
            }
            for (VehicleProfile next : this.managedProfiles.values()) {
                next.active = false;
                this.managedProfiles.get(next).active = false;
            }
            if (profile != null) {
                profile.active = true;
                replaceProfile(profile, profile);
                notifyChanges(this.activeProfile, profile);
            }
            this.activeProfile = profile;
            VehicleTypeSettings.applyVehicleType(this.settingsSync, profile);
        }
    }

    public final void replaceProfile(VehicleProfile oldProfile, VehicleProfile newProfile) {
        synchronized (this.lock3) {
            this.managedProfiles.remove(oldProfile);
            this.managedProfiles.put(newProfile, newProfile);
            ((VehicleProfileStore) this.profileStore).updateVehicleProfile(oldProfile, newProfile);
        }
    }

    public final void updateUsability2(boolean truckMap, VehicleProfile profile, EnumSet<VehicleType> list) {
        if (profile.isDefault()) {
            profile.usable = true;
            if (DebugFlags.DEBUG_VERBOSE) {
                profile.toString();
            }
            return;
        }
        VehicleType vehicleType = profile.vehicleType;
        if (DebugFlags.DEBUG_VERBOSE) {
            String s = "updateUsability() isTruckMap[" + truckMap + "] vehicleType[" + vehicleType + "]";
        }
        if (vehicleType != VehicleType.BUS && vehicleType != VehicleType.TRUCK) {
            // a profile without truck restrictions is usable on any map
            if (profile.weightKg == 0 && profile.axleWeightKg == 0 && profile.lengthMm == 0 && profile.widthMm == 0
                && profile.heightMm == 0 && profile.loadTypes.isEmpty()) {
                profile.usable = list.contains(vehicleType);
                if (DebugFlags.DEBUG_VERBOSE) {
                    profile.toString();
                }
                return;
            }
            profile.usable = (truckMap && list.contains(vehicleType));
            if (DebugFlags.DEBUG_VERBOSE) {
                profile.toString();
            }
            return;
        }
        profile.usable = (truckMap && list.contains(vehicleType));
        if (DebugFlags.DEBUG_VERBOSE) {
            profile.toString();
        }
    }

    @Override
    public String describeState() {
        return "TaskKit.Manager.VehicleProfileManager";
    }

    public final class ProfileCreationCallback implements GeometryListener.SegmentListener {

        public final VehicleProfileTask.VehicleAxleListener callback;

        public ProfileCreationCallback(VehicleProfileTask.VehicleAxleListener listener) {
            this.callback = listener;
        }

        @Override
        public void onSegment(VehicleProfile profile, int status) {
            if (DebugFlags.DEBUG_PLANNING) {
                String s = "onVehicleProfileCreation(" + profile + "," + status + ")";
            }
            VehicleProfile registered = null;
            if (status == 0) {
                synchronized (VehicleProfileManagerImpl.this.lock3) {
                    VehicleProfile.Builder base = new VehicleProfile.Builder();
                    base.copyFrom(profile);
                    VehicleProfile adapted = base.build();
                    refreshUsability(adapted);
                    registered = registerProfile(adapted);
                }
            }
            drainQueue();
            VehicleProfileTask.VehicleAxleListener listener = this.callback;
            if (listener != null) {
                listener.onAxles(registered, status);
            }
        }
    }

    public final class ProfileActivationCallback implements GeometryListener.TimeListener, GeometryListener.IndexListener {

        public final VehicleProfile profile;
        public final VehicleProfileTask.VehicleWidthListener callback;

        public ProfileActivationCallback(VehicleProfile profile, VehicleProfileTask.VehicleWidthListener listener) {
            this.profile = profile;
            this.callback = listener;
        }

        @Override
        public void onTimeChanged(long oldProfileId, int status) {
            if (isHalted()) {
                return;
            }
            VehicleProfile old = VehicleProfileManagerImpl.removeProfileById(VehicleProfileManagerImpl.this, oldProfileId);
            drainQueue();
            VehicleProfileTask.VehicleWidthListener listener = this.callback;
            if (listener != null) {
                if (old != null) {
                    listener.onWidth(new VehicleProfile(old), status);
                } else {
                    listener.onWidth(null, 1);
                }
            }
        }

        @Override
        public void onIndexChanged(VehicleProfile profile, int status) {
            if (VehicleProfileManagerImpl.this.applyActivationResult(profile, status)) {
                if (DebugFlags.DEBUG_PLANNING) {
                    long id = this.profile.profileId;
                }
                VehicleProfileManagerImpl.this.routingService.attachListener(this.profile, this);
                return;
            }
            if (DebugFlags.DEBUG_ERRORS) {
                String s = "failed to activate profile: " + profile;
            }
            VehicleProfileTask.VehicleWidthListener listener = this.callback;
            if (listener != null) {
                listener.onWidth(new VehicleProfile(this.profile), status);
            }
            drainQueue();
        }
    }

    public final class ProfileUpdateCallback implements GeometryListener.ErrorListener {
        public final VehicleProfile profile;
        public final VehicleProfileTask.VehicleWeightListener callback;
        public final boolean wasActive;

        public ProfileUpdateCallback(VehicleProfile replacementProfile, VehicleProfileTask.VehicleWeightListener listenerTwo) {
            this.profile = replacementProfile;
            this.callback = listenerTwo;
            this.wasActive = replacementProfile.active;
        }

        @Override
        public void onStatus(long id, VehicleRoutingOptions settings) {
            VehicleProfile result;
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                VehicleProfile existing = VehicleProfileManagerImpl.this.getProfileById(id);
                VehicleProfile.Builder builder = newProfileBuilder(existing);
                builder.profileId = id;
                builder.applyUpdate(settings);
                result = builder.build();
                replaceOrRegister(existing, result);
            }
            drainQueue();
            this.callback.onWeight(result, 0);
        }

        @Override
        public void onUnavailable(VehicleProfile newProfile) {
            if (DebugFlags.DEBUG_PLANNING) {
                String s = "onVehicleProfileUpdated(" + newProfile + ")";
            }
            VehicleProfile result;
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                VehicleProfile acceptedProfile = new VehicleProfile(newProfile);
                VehicleProfileManagerImpl.this.refreshUsability(acceptedProfile);
                VehicleProfile existingProfile = getProfileById(newProfile.profileId);
                result = newProfileBuilder(acceptedProfile).build();
                replaceOrRegister(existingProfile, result);
            }
            drainQueue();
            this.callback.onWeight(result, 0);
        }

        @Override
        public void onPartial(VehicleProfile task, int error) {
            if (DebugFlags.DEBUG_PLANNING) {
                String s = "onVehicleProfileUpdatedError(" + task + "," + error + ")";
            }
            drainQueue();
            this.callback.onWeight(task, error);
        }

        public final VehicleProfile.Builder newProfileBuilder(VehicleProfile acceptedProfile) {
            VehicleProfile.Builder builder = new VehicleProfile.Builder();
            if (acceptedProfile != null) {
                builder.copyFrom(acceptedProfile);
            }
            builder.profileName = this.profile.profileName;
            builder.registration = this.profile.registration;
            builder.setAdapters(this.profile.adapters);
            builder.preferredEngineType = this.profile.preferredEngineType;
            builder.setEngineComposition(this.profile.engineComposition);
            return builder;
        }

        public final void replaceOrRegister(VehicleProfile existingProfile, VehicleProfile acceptedProfile) {
            if (existingProfile != null) {
                VehicleProfileManagerImpl.this.replaceProfile(existingProfile, acceptedProfile);
            } else {
                VehicleProfileManagerImpl.this.registerProfile(acceptedProfile);
            }
            if (this.wasActive) {
                VehicleProfileManagerImpl.this.setActiveProfile(acceptedProfile);
            }
        }
    }

    /**
     * Creates (or reuses) the new profile, activates it, then removes the old profile and
     * replans the current route if requested.
     */
    public class VehicleUpdateHelper implements Runnable, GeometryListener.SegmentListener,
        GeometryListener.IndexListener, GeometryListener.TimeListener {
        public final VehicleProfileManagerImpl owner = VehicleProfileManagerImpl.this;
        public RouteRequest routeRequest;
        public long profileId = 1L;
        public VehicleType vehicleType = VehicleType.CAR;
        public final VehicleProfile oldProfile;
        public final VehicleProfile newProfile;
        public final boolean replanRoute;
        public final VehicleProfileTask.VehicleCapacityListener callback;
        public boolean removalRequested;

        public VehicleUpdateHelper(VehicleProfile oldProfile, VehicleProfile newProfile, boolean replanRoute,
            VehicleProfileTask.VehicleCapacityListener callback) {
            this.oldProfile = oldProfile;
            this.newProfile = newProfile;
            this.replanRoute = replanRoute;
            this.callback = callback;
            this.removalRequested = true;
        }

        @Override
        public void onTimeChanged(long oldProfileId, int status) {
            if (status == 0) {
                if (removalRequested) {
                    VehicleProfileManagerImpl.removeProfileById(VehicleProfileManagerImpl.this, oldProfileId);
                } else {
                    VehicleProfile old = this.oldProfile;
                    if (old != null && old.isSystemProfile()) {
                        VehicleProfile.Builder builder = new VehicleProfile.Builder();
                        builder.copyFrom(this.oldProfile);
                        builder.profileName = "";
                        VehicleProfileManagerImpl.this.replaceProfile(this.oldProfile, builder.build());
                    }
                }
            } else if (DebugFlags.DEBUG_ERRORS) {
                new StringBuilder("VehicleUpdateHelper: could not remove old profile: ").append(this.oldProfile).toString();
            }
            RouteRequest plan = routeRequest;
            if (plan != null) {
                PlanState.PlanOptions editor = ((PlanState) plan).getOptions();
                List<RouteCriterion> preferred = VehicleProfileManagerImpl.this.routeTypeSettings.readPreferredRoutes();
                editor.setRouteType(preferred != null && preferred.size() == 1 ? preferred.get(0) : editor.getRouteType());
                editor.setTimeout(this.profileId);
                editor.setVehicleProfile(vehicleType);
                if (DebugFlags.DEBUG_PLANNING) {
                    new StringBuilder("planRoute(").append(routeRequest).append(")").toString();
                }
                VehicleProfileManagerImpl.this.kernel.system.post(new VehicleProfileRefreshTask(this));
            }
            report(newProfile, status);
        }

        @Override
        public void onSegment(VehicleProfile profile, int status) {
            if (DebugFlags.DEBUG_PLANNING) {
                new StringBuilder("onVehicleProfileCreation(").append(profile != null ? (Object) Long.valueOf(profile.profileId) : "null")
                    .append(",").append(status).append(")").toString();
            }
            if (status == 0) {
                VehicleProfileManagerImpl impl = VehicleProfileManagerImpl.this;
                if (!impl.routePlans.isEmpty()) {
                    for (RouteRequest plan : impl.routePlans.values()) {
                        if (DebugFlags.DEBUG_PLANNING) {
                            NavigationManager.PlanPhase planState = impl.planManager.getPlanPhase(plan);
                            new StringBuilder("destroyPlan [").append(plan.getProfileName()).append(", ").append(planState).append("]").toString();
                        }
                        impl.planManager.canRemoveRequest(plan);
                    }
                }
                newProfile.profileId = profile.profileId;
                this.profileId = profile.profileId;
                vehicleType = profile.vehicleType;
                if (VehicleProfileManagerImpl.this.findManagedProfile(profile) == null) {
                    VehicleProfileManagerImpl manager = VehicleProfileManagerImpl.this;
                    synchronized (manager.lock3) {
                        VehicleProfile copy = new VehicleProfile(profile);
                        manager.refreshUsability(copy);
                        profile = manager.registerProfile(copy);
                    }
                }
                VehicleProfileManagerImpl.this.routingService.attachIndexListener(profile, this);
            } else {
                if (DebugFlags.DEBUG_ERRORS) {
                    new StringBuilder("VehicleUpdateHelper: could not create new profile: ").append(newProfile).toString();
                }
                report(newProfile, status);
            }
        }

        public final void report(VehicleProfile profile, int status) {
            if (DebugFlags.DEBUG_VERBOSE) {
                new StringBuilder("VehicleUpdateHelper: report(").append(profile != null ? (Object) Long.valueOf(profile.profileId) : "null")
                    .append(",").append(status).append(")").toString();
            }
            RouteRequest plan = routeRequest;
            if (plan != null) {
                plan.reset();
            }
            VehicleProfileManagerImpl.this.drainQueue();
            callback.onCapacity(profile, status);
        }

        @Override
        public void run() {
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder("VehicleUpdateHelper: old_profile=").append(oldProfile).append(" new_profile=").append(this.newProfile)
                    .append(" mReplanRoute=").append(replanRoute).toString();
            }
            if (replanRoute) {
                RouteRequest plan = VehicleProfileManagerImpl.this.planManager.getCurrentRequest();
                if (plan == null) {
                    RouteTask pendingRoute = VehicleProfileManagerImpl.this.planManager.getPendingRoute();
                    plan = pendingRoute == null ? null : VehicleProfileManagerImpl.this.planManager.getRequestForRoute(pendingRoute);
                    if (plan != null) {
                        NavigationManager.PlanPhase planState = VehicleProfileManagerImpl.this.planManager.getPlanPhase(plan);
                        if (!NavigationManager.PlanPhase.INIT.equals(planState)
                            && !NavigationManager.PlanPhase.UNDER_PLAN.equals(planState)
                            && !NavigationManager.PlanPhase.PLANNING.equals(planState)
                            && !NavigationManager.PlanPhase.PLANNED.equals(planState)) {
                            plan = null;
                        }
                    }
                }
                if (plan != null) {
                    routeRequest = plan.copy();
                }
            }
            VehicleProfile existing = VehicleProfileManagerImpl.this.findManagedProfile(this.newProfile);
            if (existing == null) {
                if (DebugFlags.DEBUG_PLANNING) {
                    String name = this.newProfile.profileName;
                }
                VehicleProfile active = VehicleProfileManagerImpl.this.activeProfile;
                boolean sameComposition = active.engineComposition.equals(this.newProfile.engineComposition);
                VehicleProfileManagerImpl.this.routingService.requestGeometry(this.newProfile, this, sameComposition);
            } else {
                VehicleProfile merged = VehicleProfileManagerImpl.this.mergeProfile(existing, this.newProfile);
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "VehicleUpdateHelper: using existing profile: " + merged;
                }
                onSegment(merged, 0);
            }
        }

        @Override
        public void onIndexChanged(VehicleProfile profile, int status) {
            VehicleType bicycle = VehicleType.BICYCLE;
            VehicleType pedestrian = VehicleType.PEDESTRIAN;
            if (DebugFlags.DEBUG_PLANNING) {
                new StringBuilder("onVehicleProfileActivated(").append(profile != null ? (Object) Long.valueOf(profile.profileId) : "null")
                    .append(",").append(status).append(")").toString();
            }
            if (status == 0) {
                this.profileId = profile.profileId;
                vehicleType = profile.vehicleType;
                VehicleProfileManagerImpl.this.setActiveProfile(profile);
                VehicleProfileManagerImpl.notifyProfileActivated(VehicleProfileManagerImpl.this, profile);
                VehicleType activatedType = profile.vehicleType;
                if (activatedType == pedestrian) {
                    String key = SettingsConstants.VehicleRouteType.forVehicleType(pedestrian).key;
                    VehicleProfileManagerImpl.this.settings.putString(key, RouteCriterion.WALKING_ROUTE.getSettingsValue());
                } else if (activatedType == bicycle) {
                    String key = SettingsConstants.VehicleRouteType.forVehicleType(bicycle).key;
                    VehicleProfileManagerImpl.this.settings.putString(key, RouteCriterion.BICYCLE_ROUTE.getSettingsValue());
                }
            } else if (DebugFlags.DEBUG_ERRORS) {
                new StringBuilder("VehicleUpdateHelper: could not activate new profile: ").append(newProfile).toString();
            }
            VehicleProfile old = this.oldProfile;
            if (old != null && !old.isDefault()) {
                VehicleType oldType = old.vehicleType;
                if (oldType != bicycle && oldType != pedestrian) {
                    VehicleProfileManagerImpl.this.routingService.attachListener(old, this);
                    return;
                }
            }
            removalRequested = false;
            onTimeChanged(1L, 0);
        }
    }

    public final class FallbackProfileSelector implements Runnable, GeometryListener.IndexListener {

        public final EnumSet<VehicleType> allowedTypes;

        public FallbackProfileSelector(EnumSet<VehicleType> allowedVehicleTypes) {
            this.allowedTypes = allowedVehicleTypes;
        }

        @Override
        public void run() {
            MapSelectionItem selection = VehicleProfileManagerImpl.this.mapSettingsProvider.getSelectedItem();
            boolean truckMap = (selection != null && selection.isSelected());
            VehicleProfile activeDisabled = null;
            VehicleProfile systemDisabled = null;
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                for (VehicleProfile next : new ArrayList<VehicleProfile>(VehicleProfileManagerImpl.this.managedProfiles.values())) {
                    updateUsability2(truckMap, next, this.allowedTypes);
                    if (next.usable == false) {
                        if (next.active) {
                            activeDisabled = next;
                        }
                        if (next.isSystemProfile()) {
                            systemDisabled = next;
                        }
                    }
                }
            }
            if (activeDisabled != null) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "active vehicle type for vehicle profile has been disabled=" + activeDisabled;
                }
                if (systemDisabled == null) {
                    VehicleProfile systemProfile = getProfileByName("__SystemProfile");
                    if ((systemProfile != null) && (systemProfile.usable)) {
                        if (DebugFlags.DEBUG_VERBOSE) {
                            String s = "activating system profile=" + systemProfile;
                        }
                        activateProfile(systemProfile);
                    } else {
                        if (systemProfile != null) {
                            relabelProfile(systemProfile, "");
                        }
                        VehicleProfile usableProfile = selectFallbackProfile();
                        if (DebugFlags.DEBUG_VERBOSE) {
                            String s = "no system profile defined, using profile=" + usableProfile;
                        }
                        relabelProfile(usableProfile, "__SystemProfile");
                        activateProfile(usableProfile);
                    }
                } else {
                    relabelProfile(systemDisabled, "");
                    VehicleProfile useThis = selectFallbackProfile();
                    if (DebugFlags.DEBUG_VERBOSE) {
                        String s = "system_profile also disabled, using profile=" + useThis;
                    }
                    relabelProfile(useThis, "__SystemProfile");
                    activateProfile(useThis);
                }
            } else if (systemDisabled != null) {
                relabelProfile(systemDisabled, "");
                VehicleProfile useThis = selectFallbackProfile();
                relabelProfile(useThis, "__SystemProfile");
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "system profile disabled, profile=" + systemDisabled + " replaced_by=" + useThis;
                }
                activateProfile(useThis);
            } else {
                drainQueue();
            }
        }

        public final VehicleProfile selectFallbackProfile() {
            VehicleProfile resultProfile;
            RouteCriterion defaultType = RouteCriterion.FASTEST;
            List<RouteCriterion> preferred = VehicleProfileManagerImpl.this.routeTypeSettings.readPreferredRoutes();
            RouteCriterion routeType = preferred != null && preferred.size() == 1 ? preferred.get(0) : defaultType;
            EnumSet<VehicleType> usableTypes = VehicleProfileManagerImpl.this.allowedVehicleTypes.getActiveProfiles();
            switch (routeType.ordinal()) {
                case 4: {
                    VehicleType requestedType = VehicleType.BICYCLE;
                    if (usableTypes.contains(requestedType)) {
                        resultProfile = (VehicleProfile) findUsableProfileByType(requestedType);
                    } else {
                        VehicleProfile newActiveProfile = VehicleProfileManagerImpl.this.getProfileById(1L);
                        String knobName = SettingsConstants.VehicleRouteType.forVehicleType(newActiveProfile.vehicleType).key;
                        VehicleProfileManagerImpl.this.settings.putString(knobName, defaultType.getSettingsValue());
                        resultProfile = newActiveProfile;
                    }
                    break;
                }
                case 3: {
                    VehicleType requestedType = VehicleType.PEDESTRIAN;
                    if (usableTypes.contains(requestedType)) {
                        resultProfile = (VehicleProfile) findUsableProfileByType(requestedType);
                    } else {
                        VehicleProfile newActiveProfile = VehicleProfileManagerImpl.this.getProfileById(1L);
                        String knobName = SettingsConstants.VehicleRouteType.forVehicleType(newActiveProfile.vehicleType).key;
                        VehicleProfileManagerImpl.this.settings.putString(knobName, defaultType.getSettingsValue());
                        resultProfile = newActiveProfile;
                    }
                    break;
                }
                default: {
                    resultProfile = VehicleProfileManagerImpl.this.getProfileById(1L);
                }
            }
            return resultProfile;
        }

        public final void activateProfile(VehicleProfile selectedProfile) {
            VehicleProfileManagerImpl.this.routingService.attachIndexListener(selectedProfile, this);
        }

        @Override
        public void onIndexChanged(VehicleProfile profile, int status) {
            applyActivationResult(profile, status);
            drainQueue();
        }
    }

    public final class ProfileRestorer implements GeometryListener.CompleteListener, GeometryListener.IndexListener {

        public ProfileRestorer(boolean completeActivation) {
        }

        @Override
        public void onComplete(List<VehicleProfile> newProfiles, int status) {
            if (VehicleProfileManagerImpl.this.isHalted()) {
                return;
            }
            if (DebugFlags.DEBUG_PLANNING) {
                int count = 0;
                for (VehicleProfile next : newProfiles) {
                    count++;
                    long id = next.profileId;
                }
            }
            VehicleProfileManagerImpl pm = VehicleProfileManagerImpl.this;
            MapSelectionItem selection = pm.mapSettingsProvider.getSelectedItem();
            EnumSet<VehicleType> allowedTypes = pm.allowedVehicleTypes.getActiveProfiles();
            boolean truckMap = (selection != null && selection.isSelected());
            for (VehicleProfile next : newProfiles) {
                if (truckMap) {
                    next.usable = (allowedTypes.contains(next.vehicleType));
                    if (DebugFlags.DEBUG_VERBOSE) {
                        next.toString();
                    }
                } else {
                    pm.updateUsability2(false, next, allowedTypes);
                }
            }
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                for (VehicleProfile nextProfile : newProfiles) {
                    if (nextProfile.equals(VehicleProfileManagerImpl.this.getProfile())) {
                        continue;
                    }
                    VehicleProfile.Builder builder = new VehicleProfile.Builder();
                    builder.copyFrom(nextProfile);
                    VehicleProfile old = VehicleProfileManagerImpl.this.managedProfiles.get(nextProfile);
                    if (old != null) {
                        builder.active = false;
                        builder.profileName = old.profileName;
                        builder.registration = old.registration;
                        builder.setAdapters(old.adapters);
                        builder.preferredEngineType = old.preferredEngineType;
                        builder.setEngineComposition(old.engineComposition);
                        VehicleProfileManagerImpl.this.replaceProfile(old, builder.build());
                    } else {
                        if (DebugFlags.DEBUG_MANAGEMENT) {
                            String s = "profile not under management: " + nextProfile;
                        }
                        VehicleProfileManagerImpl.this.registerProfile(builder.build());
                    }

                    if (nextProfile.usable == false) {
                        VehicleProfileManagerImpl.this.enqueue(new VehicleProfileRemoveTask(VehicleProfileManagerImpl.this, nextProfile, null));
                    }
                }
                List<RouteCriterion> preferred = VehicleProfileManagerImpl.this.routeTypeSettings.readPreferredRoutes();
                RouteCriterion routeType;
                if (preferred != null && preferred.size() == 1) {
                    routeType = preferred.get(0);
                } else {
                    routeType = RouteCriterion.FASTEST;
                }
                this.ensureDefaultProfile("Bicycle.0", VehicleType.BICYCLE, routeType);
                this.ensureDefaultProfile("Pedestrian.0", VehicleType.PEDESTRIAN, routeType);
                this.restoreProfiles2();
                this.restoreTelematicsProfile();
                this.restoreSystemSettingsProfile();
            }
            drainQueue();
        }

        public final void restoreTelematicsProfile() {
            PreferenceStore settingsStore = VehicleProfileManagerImpl.this.kernel.system.getSettings("com.obsatro.navui.settings");
            String oldVehicleType = settingsStore.getStringOrDefault("com.obsatro.navui.setting.InternalVehicleType", "");
            VehicleProfile telematics = null;
            if (!oldVehicleType.isEmpty()) {
                settingsStore.putString("com.obsatro.navui.setting.InternalVehicleType", "");
                settingsStore.putString("com.obsatro.navui.setting.ActiveVehicleType", "");
                if (!oldVehicleType.equals("PEDESTRIAN") && !oldVehicleType.equals("BICYCLE") && !oldVehicleType.equals("CAR")) {
                    telematics = WelneNixMapper.createVehicleProfile(settingsStore, oldVehicleType, true);
                }
            }
            if (DebugFlags.DEBUG_UI && telematics != null) {
                String s = "telematics profile: " + telematics;
            }
            VehicleProfile active = VehicleProfileManagerImpl.this.getProfile();
            if (telematics != null && (telematics.vehicleType != active.vehicleType)) {
                if (active.isSystemProfile()) {
                    active = relabelProfile(active, "");
                    VehicleProfileManagerImpl.this.setActiveProfile(active);
                }
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "telematics profile is not the active profile, restore:" + telematics;
                }
                queueProfileRefresh(VehicleProfileManagerImpl.this, telematics, null);
            }
        }

        public final void restoreSystemSettingsProfile() {
            PreferenceStore settingsStore = VehicleProfileManagerImpl.this.kernel.system.getSettings("com.obsatro.navui.settings");
            String defaultType;
            if (settingsStore.getBoolean("com.obsatro.navui.setting.DefaultVehicleTypeSet", true)) {
                defaultType = settingsStore.getStringOrDefault("com.obsatro.navui.setting.DefaultVehicleType", "");
            } else {
                defaultType = "";
            }
            settingsStore.putBoolean("com.obsatro.navui.setting.DefaultVehicleTypeSet", false);
            VehicleProfile settingsProfile = null;
            if (!defaultType.isEmpty()) {
                settingsProfile = WelneNixMapper.createVehicleProfile(settingsStore, defaultType, false);
            }
            if (DebugFlags.DEBUG_UI && settingsProfile != null) {
                String s = "system settings profile: " + settingsProfile;
            }
            VehicleProfile active = VehicleProfileManagerImpl.this.getProfile();
            if (settingsProfile != null && (settingsProfile.vehicleType != active.vehicleType)) {
                if (active.isSystemProfile()) {
                    active = relabelProfile(active, "");
                    VehicleProfileManagerImpl.this.setActiveProfile(active);
                }
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "system settings profile is not the active profile, restore:" + settingsProfile;
                }
                queueProfileRefresh(VehicleProfileManagerImpl.this, settingsProfile, null);
                VehicleProfileManagerImpl.this.updateProfile(active, settingsProfile, true, VehicleProfileErrorLogger.INSTANCE);
            }
        }

        public final void restoreProfiles2() {
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                ArrayList<VehicleProfile> orphanProfiles = new ArrayList<>();
                VehicleProfile system = null;
                boolean hasProblems = false;
                for (VehicleProfile next : new ArrayList<VehicleProfile>(managedProfiles.values())) {
                    boolean systemProfile = next.isSystemProfile();
                    if (systemProfile) {
                        if (system != null) {
                            if (DebugFlags.DEBUG_ERRORS) {
                                String s = "multiple non-standard system profiles: old:" + system + " new: " + next;
                            }
                            hasProblems = true;
                        }
                        system = next;
                    }
                    if (next.profileId == 0L) {
                        orphanProfiles.add(next);
                        continue;
                    }
                    if (!systemProfile && !next.active) {
                        if (DebugFlags.DEBUG_RESTORE) {
                            String s = "restoreProfiles() is removing non system/active profile [" + next + "]";
                        }
                        VehicleProfileManagerImpl.this.enqueue(new VehicleProfileRemoveTask(VehicleProfileManagerImpl.this, next, null));
                    }
                }
                if (orphanProfiles.size() > 1) {
                    for (VehicleProfile next : orphanProfiles) {
                        ((VehicleProfileStore) profileStore).removeVehicleProfile2(next);
                        managedProfiles.remove(next);
                    }
                    hasProblems = true;
                } else {
                    for (VehicleProfile next : orphanProfiles) {
                        ((VehicleProfileStore) profileStore).removeVehicleProfile2(next);
                        managedProfiles.remove(next);
                        queueProfileRefresh(VehicleProfileManagerImpl.this, next, null);
                    }
                }
                if (hasProblems) {
                    VehicleProfileManagerImpl.this.settings.putString("com.obsatro.navui.setting.vehicle.profile.store", "");
                }
            }
        }

        public final void ensureDefaultProfile(String expectedName, VehicleType expectedType, RouteCriterion routeType) {
            VehicleProfile.Builder builder = new VehicleProfile.Builder();
            builder.profileName = expectedName;
            builder.vehicleType = expectedType;
            VehicleProfile fallback = builder.build();
            int result;
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                VehicleProfile systemReplacement = managedProfiles.get(fallback);
                result = 0;
                if (systemReplacement != null) {
                    if (systemReplacement.profileId == 0L) {
                        ((VehicleProfileStore) profileStore).removeVehicleProfile2(systemReplacement);
                        VehicleProfileManagerImpl.this.managedProfiles.remove(systemReplacement);
                        fallback = systemReplacement;
                    } else {
                        result = 1;
                    }
                } else if ((expectedType == VehicleType.PEDESTRIAN) && (routeType == RouteCriterion.WALKING_ROUTE)) {
                    fallback.profileName = "__SystemProfile";
                } else if ((expectedType == VehicleType.BICYCLE) && (routeType == RouteCriterion.BICYCLE_ROUTE)) {
                    fallback.profileName = "__SystemProfile";
                }
            }
            if (result == 0) {
                queueProfileRefresh(VehicleProfileManagerImpl.this, fallback, null);
            }
        }

        public final void reconcileSystemProfile(RouteCriterion configuredRoute, VehicleProfile mostUsedProfile, VehicleProfile activeProfile, VehicleType neededType) {
            VehicleType currentType = mostUsedProfile.vehicleType;
            boolean isSameType = (currentType == neededType);
            boolean isCrossType;
            if (neededType == VehicleType.PEDESTRIAN) {
                isCrossType = (currentType == VehicleType.BICYCLE);
            } else {
                isCrossType = (currentType == VehicleType.PEDESTRIAN);
            }
            EnumSet<VehicleType> strict = VehicleProfileManagerImpl.this.allowedVehicleTypes.getActiveProfiles();
            boolean isAllowed = strict.contains(neededType);

            if (!isAllowed) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "profile settings are set to: " + configuredRoute + " but route type is disallowed by settings";
                }
                String knobName = SettingsConstants.VehicleRouteType.forVehicleType(neededType).key;
                VehicleProfileManagerImpl.this.settings.putString(knobName, RouteCriterion.FASTEST.getSettingsValue());
                if (isSameType) {
                    relabelProfile(mostUsedProfile, "");
                    VehicleProfile newProfile = VehicleProfile.defaults();
                    newProfile.profileName = "__SystemProfile";
                    VehicleProfileManagerImpl.this.managedProfiles.remove(newProfile);
                    VehicleProfileManagerImpl.this.registerProfile(newProfile);
                }
            } else if (!isSameType) {
                if (DebugFlags.DEBUG_VERBOSE) {
                    String s = "the standard profile is the wrong type: settings=" + configuredRoute + " standardType=" + currentType;
                }
                if (isCrossType || ((mostUsedProfile.vehicleType == VehicleType.CAR) && (mostUsedProfile.maxSpeedMh == 0))) {
                    relabelProfile(mostUsedProfile, "");
                } else {
                    ((VehicleProfileStore) profileStore).removeVehicleProfile2(mostUsedProfile);
                    managedProfiles.remove(mostUsedProfile);
                }

                if (activeProfile.vehicleType != neededType) {
                    for (VehicleProfile next : new ArrayList<VehicleProfile>(managedProfiles.values())) {
                        if (next.vehicleType == neededType) {
                            relabelProfile(next, "__SystemProfile");
                            if (DebugFlags.DEBUG_VERBOSE) {
                                String s = "using this profile as system profile=" + next;
                            }
                            break;
                        }
                    }
                } else {
                    relabelProfile(activeProfile, "__SystemProfile");
                    if (DebugFlags.DEBUG_VERBOSE) {
                        String s = "using active profile as system profile=" + activeProfile;
                    }
                }
            }
        }

        @Override
        public void onIndexChanged(VehicleProfile startProfile, int status) {
            VehicleType pedestrian = VehicleType.PEDESTRIAN;
            VehicleType bicycle = VehicleType.BICYCLE;
            if (DebugFlags.DEBUG_PLANNING) {
                long id = startProfile.profileId;
            }
            if (status != 0) {
                activateSystemProfile(VehicleProfileManagerImpl.this.getProfileByName("__SystemProfile"));
                return;
            }
            if (startProfile == null) {
                activateSystemProfile(VehicleProfileManagerImpl.this.getProfileByName("__SystemProfile"));
                return;
            }
            VehicleProfileManagerImpl.notifyProfileActivated(VehicleProfileManagerImpl.this, startProfile);
            refreshUsability(startProfile);
            boolean startUsable = startProfile.usable;
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                VehicleProfile systemProfile = getProfileByName("__SystemProfile");
                boolean newInstall = ((VehicleProfileStore) profileStore).getProfiles().isEmpty();
                List<RouteCriterion> preferred = VehicleProfileManagerImpl.this.routeTypeSettings.readPreferredRoutes();
                RouteCriterion routeType;
                if (preferred != null && preferred.size() == 1) {
                    routeType = preferred.get(0);
                } else {
                    routeType = RouteCriterion.FASTEST;
                }
                if (!newInstall && systemProfile != null || !startUsable) {
                    // a system profile is known: bring it in line with the configured route type
                    if (systemProfile != null) {
                        boolean isBicycle = (systemProfile.vehicleType == bicycle);
                        boolean isPedestrian = (systemProfile.vehicleType == pedestrian);
                        int ordinal = routeType.ordinal();
                        if (ordinal == 3) {
                            reconcileSystemProfile(routeType, systemProfile, startProfile, pedestrian);
                            VehicleProfile result = getProfileByName("__SystemProfile");
                            if (result != null) {
                                startProfile = result;
                            }
                        } else if (ordinal == 4) {
                            reconcileSystemProfile(routeType, systemProfile, startProfile, bicycle);
                            VehicleProfile result = getProfileByName("__SystemProfile");
                            if (result != null) {
                                startProfile = result;
                            }
                        } else if (isBicycle || isPedestrian) {
                            if (DebugFlags.DEBUG_VERBOSE) {
                                String s = "need to reset system profile, routeType=" + routeType + " profile="
                                    + startProfile;
                            }
                            VehicleProfileManagerImpl.this.relabelProfile(systemProfile, "");
                            VehicleType startType;
                            if (startUsable && (startType = startProfile.vehicleType) != pedestrian && startType != bicycle) {
                                if (DebugFlags.DEBUG_VERBOSE) {
                                    String s = "using active profile as system profile: " + startProfile;
                                }
                                startProfile.profileName = "__SystemProfile";
                            } else {
                                VehicleProfile standard = VehicleProfileManagerImpl.this.getProfileById(1L);
                                standard.profileName = "__SystemProfile";
                                VehicleProfileManagerImpl.this.managedProfiles.remove(standard);
                                VehicleProfileManagerImpl.this.registerProfile(standard);
                                if (DebugFlags.DEBUG_VERBOSE) {
                                    String s = "active profile isn't appropriate: default to standard profile: "
                                        + standard;
                                }
                            }
                        }
                    }
                } else {
                    // new install or no system profile yet: the activated profile becomes the system profile
                    boolean isBicycle = (startProfile.vehicleType == bicycle);
                    boolean isPedestrian = (startProfile.vehicleType == pedestrian);
                    int ordinal = routeType.ordinal();
                    if (ordinal == 3) {
                        if (isPedestrian) {
                            startProfile.profileName = "__SystemProfile";
                        }
                    } else if (ordinal == 4) {
                        if (isBicycle) {
                            startProfile.profileName = "__SystemProfile";
                        }
                    } else if (!isBicycle && !isPedestrian) {
                        startProfile.profileName = "__SystemProfile";
                    } else {
                        startProfile = VehicleProfile.defaults();
                        startProfile.profileName = "__SystemProfile";
                    }
                    startProfile.active = true;
                    startProfile = registerProfile(startProfile);
                    VehicleProfileManagerImpl.this.setActiveProfile(startProfile);
                }
            }

            if (!startUsable) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String s = "profile is not usable: " + startProfile;
                }
                activateSystemProfile(startProfile);
                return;
            }
            VehicleProfile inManager;
            synchronized (VehicleProfileManagerImpl.this.lock3) {
                inManager = VehicleProfileManagerImpl.this.managedProfiles.get(startProfile);
            }
            VehicleProfile.Builder builder = new VehicleProfile.Builder();
            builder.copyFrom(startProfile);
            builder.active = true;
            if (inManager != null) {
                builder.profileName = inManager.profileName;
                builder.registration = inManager.registration;
                builder.setAdapters(inManager.adapters);
                builder.preferredEngineType = inManager.preferredEngineType;
                builder.setEngineComposition(inManager.engineComposition);
            }
            VehicleProfile accepted;
            if (inManager == null) {
                accepted = VehicleProfileManagerImpl.this.registerProfile(builder.build());
            } else {
                accepted = builder.build();
                VehicleProfileManagerImpl.this.replaceProfile(inManager, accepted);
            }
            VehicleProfileManagerImpl.this.setActiveProfile(accepted);
            VehicleProfileManagerImpl.this.onActivate();
            VehicleProfileManagerImpl.this.routingService.addCompleteListener(this);
        }

        public final void activateSystemProfile(VehicleProfile existingProfile) {
            VehicleProfile systemProfile = VehicleProfileManagerImpl.this.getProfileById(1L);
            if (existingProfile != null) {
                VehicleProfileManagerImpl.this.relabelProfile(existingProfile, "");
                VehicleProfileManagerImpl.this.relabelProfile(systemProfile, "__SystemProfile");
            }
            if (DebugFlags.DEBUG_PLANNING) {
                long id = systemProfile.profileId;
            }
            VehicleProfileManagerImpl.this.routingService.attachIndexListener(systemProfile, this);
        }
    }
}
