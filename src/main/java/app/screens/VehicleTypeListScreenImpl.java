/*
 * Lists the vehicle types that the profile task enables as single-choice radio items, ordered by
 * top speed, with the current profile's type preselected. createView builds the list view, adapter
 * and click callback. prepareTaskContext must run after it, because it fills that adapter once the
 * VehicleProfileTask is obtained. Picking a type other than the current one forwards to the truck
 * disclaimer screen with that type and, when arguments exist, the replan flag and the location.
 * When the screen is obscured, releaseTasks handles the location argument only if backPressed,
 * loadFailed and disclaimerShown are all unset.
 */
package app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.appkit.TruckDisclaimerScreen;
import com.obsatro.navui.appkit.VehicleTypeListScreen;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.taskkit.route.VehicleProfileTask.VehicleProfile.VehicleType;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.GeoCoderException;
import app.core.TaskContext;
import app.navigation.guidance.VehicleProfileHelper;
import app.vehicle.profile.VehicleProfile;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.navigation.instruction.drawable.AttrDrawableDescriptor;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.io.Serializable;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.TreeSet;

public class VehicleTypeListScreenImpl extends BaseScreen implements VehicleTypeListScreen, MivaRaScreenToPop {

    /**
     * Set when the profile task cannot be obtained; releaseTasks then skips location handling.
     */
    public boolean loadFailed;
    public Context context;
    public NavListView listView;
    public ListItemAdapter<ListItemHolder> listAdapter;
    /**
     * Set by isActive and read by releaseTasks to skip location handling.
     */
    public boolean backPressed;
    public boolean disclaimerShown;

    public VehicleTypeListScreenImpl(final AppContext appContext) {
        super(appContext);
    }

    /**
     * Always returns false, after recording backPressed for releaseTasks.
     */
    @Override
    public boolean isActive() {
        backPressed = true;
        return false;
    }

    /**
     * List callback registered in createView: item clicks pick a vehicle type, and scroll-state
     * changes go to ListViewBinder.
     */
    public final ScrollListener itemClickListener = new ScrollListener() {

        @Override
        public void onItemClicked(final View view, final Object source, final int position) {
            boolean debug = DebugFlags.debug;
            // A negative position is ignored.
            if (position >= 0) {

                final ListItemHolder item = listAdapter.getItem(position);
                // The tag holds the item's VehicleType, stored by prepareTaskContext.
                final VehicleType vehicleType = (VehicleType) item.getTag();

                final VehicleProfileTask.VehicleProfile vehicleProfile = vehicleProfileTask.getCurrentProfile();

                if (DebugFlags.verbose) {
                    String message = "vehicleType[" + vehicleType + "] activeVehicleProfileType["
                            + ((VehicleProfile) vehicleProfile).vehicleType + "]";
                }

                // The current profile must be a VehicleProfile, or the cast throws
                // ClassCastException. Picking the current type again does nothing; only a
                // different type leads to the disclaimer.
                if (vehicleType != ((VehicleProfile) vehicleProfile).vehicleType) {
                    Intent truckDisclaimerIntent = new Intent(TruckDisclaimerScreen.class.getSimpleName());
                    truckDisclaimerIntent.putExtra("navui-truckdisclaimerscreen-vehicle-type", (Serializable) vehicleType);
                    Bundle args = getArguments();

                    // Extras are copied only from a non-empty bundle, and the replan flag defaults
                    // to true when its key is absent.
                    if (args != null && args.size() > 0) {
                        truckDisclaimerIntent.putExtra("navui-truckdisclaimerscreen-replan-active-route", args
                                .getBoolean("navui-vehicleprofilescreen-replanactiveroute", true));
                        if (args.containsKey("navui-appscreen-location")) {
                            truckDisclaimerIntent.putExtra("navui-appscreen-location", args.getString("navui-appscreen-location"));
                        }
                    }
                    // Set before forwarding so that on return to this screen releaseTasks skips
                    // the location handling.
                    disclaimerShown = true;
                    forward(truckDisclaimerIntent);
                }
            }
        }

        @Override
        public void onScrollStateChanged(final AbsListView view, final ScrollListener.ListScrollState state) {
            ListViewBinder.bind(this, view, state);
        }
    };

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        super.createView(inflater, container, savedInstanceState);

        // The container supplies the context for the list and its adapter, so it must not be null.
        this.context = container.getContext();

        this.listView = host.getTrafficPort().createWidget(NavListView.class, context, null);

        /* only one radio button can be active */
        listView.setSelectionMode(NavList.SelectionMode.SINGLE);

