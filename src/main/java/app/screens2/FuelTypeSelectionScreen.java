/*
 * Presents a multi-select list of vehicle-profile fuel filters, limited to filters that match at
 * least one fuel type from five fuel groups. A static list gathers the detailed types of those
 * groups once, when the class loads, and getItems filters the inherited items against it.
 * createView builds a SelectableSettingBuilder and stores it. prepareTaskContext later uses that
 * builder to fill the list from the adapter and the current selection, so createView must run
 * first or prepareTaskContext throws. Each list row keeps the parent's binding, except that its
 * secondary icon is cleared.
 */
package app.screens2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.FuelType;
import app.core.TaskContext;
import app.screens.AppContext;
import app.screens.FuelTypeScreen;
import app.screens.NavListItemType;
import app.screens.VehicleProfileFilter;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.FuelTypeListScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FuelTypeSelectionScreen extends FuelTypeScreen implements FuelTypeListScreen {

    @Deprecated
    public static final List<VehicleProfileTask.VehicleProfile.FuelType> FUEL_TYPES;
    public SelectableSettingBuilder multiSelectionCreator;

    static {
        // The five groups are gasoline, diesel, LPG, ethanol and compressed natural gas, and the
        // loops below hard-code 5 to match this array.
        VehicleProfileTask.VehicleProfile.FuelType[][] fuelTypeArr = {FuelType.GASOLINE.ndsTypes, FuelType.DIESEL.ndsTypes, FuelType.LPG.ndsTypes, FuelType.ETHANOL.ndsTypes, FuelType.COMPRESSED_NATURAL_GAS.ndsTypes};
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fuelTypeArr, "$this$flatten");
        // Sizing the list as the sum of the group lengths lets it hold every type without growing;
        // for example, groups of 3, 2, 1, 1 and 1 types give a capacity of 8.
        int length = 0;
        for (int i = 0; i < 5; i++) {
            length += fuelTypeArr[i].length;
        }
        ArrayList arrayList = new ArrayList(length);
        for (int group = 0; group < 5; group++) {
            VehicleProfileTask.VehicleProfile.FuelType[] fuelTypes = fuelTypeArr[group];
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arrayList, "$this$addAll");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fuelTypes, "elements");
            arrayList.addAll(kotlin.collections.ArraysKt.asList(fuelTypes));
        }
        FUEL_TYPES = arrayList;
    }

    public FuelTypeSelectionScreen(AppContext appContext) {
        super(appContext);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(appContext, "context");
    }

    @Override
    public Collection<VehicleProfileFilter> getItems() {
        Iterable iterable = super.getItems();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterable, "super.getListItems()");
        Collection arrayList = new ArrayList();
        // keep only the items that share at least one fuel type with FUEL_TYPES
        for (Object item : iterable) {
            // A filter whose types list is empty, or holds only types outside FUEL_TYPES, is
            // dropped, and duplicates in the parent's items are kept in their order.
            if (!CollectionsKt.intersect(((VehicleProfileFilter) item).types, FUEL_TYPES).isEmpty()) {
                arrayList.add(item);
            }
        }
        return arrayList;
    }

    @Override
    public boolean shouldHideStations() {
        return true;
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(container, "container");
        // The parent's createView runs, but its returned view is discarded, and the screen shows
        // the setting builder's view instead.
        super.createView(inflater, container, savedInstanceState);
        AppContext context = this.host;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
        Context containerContext = container.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(containerContext, "container.context");
        // The builder is made here because it needs the container's Android context, which is only
        // available once a container is passed in.
        SelectableSettingBuilder selectableSettingBuilder = new SelectableSettingBuilder(context, containerContext);
        this.multiSelectionCreator = selectableSettingBuilder;
        if (selectableSettingBuilder != null) {
            return selectableSettingBuilder.createSettingView(R.string.mobile_vehicle_profile_fuel_screen_title, R.string.mobile_vehicle_profile_fuel_screen_description_text, R.string.mobile_vehicle_profile_fuel_screen_category_name).getView();
        }
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vehicleProfileMultiSelectionSettingScreenCreator");
        throw null;
    }

    @Override
    public void prepareTaskContext(TaskContext taskKit) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(taskKit, "taskKit");
        super.prepareTaskContext(taskKit);
        // This field is still null if prepareTaskContext runs before createView, and then the else
        // branch throws.
        SelectableSettingBuilder selectableSettingBuilder = this.multiSelectionCreator;
        if (selectableSettingBuilder != null) {
            selectableSettingBuilder.fillSelectableList(getListAdapter(), this.selectedItems, Integer.MAX_VALUE);
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("vehicleProfileMultiSelectionSettingScreenCreator");
            throw null;
        }
    }

    @Override
    public Model<NavListItem.Attribute> bindListItemModel(NavListItemType listItem, VehicleProfileFilter item, NavListItem.Type listItemType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItem, "listItem");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "item");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(listItemType, "listItemType");
        Model<NavListItem.Attribute> model = super.bindListItemModel(listItem, item, listItemType);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(model, "super.adaptListItemModel\u2026Item, item, listItemType)");
        // Putting null for the secondary icon removes whatever icon the parent's binding set, so
        // the rows show no second icon.
        model.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, null);
        return model;
    }
}
