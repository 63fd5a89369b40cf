/*
 * Screen that lists built-in vehicle profiles read from array resources and applies the chosen one
 * to the vehicle profile task. prepareTaskContext reads each default_profile_N array into a map
 * keyed by VehicleProfileParam name, stores the maps in profileParameters and adds one
 * radio-button row per profile in the same order. A click on row N takes profileParameters.get(N),
 * converts its strings into a VehicleProfile.Builder seeded from the current profile, and passes
 * it to updateProfile. releaseTasks calls handleLocationArgument when the screen is obscured and
 * selectionMade is still false, then releases the task.
 */
package app.screens;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.VehicleProfileImporterListScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.navview.ViewWrapper;
import app.core.TaskContext;
import app.vehicle.consumption.SpeedConsumptionPoint;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Provides static predefined selection of vehicle profiles
 * {@link com.obsatro.navui.appkit.VehicleProfileImporterListScreen}.
 */
public final class VehicleProfileImportScreen extends BaseScreen implements VehicleProfileImporterListScreen {
    /**
     * Order matters: each constant's ordinal is the index of its value in a profile's string
     * array, so a profile array needs at least eleven entries in this order, and reordering
     * constants changes which entry is read.
     */
    public enum VehicleProfileParam {
        NAME,
        WEIGHT,
        MAXIMUM_CHARGE,
        CURRENT_CHARGE,
        AUXILIARY_POWER,
        ACCELERATION_EFFICIENCY,
        DECELERATION_EFFICIENCY,
        UPHILL_EFFICIENCY,
        DOWNHILL_EFFICIENCY,
        CONSTANT_SPEED_CONSUMPTION,
        CHARGING_MODES
    }

    public NavListView listView;
    public ListItemAdapter<ListItemHolder> listAdapter;
    public Context containerContext;
    /**
     * Set by isActive; while false, releaseTasks calls handleLocationArgument when the screen is
     * obscured.
     */
    public boolean selectionMade;
    /**
     * Row N of listAdapter comes from entry N, since both are filled in the same order;
     * onItemClicked relies on this to find the clicked profile.
     */
    public List<Map<String, String>> profileParameters = new ArrayList();

    public VehicleProfileImportScreen(AppContext dependencies) {
        super(dependencies);
    }

    @Override
    public boolean isActive() {
        // Each call records a selection as made and reports the screen as not active.
        selectionMade = true;
        return false;
    }

    @Override
    public void prepareTaskContext(TaskContext taskKit) {
        // Kept for onItemClicked, which reads and updates profiles through it.
        vehicleProfileTask = taskKit.getService(VehicleProfileTask.class);

        final VehicleProfileParam nameParam = VehicleProfileParam.NAME;
        // Clearing first keeps rows from piling up if this runs more than once.
        listAdapter.clear();
        List<Map<String, String>> profiles = new ArrayList<>();
        // Indexes are probed from 0 and the loop stops at the first missing array, so
        // default_profile_0, 1 and 3 yield only two profiles.
        for (int i = 0; getDefaultProfileArrayId(i) != 0; i++) {
            int resourceId = getDefaultProfileArrayId(i);
            String[] profileParams = containerContext.getResources().getStringArray(resourceId);
            Map<String, String> paramMap = new HashMap<>();
            // Every value is kept as raw text; the NAME entry is a string resource name, not
            // display text.
            paramMap.put(nameParam.name(), profileParams[nameParam.ordinal()]);
            paramMap.put(VehicleProfileParam.WEIGHT.name(),
                profileParams[VehicleProfileParam.WEIGHT.ordinal()]);
            paramMap.put(VehicleProfileParam.MAXIMUM_CHARGE.name(),
                profileParams[VehicleProfileParam.MAXIMUM_CHARGE.ordinal()]);
            paramMap.put(VehicleProfileParam.CURRENT_CHARGE.name(),
                profileParams[VehicleProfileParam.CURRENT_CHARGE.ordinal()]);
            paramMap.put(VehicleProfileParam.AUXILIARY_POWER.name(),
                profileParams[VehicleProfileParam.AUXILIARY_POWER.ordinal()]);
            paramMap.put(VehicleProfileParam.ACCELERATION_EFFICIENCY.name(),
                profileParams[VehicleProfileParam.ACCELERATION_EFFICIENCY.ordinal()]);
            paramMap.put(VehicleProfileParam.DECELERATION_EFFICIENCY.name(),
                profileParams[VehicleProfileParam.DECELERATION_EFFICIENCY.ordinal()]);
            paramMap.put(VehicleProfileParam.UPHILL_EFFICIENCY.name(),
                profileParams[VehicleProfileParam.UPHILL_EFFICIENCY.ordinal()]);
            paramMap.put(VehicleProfileParam.DOWNHILL_EFFICIENCY.name(),
                profileParams[VehicleProfileParam.DOWNHILL_EFFICIENCY.ordinal()]);
            paramMap.put(VehicleProfileParam.CONSTANT_SPEED_CONSUMPTION.name(),
                profileParams[VehicleProfileParam.CONSTANT_SPEED_CONSUMPTION.ordinal()]);
            paramMap.put(VehicleProfileParam.CHARGING_MODES.name(),
                profileParams[VehicleProfileParam.CHARGING_MODES.ordinal()]);

            profiles.add(paramMap);
        }
        // Replaced as a whole so click indexes match the rows added below.
        profileParameters = profiles;

        for (Map<String, String> profRecord : profiles) {
            ModelHolder itemType = new NavListItemType(host.getTrafficPort().getControlContext());
            Model listItem = itemType.getModel();
            listItem.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            // The NAME text is looked up as a string resource name in the app package; the
            // resolved text becomes the row's tag, and its descriptor the primary text.
            int nameResourceId = containerContext.getResources().getIdentifier(
                profRecord.get(nameParam.name()), "string", containerContext.getPackageName());
            listItem.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT,
                new ResourceStringDescriptor(nameResourceId));
            itemType.tag = containerContext.getResources().getString(nameResourceId);
            listAdapter.add(itemType);

            // Leaves the first row unchecked so no radio button starts selected.
            listView.setItemSelected(0, false);
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);
        // The container context is needed for getDefaultProfileArrayId and the resource lookups,
        // so createView must run before prepareTaskContext.
        containerContext = container.getContext();

