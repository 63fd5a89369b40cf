/*
 * Abstract base for multi-select list screens that edit the current vehicle profile. createView
 * builds a list view in multiple-selection mode with an adapter and an ItemSelectionListener, so
 * it must run before prepareTaskContext, which uses both. prepareTaskContext obtains the
 * VehicleProfileTask, then fills the adapter with optional disabled header rows and a sub-header,
 * followed by selectable rows marked from selectedItems. Clicks toggle items in selectedItems.
 * releaseTasks turns the selection into a profile update and depends on the task set by a
 * successful prepareTaskContext. Subclasses supply the texts, the item collections and the
 * conversion of a selection into routing options or a vehicle tag.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import com.obsatro.navui.appkit.MivaRaScreenToPop;
import com.obsatro.navui.controlport.NavList;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;
import com.obsatro.navui.viewkit.NavListView;

import app.context.ListItemHolder;
import app.context.ModelHolder;
import app.context.MivaRaChecker;
import app.context.ScreenPopHelper;
import app.core.GeoCoderException;
import app.core.MapComponentException;
import app.core.TaskContext;
import app.core.TaskException;
import app.core.value.VehicleRoutingOptions;
import app.navview.ViewWrapper;
import app.text.ListViewBinder;
import app.text.ScrollListener;
import app.ui.descriptor.string.EmptyStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.util.DebugFlags;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class SelectableListScreen<T> extends BaseScreen implements MivaRaScreenToPop {

    /**
     * Holds the current choice; contains and remove match by equals of T. Seeded once from
     * getPreselectedItems and then toggled by clicks.
     */
    public final ArrayList<T> selectedItems = new ArrayList<T>();

    public NavListView listView;

    public ListItemAdapter<ListItemHolder> listAdapter;

    /**
     * Set only by isActive; once true, releaseTasks skips handleLocationArgument.
     */
    public boolean userChangedSelection;

    private boolean preselectionApplied;

    public SelectableListScreen(AppContext context) {
        super(context);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from super.createView is not used; the list view built below is returned
        // instead.
        super.createView(inflater, container, savedInstanceState);
        Context context = container.getContext();
        ViewWrapper view = this.host.getViewKit().createWidget(NavListView.class, context, null);
        this.listView = (NavListView) view;
        this.listView.setSelectionMode(NavList.SelectionMode.MULTIPLE);
        this.listAdapter = new ListItemAdapter<>(context);
        Model model = this.listView.getModel();
        model.putStringDescriptor(NavListView.ListAttribute.TITLE, this.getTitleText());
        model.putObject(NavListView.ListAttribute.LIST_ADAPTER, this.listAdapter);
        // Row clicks reach ItemSelectionListener, which toggles the clicked row's tag in
        // selectedItems.
        model.addModelCallback(NavListView.ListAttribute.LIST_CALLBACK, new ItemSelectionListener());
        return this.listView.getView();
    }

    /**
     * Sets the row type and the primary text from getItemText, capped at two lines; the model is
     * returned so an override can add attributes after calling this.
     */
    public Model<NavListItem.Attribute> bindListItemModel(NavListItemType listItem, T item, NavListItem.Type listItemType) {
        Model<NavListItem.Attribute> model = listItem.getModel();
        model.putEnum(NavListItem.Attribute.TYPE, listItemType);
        model.putStringDescriptor(NavListItem.Attribute.PRIMARY_TEXT, this.getItemText(item));
        model.putInt(NavListItem.Attribute.PRIMARY_TEXT_MAX_LINES, 2);
        return model;
    }

    /**
     * The item is stored as the row's tag, which ItemSelectionListener reads back to toggle the
     * selection.
     */
    public final NavListItemType createListItem(T item, NavListItem.Type listItemType) {
        NavListItemType listItem = new NavListItemType(this.host.getTrafficPort().getControlContext());
        this.bindListItemModel(listItem, item, listItemType);
        listItem.tag = item;
        return listItem;
    }

    public final ListItemAdapter<ListItemHolder> getListAdapter() {
        return this.listAdapter;
    }

    public abstract StringDescriptor getTitleText();

    public StringDescriptor getSubHeaderText() {
        return EmptyStringDescriptor.EMPTY;
    }

    public abstract StringDescriptor getItemText(T item);

    public abstract boolean supportsVehicleProfile();

    public abstract boolean hasHeaderItems();

    public abstract NavListItem.Type getSelectableItemType(T item);

    public abstract NavListItem.Type getItemType(T item);

    public abstract Collection<T> getSelectableItems();

    public abstract Collection<T> getItems();

    public abstract Collection<T> getPreselectedItems();

    public abstract VehicleProfileTask.VehicleTag buildVehicleProfile(VehicleProfileTask.VehicleTag vehicleTag, List<T> selected);

    public abstract VehicleRoutingOptions buildSelectionResult(List<T> selected);

    /**
     * Each call marks the selection as user-changed, and the method always returns false.
     */
    @Override
    public boolean isActive() {
        this.userChangedSelection = true;
        return false;
    }

    @Override
    public void prepareTaskContext(TaskContext taskKit) {
        VehicleProfileTask task;
        // If the task cannot be obtained, the screen is refreshed, the list is left as it was and
        // vehicleProfileTask keeps its earlier value.
        try {
            task = taskKit.getService(VehicleProfileTask.class);
        } catch (GeoCoderException | MapComponentException e) {
            this.refresh();
            task = null;
        } catch (TaskException e) {
            this.refresh();
            task = null;
        }

        if (task != null) {
            this.vehicleProfileTask = task;
            ArrayAdapter adapter = this.listAdapter;
            // Clearing first lets a repeated attach rebuild the list without duplicate rows.
            adapter.clear();
            // Header rows and the sub-header are disabled, so selectable rows start after them:
            // with 3 header items, the first selectable row is at position 4.
            if (this.hasHeaderItems()) {
                for (T item : this.getItems()) {
                    NavListItemType listItem = this.createListItem(item, this.getItemType(item));
                    adapter.add(listItem);
                    // The row just added sits at getCount() - 1, so it is disabled right after it
                    // is added.
                    this.listAdapter.setItemEnabled(this.listAdapter.getCount() - 1, false);
                }

                ModelHolder<NavListItem.Attribute> subHeader = new NavListItemType(this.host.getTrafficPort().getControlContext());
                Model<NavListItem.Attribute> model = subHeader.getModel();
                model.putEnum(NavListItem.Attribute.TYPE, NavListItem.Type.SUB_HEADER);
                model.putStringDescriptor(NavListItem.Attribute.SUB_HEADER_TEXT, this.getSubHeaderText());
                model.putBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, true);
                adapter.add(subHeader);
                this.listAdapter.setItemEnabled(this.listAdapter.getCount() - 1, false);
            }

            Iterable iterable = this.getSelectableItems();
            // Preselected items are added on the first successful attach only, so later attaches
            // keep the user's choices.
            if (!this.preselectionApplied) {
                this.selectedItems.addAll(this.getPreselectedItems());
                this.preselectionApplied = true;
            }
            for (Object item : iterable) {
                NavListItemType listItem = this.createListItem((T) item, this.getSelectableItemType((T) item));
                adapter.add(listItem);
                // Selection is matched by equals, so a preselected item missing from
                // getSelectableItems stays in selectedItems without a visible row.
                boolean selected = this.selectedItems.contains(item);
                this.listView.setItemSelected(this.listAdapter.getCount() - 1, selected);
            }
        }
    }

    @Override
    public void releaseTasks() {
        // handleLocationArgument runs only when the screen is obscured and isActive has not been
        // called.
        if (this.isObscured && !this.userChangedSelection) {
            this.handleLocationArgument();
        }

        // Requires vehicleProfileTask from a successful prepareTaskContext.
        VehicleProfileTask.VehicleProfile activeVehicleProfile = this.vehicleProfileTask.getCurrentProfile();
        VehicleProfileTask.VehicleTag vehicleTag = this.vehicleProfileTask.getVehicleTag();
        // The task's tag is cast to a builder, overwritten with the active profile and renamed
        // "__SystemProfile" before either update path below.
        VehicleProfile.Builder builder = (VehicleProfile.Builder) vehicleTag;
        builder.copyFrom((VehicleProfile) activeVehicleProfile);
        builder.profileName = "__SystemProfile";
        // For subclasses that support vehicle profiles, when the active profile is not the
        // default, the selection becomes routing options applied with applyProfile; in every other
        // case the subclass builds a tag and updateProfile is called with true.
        if (this.supportsVehicleProfile() && !((VehicleProfile) activeVehicleProfile).isDefault()) {
            VehicleRoutingOptions routingOptions = this.buildSelectionResult(this.selectedItems);
            builder.applyUpdate(routingOptions);
            this.vehicleProfileTask.setVehicleTag(vehicleTag);
            this.vehicleProfileTask.applyProfile(activeVehicleProfile, routingOptions, new VehicleProfileTask.VehicleWeightListener() {
                @Override
                public final void onWeight(VehicleProfileTask.VehicleProfile vehicleProfile, int errorCode) {
                    if (DebugFlags.DEBUG_UI) {
                        String message = "onVehicleProfileUpdatedMutable errorCode[" + errorCode + "] profile[" + vehicleProfile + "]";
                    }

                    // The task is released only after the update reports back, whatever the error
                    // code.
                    SelectableListScreen.this.releaseVehicleProfileTask();
                }
            });
            // Returning here keeps the updateProfile path below from also running.
            return;
        }

        VehicleProfileTask.VehicleTag updatedTag = this.buildVehicleProfile(vehicleTag, this.selectedItems);
        this.vehicleProfileTask.setVehicleTag(updatedTag);
        this.vehicleProfileTask.updateProfile(activeVehicleProfile, updatedTag, true, new VehicleProfileTask.VehicleCapacityListener() {
            @Override
            public final void onCapacity(VehicleProfileTask.VehicleProfile vehicleProfile, int errorCode) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "onVehicleProfileUpdatedAndActive errorCode[" + errorCode + "] profile[" + vehicleProfile + "]";
                }

                SelectableListScreen.this.releaseVehicleProfileTask();
            }
        });
    }

    @Override
    public void popToRoot() {
        ScreenPopHelper.popScreen(this);
    }

    @Override
    public boolean canPopTo(Class screen) {
        return MivaRaChecker.isMivaRaScreen(this, screen);
    }

    public final class ItemSelectionListener implements ScrollListener {

        @Override
        public void onItemClicked(View view, Object item, int position) {
            ListItemHolder listItem = (ListItemHolder) item;
            Object tag = listItem.getTag();
            // Toggle: a second click on the same item removes it; remove drops the first equal
            // element only.
            if (selectedItems.contains(tag)) {
                selectedItems.remove(tag);
            } else {
                selectedItems.add((T) tag);
            }
            listItem.setTag(tag);
        }

        @Override
        public void onScrollStateChanged(AbsListView view, ScrollListener.ListScrollState scrollState) {
            // Scroll state handling is delegated to the shared binder.
            ListViewBinder.bind(this, view, scrollState);
        }

    }
}
