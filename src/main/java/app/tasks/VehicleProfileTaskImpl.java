package app.tasks;

import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.EngineKind;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.FuelType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.HazmatClass;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.PowerType;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.TunnelCategory;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;

import app.core.ConnectorType;
import app.core.ListenerSet;
import app.core.value.VehicleRoutingOptions;
import app.settings.PreferenceStore;
import app.route.manager.RouteSettingsView;
import app.route.manager.VehicleProfileController;
import app.vehicle.profile.VehicleProfileDefaults;
import app.map.events.MapManagerCoordinator;
import app.util.DebugFlags;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

public class VehicleProfileTaskImpl
    extends BaseTask
    implements VehicleProfileTask,
        VehicleProfileTask.SeatCountListener,
        VehicleProfileTask.EngineListener,
        VehicleProfileTask.VehicleCategoryListener,
        VehicleProfileTask.VehicleTypeListener,
        VehicleProfileTask.FuelTypeListener,
        VehicleProfileTask.VehicleListListener
{
    public static final EnumSet<HazmatClass> explosiveClasses = EnumSet.range(HazmatClass.US_CLASS_1_EXPLOSIVES, HazmatClass.US_CLASS_6_POISON);
    public static final EnumSet<HazmatClass> hazardClasses = EnumSet.range(HazmatClass.US_CLASS_1_EXPLOSIVES, HazmatClass.US_CLASS_8_CORROSIVE);
    public final VehicleProfileController profileBackend;
    public final PreferenceStore settingsStore;
    public final RouteSettingsView profileStateSource;
    public final VehicleProfileDefaults profileStore = new VehicleProfileDefaults();
    public final ListenerSet<SeatCountListener> intListeners = new ListenerSet<>();
    public final ListenerSet<EngineListener> changeListeners = new ListenerSet<>();
    public final ListenerSet<VehicleTypeListener> valueListeners = new ListenerSet<>();
    public final ListenerSet<VehicleCategoryListener> selectionListeners = new ListenerSet<>();
    public final ListenerSet<FuelTypeListener> entryListeners = new ListenerSet<>();
    public final ListenerSet<VehicleListListener> listListeners = new ListenerSet<>();

    public VehicleProfileTaskImpl(TaskContext context) {
        super(context);
        MapManagerCoordinator registry = (MapManagerCoordinator)context.taskRegistry;
        this.profileBackend = registry.<VehicleProfileController>getManager(VehicleProfileController.class);
        this.profileStateSource = registry.<RouteSettingsView>getManager(RouteSettingsView.class);
        this.settingsStore = context.system.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void addCategoryListener(VehicleProfileTask.VehicleCategoryListener listener) {
        this.selectionListeners.addListener(listener);
    }

    @Override
    public final void addVehicleListListener(VehicleProfileTask.VehicleListListener listener) {
        this.listListeners.addListener(listener);
    }

    @Override
    public VehicleProfileTask.VehicleProfile getProfileFor(VehicleType vehicleType) {
        VehicleProfileDefaults defaults = this.profileStore;
        defaults.loadUserDefaults(this.settingsStore);
        String serialized = defaults.userDefaults.get(vehicleType);
        app.vehicle.profile.VehicleProfile profile;
        if (serialized != null && !serialized.isEmpty()) {
            app.vehicle.profile.VehicleProfile.Builder builder = new app.vehicle.profile.VehicleProfile.Builder();
            builder.parseCsv(serialized);
            profile = builder.build();
        } else {
            profile = null;
        }

        return profile;
    }

    @Override
    public VehicleProfileTask.VehicleProfile getProfile() {
        return this.profileBackend.getProfile();
    }

    @Override
    public void addVehicleTypeListener(VehicleProfileTask.VehicleTypeListener listener) {
        this.valueListeners.addListener(listener);
    }

    @Override
    public void addEngineListener(VehicleProfileTask.EngineListener listener) {
        this.changeListeners.addListener(listener);
    }

    @Override
    public void addFuelTypeListener(VehicleProfileTask.FuelTypeListener listener) {
        this.entryListeners.addListener(listener);
    }

    @Override
    public void applyProfile(VehicleProfileTask.VehicleProfile profile, VehicleRoutingOptions options, VehicleProfileTask.VehicleWeightListener listener) {
        this.profileBackend.applyRoutingOptions((app.vehicle.profile.VehicleProfile)profile, options, new ProfileSettingForwarder(listener));
    }

    @Override
    public void execute() {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        super.execute();
        this.profileBackend.removeVehicleTypeListener(this);
        clearTokens(this.valueListeners);
        this.valueListeners.listeners.clear();
        this.profileBackend.removeSeatCountListener(this);
        clearTokens(this.intListeners);
        this.intListeners.listeners.clear();
        this.profileBackend.removeCategoryListener(this);
        clearTokens(this.selectionListeners);
        this.selectionListeners.listeners.clear();
        this.profileBackend.removeEngineListener(this);
        clearTokens(this.changeListeners);
        this.changeListeners.listeners.clear();
        this.profileBackend.removeFuelTypeListener(this);
        clearTokens(this.entryListeners);
        this.entryListeners.listeners.clear();
        this.profileBackend.removeVehicleListListener(this);
        clearTokens(this.listListeners);
        this.listListeners.listeners.clear();
    }

    @Override
    public VehicleProfileTask.VehicleProfile getCurrentProfile() {
        return this.profileBackend.getCurrentProfile();
    }

    @Override
    public EnumSet<VehicleType> getVehicleTypes() {
        return this.profileStateSource.getActiveProfiles();
    }

    @Override
    public VehicleProfileTask.VehicleTag getVehicleTag() {
        return new app.vehicle.profile.VehicleProfile.Builder();
    }

    @Override
    public void removeCategoryListener(VehicleProfileTask.VehicleCategoryListener listener) {
        this.selectionListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void removeEngineListener(VehicleProfileTask.EngineListener listener) {
        this.changeListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void removeFuelTypeListener(VehicleProfileTask.FuelTypeListener listener) {
        this.entryListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public final void removeVehicleListListener(VehicleProfileTask.VehicleListListener listener) {
        this.listListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void removeVehicleTypeListener(VehicleProfileTask.VehicleTypeListener listener) {
        this.valueListeners.removeListener(listener);
        clearToken(listener);
    }

    @Override
    public void onCategory(PowerType powerType) {
        for (VehicleProfileTask.VehicleCategoryListener listener : this.selectionListeners) {
            VehicleProfileTaskImpl.SelectionEvent event = new VehicleProfileTaskImpl.SelectionEvent(listener, powerType, this.selectionListeners);
            this.notifyListener(event);
        }
    }

    @Override
    public void onEngine(EngineKind engine) {
        for (VehicleProfileTask.EngineListener listener : this.changeListeners) {
            VehicleProfileTaskImpl.ChangeEvent event = new VehicleProfileTaskImpl.ChangeEvent(listener, engine, this.changeListeners);
            this.notifyListener(event);
        }
    }

    @Override
    public void onFuelTypes(List<FuelType> fuelTypes) {
        for (VehicleProfileTask.FuelTypeListener listener : this.entryListeners) {
            VehicleProfileTaskImpl.ListRefreshEvent event = new VehicleProfileTaskImpl.ListRefreshEvent(listener, fuelTypes, this.entryListeners);
            this.notifyListener(event);
        }
    }

    @Override
    public void onSeatCount(int seatCount) {
        for (VehicleProfileTask.SeatCountListener listener : this.intListeners) {
            VehicleProfileTaskImpl.IntEvent event = new VehicleProfileTaskImpl.IntEvent(listener, seatCount, this.intListeners);
            this.notifyListener(event);
        }
    }

    @Override
    public void onVehicleType(VehicleType vehicleType) {
        for (VehicleProfileTask.VehicleTypeListener listener : this.valueListeners) {
            VehicleProfileTaskImpl.ProfileEvent event = new VehicleProfileTaskImpl.ProfileEvent(listener, vehicleType, this.valueListeners);
            this.notifyListener(event);
        }
    }

    @Override
    public void onStart() {
        this.profileBackend.addSeatCountListener(this);
        this.profileBackend.addEngineListener(this);
        this.profileBackend.addVehicleTypeListener(this);
        this.profileBackend.addCategoryListener(this);
        this.profileBackend.addFuelTypeListener(this);
        this.profileBackend.addVehicleListListener(this);
    }

    @Override
    public void onVehicles(List<ConnectorType> connectors) {
        for (VehicleProfileTask.VehicleListListener listener : this.listListeners) {
            VehicleProfileTaskImpl.ListUpdateEvent event = new VehicleProfileTaskImpl.ListUpdateEvent(listener, connectors, this.listListeners);
            this.notifyListener(event);
        }
    }

    @Override
    public boolean isCompatible(EnumSet<HazmatClass> hazmatClasses, TunnelCategory category) {
        // Collect the tunnel categories allowed for the given hazmat load.
        ArrayList allowed = new ArrayList<>();
        allowed.add(TunnelCategory.NONE);
        if (!Collections.disjoint(hazmatClasses, explosiveClasses)) {
            allowed.add(TunnelCategory.B);
        }

        if (!Collections.disjoint(hazmatClasses, hazardClasses)) {
            allowed.add(TunnelCategory.C);
        }

        if (!hazmatClasses.isEmpty()) {
            allowed.add(TunnelCategory.D);
            allowed.add(TunnelCategory.E);
        }

        return allowed.contains(category);
    }

    @Override
    public List<ConnectorType> getVehicles() {
        List<ConnectorType> vehicles;
        if (this.profileStateSource.isProfileUsable()) {
            vehicles = ((app.vehicle.profile.VehicleProfile)this.getProfile()).getCompatibleSockets();
        } else {
            vehicles = Collections.emptyList();
        }

        return vehicles;
    }

    @Override
    public String getMscTagPrefix() {
        return "TaskKit.Task.VehicleProfileTask";
    }

    @Override
    public List<FuelType> getFuelTypes() {
        List<FuelType> fuelTypes;
        if (this.profileStateSource.isProfileUsable()) {
            fuelTypes = ((app.vehicle.profile.VehicleProfile)this.getProfile()).fuelTypes;
        } else {
            fuelTypes = Collections.emptyList();
        }

        return fuelTypes;
    }

    @Override
    public void setVehicleTag(VehicleProfileTask.VehicleTag tag) {
        VehicleProfileDefaults defaults = this.profileStore;
        PreferenceStore store = this.settingsStore;
        defaults.loadUserDefaults(store);
        app.vehicle.profile.VehicleProfile profile = ((app.vehicle.profile.VehicleProfile.Builder)tag).build();
        defaults.userDefaults.put(profile.vehicleType, profile.serialize());
        // Stored defaults are joined with a BEL separator.
        StringBuilder builder = new StringBuilder();
        for (String serialized : defaults.userDefaults.values()) {
            if (builder.length() > 0) {
                builder.append("\u0007");
            }

            builder.append(serialized);
        }

        store.putString("com.obsatro.navui.setting.vehicle.profile.userDefaultValues", builder.toString());
    }

    @Override
    public void updateProfile(VehicleProfileTask.VehicleProfile profile, VehicleProfileTask.VehicleTag tag, boolean setActive, VehicleProfileTask.VehicleCapacityListener listener) {
        app.vehicle.profile.VehicleProfile updated = ((app.vehicle.profile.VehicleProfile.Builder)tag).build();
        if (this.mscEnabled && DebugFlags.DEBUG_PROFILE) {
            this.getMscTagName();
            String message = "updateVehicleProfileAndSetActive(" + profile + "," + updated + ")";
        }

        ProfileChangeForwarder forwarder = new ProfileChangeForwarder(listener);
        this.profileBackend.updateProfile((app.vehicle.profile.VehicleProfile)profile, updated, setActive, forwarder);
    }

    public static class SelectionEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.VehicleCategoryListener> {
        public final PowerType filter;

        public SelectionEvent(VehicleProfileTask.VehicleCategoryListener listener, PowerType powerType, ListenerSet<VehicleProfileTask.VehicleCategoryListener> listeners) {
            super(listeners, listener);
            this.filter = powerType;
        }

        @Override
        public void execute() {
            this.item.onCategory(this.filter);
        }
    }

    public static class ChangeEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.EngineListener> {
        public final EngineKind change;

        public ChangeEvent(VehicleProfileTask.EngineListener listener, EngineKind engine, ListenerSet<VehicleProfileTask.EngineListener> listeners) {
            super(listeners, listener);
            this.change = engine;
        }

        @Override
        public void execute() {
            this.item.onEngine(this.change);
        }
    }

    public static class ListRefreshEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.FuelTypeListener> {
        public final List<FuelType> items;

        public ListRefreshEvent(VehicleProfileTask.FuelTypeListener listener, List<FuelType> fuelTypes, ListenerSet<VehicleProfileTask.FuelTypeListener> listeners) {
            super(listeners, listener);
            this.items = fuelTypes;
        }

        @Override
        public void execute() {
            this.item.onFuelTypes(this.items);
        }
    }

    public static class ListUpdateEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.VehicleListListener> {
        public final List<ConnectorType> items;

        public ListUpdateEvent(VehicleProfileTask.VehicleListListener listener, List<ConnectorType> connectors, ListenerSet<VehicleProfileTask.VehicleListListener> listeners) {
            super(listeners, listener);
            this.items = connectors;
        }

        @Override
        public void execute() {
            this.item.onVehicles(this.items);
        }
    }

    public static class ProfileEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.VehicleTypeListener> {
        public final VehicleType state;

        public ProfileEvent(VehicleProfileTask.VehicleTypeListener listener, VehicleType vehicleType, ListenerSet<VehicleProfileTask.VehicleTypeListener> listeners) {
            super(listeners, listener);
            this.state = vehicleType;
        }

        @Override
        public void execute() {
            this.item.onVehicleType(this.state);
        }
    }

    public static class IntEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.SeatCountListener> {
        public final int value;

        public IntEvent(VehicleProfileTask.SeatCountListener listener, int seatCount, ListenerSet<VehicleProfileTask.SeatCountListener> listeners) {
            super(listeners, listener);
            this.value = seatCount;
        }

        @Override
        public void execute() {
            this.item.onSeatCount(this.value);
        }
    }

    public final class ProfileChangeEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.VehicleCapacityListener> {
        public final Callback2 cache;
        public final int index;
        public final VehicleProfileTask.VehicleProfile target;

        public ProfileChangeEvent(VehicleCapacityListener listener, Callback2 callback, int result, VehicleProfileTask.VehicleProfile profile, ListenerSet<VehicleProfileTask.VehicleCapacityListener> vehicleCapacityListenerListenerSet) {
            super(vehicleCapacityListenerListenerSet, listener);
            this.cache = callback;
            this.index = result;
            this.target = profile;
        }

        @Override
        public void execute() {
            VehicleProfileTaskImpl.this.removeCallback(this.cache);
            this.item.onCapacity(this.target, this.index);
        }
    }

    public final class ProfileChangeForwarder
        extends ListenerHolder<VehicleProfileTask.VehicleCapacityListener>
        implements VehicleProfileTask.VehicleCapacityListener
    {
        public ProfileChangeForwarder(VehicleProfileTask.VehicleCapacityListener listener) {
            super(listener);
        }

        @Override
        public void onCapacity(VehicleProfileTask.VehicleProfile profile, int result) {
            if (!this.listeners.isEmpty()) {
                for (VehicleProfileTask.VehicleCapacityListener listener : this.listeners) {
                    VehicleProfileTaskImpl.ProfileChangeEvent event = VehicleProfileTaskImpl.this.new ProfileChangeEvent(listener, this, result, profile, this.listeners);
                    VehicleProfileTaskImpl.this.notifyListener(event);
                }
            }

        }
    }

    public final class ProfileSettingEvent extends ListenerSet.ListenerEvent<VehicleProfileTask.VehicleWeightListener> {
        public final Callback2 cache;
        public final int index;
        public final VehicleProfileTask.VehicleProfile target;

        public ProfileSettingEvent(VehicleWeightListener listener, Callback2 callback, int result, VehicleProfileTask.VehicleProfile profile, ListenerSet<VehicleProfileTask.VehicleWeightListener> vehicleWeightListenerListenerSet) {
            super(vehicleWeightListenerListenerSet, listener);
            this.cache = callback;
            this.index = result;
            this.target = profile;
        }

        @Override
        public void execute() {
            VehicleProfileTaskImpl.this.removeCallback(this.cache);
            this.item.onWeight(this.target, this.index);
        }
    }

    public final class ProfileSettingForwarder
        extends ListenerHolder<VehicleProfileTask.VehicleWeightListener>
        implements VehicleProfileTask.VehicleWeightListener
    {
        public ProfileSettingForwarder(VehicleProfileTask.VehicleWeightListener listener) {
            super(listener);
        }

        @Override
        public void onWeight(VehicleProfileTask.VehicleProfile profile, int result) {
            if (!this.listeners.isEmpty()) {
                for (VehicleProfileTask.VehicleWeightListener listener : this.listeners) {
                    VehicleProfileTaskImpl.ProfileSettingEvent event = VehicleProfileTaskImpl.this.new ProfileSettingEvent(listener, this, result, profile, this.listeners);
                    VehicleProfileTaskImpl.this.notifyListener(event);
                }
            }

        }
    }
}
