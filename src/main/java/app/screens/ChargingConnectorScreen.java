/*
 * Lists the connector types a vehicle profile can use for charging: the profile's own connectors
 * as header items, and every other ConnectorType, wrapped as a ConnectorAdapter, as tickable
 * items. getSelectableItems must run before getPreselectedItems, since it refills the shared
 * chargingConnectors list with the adapters already in the profile. buildVehicleProfile turns the
 * changed items back into adapters and replaces the profile builder's adapter set with them.
 * Header items appear only when the navui settings select connectors and adapters.
 */
package app.screens;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.SuitableChargingConnectorScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import app.core.ConnectorType;
import app.vehicle.consumption.Connector;
import app.core.charging.ConnectorAdapter;
import app.core.value.VehicleRoutingOptions;
import app.screen.NavUtils;
import app.navigation.guidance.VehicleProfileHelper;
import app.settings.SettingsConstants.ChargingAdapter;
import app.navigation.instruction.drawable.ResourceDrawableDescriptor;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.vehicle.profile.VehicleProfile;

public class ChargingConnectorScreen extends SelectableListScreen implements SuitableChargingConnectorScreen {

    /**
     * Refilled each time getSelectableItems runs.
     */
    public final List<Connector> chargingConnectors = new ArrayList<>();

    public ChargingConnectorScreen(final AppContext appContext) {
        super(appContext);
    }

    @Override
    public Model bindListItemModel(final NavListItemType navListItemType,
                                   final Object itemRef,
                                   final NavListItem.Type itemType) {
        Connector itemRefConnector = (Connector) itemRef;
        Model<NavListItem.Attribute> model = super.bindListItemModel(navListItemType, itemRef, itemType);
        // Plain connector rows align their text as if an icon were absent; adapter rows do not.
        model.putBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON, itemRefConnector instanceof ConnectorAdapter? false : true);

        Context viewContext = host.getSystemPort().getContext();
        final int connectorTypeIconId = itemRefConnector.connectorType.iconRes;
        // -1 marks a connector type with no icon; any other value is resolved as a theme attribute
        // in the view's context before being wrapped as a drawable.
        if (connectorTypeIconId != -1) {
            model.putDrawableDescriptor(NavListItem.Attribute.SECONDARY_ICON_DRAWABLE, new ResourceDrawableDescriptor(NavUtils.resolveAttrResourceId(viewContext, connectorTypeIconId)));
        }

        return model;
    }

    @Override
    public VehicleProfileTask.VehicleTag buildVehicleProfile(final VehicleProfileTask.VehicleTag vehicleProfileTag, final List changedItems) {
        // Each changed item is reduced to its connector type and re-wrapped as a new
        // ConnectorAdapter, so plain connectors also become adapters; the builder's adapters are
        // then cleared and refilled, replacing rather than merging.
        List<ConnectorAdapter> connectors = new ArrayList<>();
        for (Object item : changedItems) {
            Connector connector = (Connector) item;
            connectors.add(new ConnectorAdapter(connector.connectorType));
        }
        // replace adapters in profile
        ((VehicleProfile.Builder) vehicleProfileTag).adapters.clear();
        ((VehicleProfile.Builder) vehicleProfileTag).adapters.addAll(connectors);

        return vehicleProfileTag;
    }

    @Override
    public Collection<Connector> getItems() {
        // Outside header mode the connector list is empty, which makes every ConnectorType
        // selectable in getSelectableItems.
        if(hasHeaderItems()) {
            VehicleProfile profile = (VehicleProfile) vehicleProfileTask.getCurrentProfile();
            return profile.connectors;
        } else {
            return Collections.emptyList();
        }
    }

    @Override
    public NavListItem.Type getItemType(final Object b) {
        Connector connector = (Connector) b;
        return NavListItem.Type.TEXT_ONLY;
    }

    @Override
    public StringDescriptor getItemText(final Object b) {
        Connector connector = (Connector) b;
        return VehicleProfileHelper.connectorTypeItem(connector.connectorType);
    }

    @Override
    public NavListItem.Type getSelectableItemType(final Object b) {
        Connector connector = (Connector) b;
        return NavListItem.Type.TICK_CHECKBOX;
    }

    @Override
    public Collection<Connector> getSelectableItems() {
        final VehicleProfile profile = (VehicleProfile) vehicleProfileTask.getCurrentProfile();

        final ArrayList<Connector> selectableItems = new ArrayList<>();
        Collection<Connector> items = getItems();
        Set<ConnectorAdapter> currentAdapters = profile.adapters;
        // Cleared first so repeated calls don't pile up preselected entries.
        chargingConnectors.clear();
        // For example, with three ConnectorType values and profile connectors containing only the
        // first, the second and third become selectable adapters, and each of those already in
        // profile.adapters is also recorded as preselected.
        for (ConnectorType connectorType : ConnectorType.values()) {
            if(!items.contains(new Connector(connectorType))) {
                ConnectorAdapter newConnectorConsumption = new ConnectorAdapter(connectorType);
                selectableItems.add(newConnectorConsumption);
                if(currentAdapters.contains(newConnectorConsumption)) {
                    chargingConnectors.add(newConnectorConsumption);
                }
            }
        }
        return selectableItems;
    }

    @Override
    public StringDescriptor getSubHeaderText() {
        return new ResourceStringDescriptor(R.string.navui_vehicle_profile_adapters);
    }

    @Override
    public VehicleRoutingOptions buildSelectionResult(final List selectedItems) {
        return new VehicleRoutingOptions.VehicleRoutingOptionsBuilder().build();
    }

    @Override
    public boolean supportsVehicleProfile() {
        return false;
    }

    @Override
    public Collection<Connector> getPreselectedItems() {
        // Returns the list filled by the last getSelectableItems call, so it is empty until that
        // call has run.
        return chargingConnectors;
    }

    @Override
    public StringDescriptor getTitleText() {
        return new ResourceStringDescriptor(R.string.navui_vehicle_profile_suitable_charging_connectors);
    }


    @Override
    public boolean hasHeaderItems() {
        // Reads the suitable-connector mode from the navui settings store; only
        // CONNECTOR_AND_ADAPTERS turns header items on, any other mode yields false.
        ChargingAdapter chargingAdapter = VehicleProfileHelper.getSuitableChargingConnectors(host.getSystemPort().getSettings("com.obsatro.navui.settings"));
        return chargingAdapter.equals(ChargingAdapter.CONNECTOR_AND_ADAPTERS);
    }
}
