/*
 * Serves as the base for list screens that edit one part of the current vehicle profile as a list
 * of items. When services are attached, the subclass converts the profile into items, the list is
 * padded to targetSize with new items, and the adapter is told to redraw. When tasks are released,
 * a tag copied from the current profile is named "__SystemProfile", filled from the current items
 * and sent as a profile update. The task is released only in the update callback, or at once when
 * there are no items.
 */
package app.screens;

import android.content.Context;

import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.navview.ViewWrapper;
import app.core.TaskContext;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public abstract class VehicleProfileListScreen<T extends ListItemHolder, E> extends ScreenBase
        implements MivaRaScreenToPop {

    public VehicleProfileTask vehicleProfileTask;
    /**
     * Created in populateView and cleared in execute; prepareTaskContext uses it without a null
     * check.
     */
    public ListItemAdapter<T> listAdapter;

    public VehicleProfileListScreen(AppContext context) {
        super(context, NavListView.class, NavListView.ListAttribute.class);
    }

    /**
     * Subclass hooks: convertProfile reads items out of a profile, applyProfile writes items into
     * a tag, and setItems and currentItems store and return the edited list.
     */
    public abstract List<E> convertProfile(VehicleProfileTask.VehicleProfile profile);
    public abstract void setItems(List<E> list);
    public abstract int targetSize();
    public abstract List<E> currentItems();
    public abstract E createItem();
    public abstract void applyProfile(VehicleProfileTask.VehicleTag tag, List<E> list);

    @Override
    public void populateView(Context context, ViewWrapper view) {
        NavListView listView = (NavListView) view;
        listAdapter = new ListItemAdapter<>(context);
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, listAdapter);
    }

    @Override
    public void execute() {
        model3.putObject(NavListView.ListAttribute.LIST_ADAPTER, null);
        listAdapter = null;
        super.execute();
    }

    @Override
    public void prepareTaskContext(TaskContext j) {
        vehicleProfileTask = j.getService(VehicleProfileTask.class);
        List<E> items = convertProfile(vehicleProfileTask.getProfile());
        // Pads to targetSize. For example, a target of 5 with 3 converted items adds 2
        // createItem() results. A longer list is kept as it is because a negative delta adds
        // nothing.
        ArrayList<E> elements = new ArrayList<>(targetSize());
        elements.addAll(items);
        int delta = targetSize() - elements.size();
        if (delta > 0) {
            for (int i = 0; i < delta; i++) {
                elements.add(createItem());
            }
        }
        setItems(elements);
        // The adapter comes from populateView, so the view must be bound before services are
        // attached.
        listAdapter.notifyDataSetChanged();
        listAdapter.setNotifyOnChange(true);
    }

    @Override
    public void releaseTasks() {
        if (vehicleProfileTask == null) {
            return;
        }
        // The tag must be a VehicleProfile.Builder and the current profile a VehicleProfile, or
        // the casts throw. The builder starts as a copy of the current profile.
        VehicleProfileTask.VehicleProfile originProfile = vehicleProfileTask.getCurrentProfile();
        VehicleProfileTask.VehicleTag tag = vehicleProfileTask.getVehicleTag();
        VehicleProfile.Builder builder = (VehicleProfile.Builder) tag;
        Objects.requireNonNull(builder);
        builder.copyFrom((VehicleProfile) originProfile);
        builder.profileName = "__SystemProfile";

        // With no items, the task is released without applying items or updating the profile.
        if (currentItems().isEmpty()) {
            if (vehicleProfileTask != null) {
                vehicleProfileTask.release();
                vehicleProfileTask = null;
            }
            return;
        }


        applyProfile(tag, currentItems());

        vehicleProfileTask.setVehicleTag(tag);

        // Release waits for the capacity callback so the task outlives the update; the error code
        // is not inspected.
        vehicleProfileTask.updateProfile(vehicleProfileTask.getProfile(),
                                         tag, true,
                                         new VehicleProfileTask.VehicleCapacityListener() {
                @Override
                public void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int err) {
                        if (vehicleProfileTask != null) {
                            vehicleProfileTask.release();
                            vehicleProfileTask = null;
                        }
                    }
                });
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class screenClass) {
        // The pop check is delegated to MivaRaChecker with this screen and the target class.
        return MivaRaChecker.isMivaRaScreen(this, screenClass);
    }
}