        ViewWrapper v = host.getViewKit().createWidget(NavListView.class, containerContext, null);
        listView = (NavListView) v;
        listView.setSelectionMode(NavList.SelectionMode.SINGLE);

        // Created empty and filled later by prepareTaskContext.
        listAdapter = new ListItemAdapter<>(containerContext);
        Model model = listView.getModel();
        model.putStringResource(NavListView.ListAttribute.TITLE,
            R.string.navui_vehicle_profile_import);
        model.putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);
        // Row clicks go to itemClickListener, which applies the profile.
        model.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK,
            itemClickListener);
        return listView.getView();
    }

    @Override
    public void releaseTasks() {
        // Falls back to handleLocationArgument only when the screen is obscured with no selection
        // recorded; the task is released in every case.
        if (isObscured && !selectionMade) {
            handleLocationArgument();
        }
        releaseVehicleProfileTask();
    }

    public final ScrollListener itemClickListener = new ScrollListener() {
        @Override
        public void onItemClicked(View view, Object itemSource, int index) {
            // Negative indexes, which name no row, are ignored; otherwise index picks the matching
            // entry of profileParameters.
            if (index >= 0) {
                VehicleProfileTask.VehicleTag vehicleTag =
                        vehicleProfileTask.getVehicleTag();

                VehicleProfileTask.VehicleProfile vehicleProfile =
                        vehicleProfileTask.getCurrentProfile();

                // The vehicle tag is used as a builder and first takes every value of the current
                // profile, so fields not set below keep their current values.
                VehicleProfile.Builder builder = ((VehicleProfile.Builder) vehicleTag);
                Objects.requireNonNull(builder);
                builder.copyFrom((VehicleProfile) vehicleProfile);

                String profileName = "__SystemProfile";
                // Every imported profile gets this same fixed name.
                builder.profileName = profileName;
                String weight = profileParameters.get(index).get(VehicleProfileParam.WEIGHT.name());
                if (weight != null) {
                    // Integer.parseInt throws NumberFormatException for text such as 1.5, and a
                    // missing key throws IllegalStateException, as with the other fields below.
                    builder.weightKg = Integer.parseInt(weight);
                } else {
                    throw (new IllegalStateException("Cannot get weight value for the profile"));
                }
                // Charge values are converted by a factor of 1000
                String charge = profileParameters.get(index).get(VehicleProfileParam.MAXIMUM_CHARGE.name());
                if (charge != null) {
                    // For example 75 becomes 75000.
                    builder.maxChargeWh = Integer.parseInt(charge) * 1000;
                } else {
                    throw (new IllegalStateException("Cannot get maximum charge value for the profile"));
                }
                charge = profileParameters.get(index).get(VehicleProfileParam.CURRENT_CHARGE.name());
                if (charge != null) {
                    builder.currentChargeWh = Integer.parseInt(charge) * 1000;
                } else {
                    throw (new IllegalStateException("Cannot get current charge value for the profile"));
                }
                charge = profileParameters.get(index).get(VehicleProfileParam.AUXILIARY_POWER.name());
                if (charge != null) {
                    // Parsed as float, so 1.5 becomes 1500; any fraction left after scaling is
                    // dropped by the int cast.
                    builder.auxiliaryPowerW = (int) (Float.parseFloat(charge) * 1000);
                } else {
                    throw (new IllegalStateException("Cannot get auxiliary charge value for the profile"));
                }
                charge = profileParameters.get(index).get(VehicleProfileParam.ACCELERATION_EFFICIENCY.name());
                if (charge != null) {
                    // Efficiencies are scaled by 1000000, so 0.5 becomes 500000; the scaling is
                    // done in float, so the value carries float precision before truncation.
                    builder.accelerationEfficiency = (int) (Float.parseFloat(charge) * 1000000);
                } else {
                    throw (new IllegalStateException("Cannot get acceleration efficiency value for the profile"));
                }
                charge = profileParameters.get(index).get(VehicleProfileParam.DECELERATION_EFFICIENCY.name());
                if (charge != null) {
                    builder.decelerationEfficiency = (int) (Float.parseFloat(charge) * 1000000);
                } else {
                    throw (new IllegalStateException("Cannot get deceleration efficiency value for the profile"));
                }
                charge = profileParameters.get(index).get(VehicleProfileParam.UPHILL_EFFICIENCY.name());
                if (charge != null) {
                    builder.uphillEfficiency = (int) (Float.parseFloat(charge) * 1000000);
                } else {
                    throw (new IllegalStateException("Cannot get uphill efficiency value for the profile"));
                }
                charge = profileParameters.get(index).get(VehicleProfileParam.DOWNHILL_EFFICIENCY.name());
                if (charge != null) {
                    builder.downhillEfficiency = (int) (Float.parseFloat(charge) * 1000000);
                } else {
                    throw (new IllegalStateException("Cannot get downhill efficiency value for the profile"));
                }

                // Points are separated by ':' and each point is "speed,consumption"
                charge = profileParameters.get(index).get(VehicleProfileParam.CONSTANT_SPEED_CONSUMPTION.name());
                if (charge != null) {
                    // Limit 0 keeps every piece; for 50,120:90,180 the points are (50, 120) and
                    // (90, 180), each value parsed as float and truncated to short. A trailing
                    // colon yields an empty piece that fails to parse, and a piece without a comma
                    // fails at point.get(1).
                    List<String> items = kotlin.text.StringsKt.split(charge, new String[]{":"}, false, 0);
                    // The list copied from the current profile is cleared so only this profile's
                    // points remain.
                    builder.constantSpeedConsumptions.clear();
                    for (final String coord : items) {
                        List<String> point = kotlin.text.StringsKt.split(coord, new String[]{","}, false, 0);
                        SpeedConsumptionPoint consumptionPoint = new SpeedConsumptionPoint(
                                (short) Float.parseFloat(point.get(0)), (short) Float.parseFloat(point.get(1)));
                        // A point already in the list, as judged by contains, is skipped, so
                        // repeated pairs appear once.
                        if (!builder.constantSpeedConsumptions.contains(consumptionPoint)) {
                            builder.constantSpeedConsumptions.add(consumptionPoint);
                        }
                    }
                } else {
                    throw (new IllegalStateException("Cannot get constant speed and consumption values for the profile"));
                }

                String modes = profileParameters.get(index).get(VehicleProfileParam.CHARGING_MODES.name());
                // Unlike the points above, modes are cleared before the null check, so a missing
                // value leaves the builder with no modes when the exception is thrown.
                builder.chargingModes.clear();
                if (modes != null) {
                    // Each line of the text becomes one mode as is, empty lines included.
                    List<String> items = kotlin.text.StringsKt.split(modes, new char[] {'\n'}, false, 0);
                    for (final String chargingItem : items) {
                        builder.chargingModes.add(chargingItem);
                    }
                } else {
                    throw (new IllegalStateException("Cannot get charging modes value for the profile"));
                }
                VehicleProfileErrorLogger errorLogger =
                    VehicleProfileErrorLogger.INSTANCE;
                // The builder is applied to the task's profile with a true flag and the shared
                // error logger.
                vehicleProfileTask.updateProfile(vehicleProfileTask.getProfile(),
                    vehicleTag, true, errorLogger);
            }
        }

        @Override
        public void onScrollStateChanged(AbsListView absListView, ScrollListener.ListScrollState state) {
            ListViewBinder.bind(this, absListView, state);
        }
    };

    // Profiles are array resources named default_profile_0, default_profile_1, ...
    public final int getDefaultProfileArrayId(final int i) {
        Resources resources = containerContext.getResources();
        String id = "default_profile_" + i; //NON-NLS
        // getIdentifier returns 0 when no such array exists, which ends the loop in
        // prepareTaskContext.
        return resources.getIdentifier(id, "array", containerContext.getPackageName());
    }

}