        // The adapter starts empty here and is filled by prepareTaskContext, which also selects
        // rows on listView, so createView has to run first.
        listAdapter = new ListItemAdapter<ListItemHolder>(context);
        final Model<NavListView.ListAttribute> model = listView.getModel();
        model.putStringResource(NavListView.ListAttribute.TITLE, R.string.navui_vehicle_type_title);
        model.putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);
        // itemClickListener receives both item clicks and scroll-state changes from this list.
        model.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, itemClickListener);

        host.getSystemPort().getSettings("com.obsatro.navui.settings");

        return listView.getView();
    }

    @Override
    public void execute() {
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.VEHICLETYPELISTSCREEN_HIDDEN);
        }
    }

    @Override
    public void prepareTaskContext(final TaskContext taskContext) {
        // If the task cannot be obtained, the screen sets loadFailed, refreshes and returns
        // without touching the adapter.
        try {
            vehicleProfileTask = taskContext.getService(VehicleProfileTask.class);
        } catch (final GeoCoderException e) {
            boolean error = DebugFlags.error;
            loadFailed = true;
            refresh();
            return;
        }

        // Clearing first keeps a repeated call from adding the same items twice.
        listAdapter.clear();

        final EnumSet<VehicleType> enabledVehicleTypes = vehicleProfileTask.getVehicleTypes();

        // The TreeSet orders by ascending topSpeed, and two types with equal topSpeed compare as
        // 0, so only the first one added is kept. Types are added in the order CAR, VAN, TAXI,
        // BUS, TRUCK, BICYCLE, PEDESTRIAN, MOTORCYCLE; for example, if CAR and TAXI share a
        // topSpeed, TAXI is dropped.
        final TreeSet<VehicleType> set = new TreeSet<VehicleType>(new VehicleTypeComparator());
        // Only these eight types are checked, so any other enabled type never reaches the list.
        if (enabledVehicleTypes.contains(VehicleType.CAR)) {
            set.add(VehicleType.CAR);
        }
        if (enabledVehicleTypes.contains(VehicleType.VAN)) {
            set.add(VehicleType.VAN);
        }
        if (enabledVehicleTypes.contains(VehicleType.TAXI)) {
            set.add(VehicleType.TAXI);
        }
        if (enabledVehicleTypes.contains(VehicleType.BUS)) {
            set.add(VehicleType.BUS);
        }
        if (enabledVehicleTypes.contains(VehicleType.TRUCK)) {
            set.add(VehicleType.TRUCK);
        }
        if (enabledVehicleTypes.contains(VehicleType.BICYCLE)) {
            set.add(VehicleType.BICYCLE);
        }
        if (enabledVehicleTypes.contains(VehicleType.PEDESTRIAN)) {
            set.add(VehicleType.PEDESTRIAN);
        }
        if (enabledVehicleTypes.contains(VehicleType.MOTORCYCLE)) {
            set.add(VehicleType.MOTORCYCLE);
        }

        final VehicleType currentVehicleType = ((VehicleProfile) vehicleProfileTask.getCurrentProfile()).vehicleType;

        for (final VehicleType type : set) {
            // Items are added in the set's speed order, so adapter positions follow that order.
            NavListItemType item = new NavListItemType(host.getTrafficPort().getControlContext());
            item.getModel().putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.RADIO_BUTTON);
            item.getModel().putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT,
                    VehicleProfileHelper.vehicleTypeItem(type));
            // onItemClicked reads the type back from this tag.
            item.tag = type;

            AttrDrawableDescriptor iconDescriptor;
            int styleAttributeId = 0;
            // Each known type maps to its own icon style attribute, and any other value falls back
            // to the other-icon style.
            switch (type) {
                case CAR: {
                    styleAttributeId = R.attr.navui_vehicleTypeCarIconStyle;
                    break;
                }
                case BUS: {
                    styleAttributeId = R.attr.navui_vehicleTypeBusIconStyle;
                    break;
                }
                case TRUCK: {
                    styleAttributeId = R.attr.navui_vehicleTypeTruckIconStyle;
                    break;
                }
                case TAXI: {
                    styleAttributeId = R.attr.navui_vehicleTypeTaxiIconStyle;
                    break;
                }
                case VAN: {
                    styleAttributeId = R.attr.navui_vehicleTypeVanIconStyle;
                    break;
                }
                case BICYCLE: {
                    styleAttributeId = R.attr.navui_vehicleTypeBicycleIconStyle;
                    break;
                }
                case PEDESTRIAN: {
                    styleAttributeId = R.attr.navui_vehicleTypePedestrianIconStyle;
                    break;
                }
                case MOTORCYCLE: {
                    styleAttributeId = R.attr.navui_vehicleTypeMotorcycleIconStyle;
                    break;
                }
                default: {
                    if (DebugFlags.error) {
                        String message = "Unknown vehicleType [" + type + "]";
                    }
                    styleAttributeId = R.attr.navui_vehicleTypeOtherIconStyle;
                    break;
                }
            }

            iconDescriptor = new AttrDrawableDescriptor(styleAttributeId,
                    StyleableAttrs.iconStyleAttrs, 0);
            item.getModel().putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, iconDescriptor);
            listAdapter.add(item);

            // The item just added is the last one, so its position is count - 1. For example, with
            // CAR and VAN added and VAN current, position 1 is selected, and single selection mode
            // keeps it the only checked radio.
            if (type == currentVehicleType) {
                final int itemPosition = listAdapter.getCount() - 1;
                listView.setItemSelected(itemPosition, true);
            }
        }
    }

    @Override
    public void releaseTasks() {
        // The location argument is handled only when the screen is obscured and none of the three
        // flags is set; the profile task is released in every case.
        if (isObscured) {
            if (!backPressed && !loadFailed && !disclaimerShown) {
                handleLocationArgument();
            }
        }
        releaseVehicleProfileTask();
    }

    /**
     * Both arguments are cast to VehicleType and compared by topSpeed difference. Top speeds of 30
     * and 120 give -90, which puts the slower type first.
     */
    public static class VehicleTypeComparator implements Comparator<Object>, Serializable {
        @Override
        public int compare(final Object o1, final Object o2) {
            final VehicleType vehicleType1 = (VehicleType) o1;
            final VehicleType vehicleType2 = (VehicleType) o2;
            return vehicleType1.topSpeed - vehicleType2.topSpeed;
        }
    }

    @Override
    public void getStorage() {
        super.getStorage();
        if (ActionStats.loggingEnabled) {
            ActionStats.recordEvent(AnalyticsEvent.VEHICLETYPELISTSCREEN_LOADED);
        }
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class parent) {
        // MivaRaChecker decides whether popping may stop at the given parent for this screen.
        return MivaRaChecker.isMivaRaScreen(this, parent);
    }
}
