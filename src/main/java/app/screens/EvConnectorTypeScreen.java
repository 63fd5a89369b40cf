/*
 * Lets the user tick EV connector types in a list and turns the ticked ConnectorType values into
 * Connector objects. The list offers every ConnectorType, and preselection reads the connectors of
 * the current vehicle profile. The ticked list goes through toConnectorItems and then either into
 * a vehicle profile builder or into new routing options.
 */
package app.screens;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.appkit.EvConnectorTypeListScreen;
import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.taskkit.route.VehicleProfileTask;

import app.core.ConnectorType;
import app.core.value.VehicleRoutingOptions;
import app.navigation.guidance.VehicleProfileHelper;
import app.ui.descriptor.string.ResourceStringDescriptor;
import app.ui.descriptor.string.StringDescriptor;
import app.vehicle.consumption.Connector;
import app.vehicle.profile.VehicleProfile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class EvConnectorTypeScreen extends SelectableListScreen implements EvConnectorTypeListScreen {
    public EvConnectorTypeScreen(AppContext appContext) {
        super(appContext);
    }

    /**
     * Replaces the builder's connector set with the ticked types rather than merging into it, so
     * an empty list leaves the profile with no connectors; the tag must be a
     * VehicleProfile.Builder or the cast throws.
     */
    @Override
    public VehicleProfileTask.VehicleTag buildVehicleProfile(VehicleProfileTask.VehicleTag vehicleTag, List list) {
        List<Connector> connectorItems = toConnectorItems(list);
        VehicleProfile.Builder builder = (VehicleProfile.Builder) vehicleTag;
        builder.connectors.clear();
        builder.connectors.addAll(connectorItems);
        return vehicleTag;
    }

    @Override
    public Collection<ConnectorType> getItems() {
        return Collections.emptySet();
    }

    @Override
    public NavListItem.Type getItemType(Object obj) {
        ConnectorType connectorType = (ConnectorType) obj;
        return NavListItem.Type.TEXT_ONLY;
    }

    @Override
    public StringDescriptor getItemText(Object obj) {
        return VehicleProfileHelper.connectorTypeItem((ConnectorType) obj);
    }

    @Override
    public NavListItem.Type getSelectableItemType(Object obj) {
        ConnectorType connectorType = (ConnectorType) obj;
        return NavListItem.Type.TICK_CHECKBOX;
    }

    @Override
    public Collection<ConnectorType> getSelectableItems() {
        // Every enum constant is offered, in declaration order.
        return Arrays.asList(ConnectorType.values());
    }

    /**
     * Builds fresh routing options whose avoidances list holds one Connector per ticked type, in
     * list order; an empty selection yields an empty list.
     */
    @Override
    public VehicleRoutingOptions buildSelectionResult(List list) {
        VehicleRoutingOptions.VehicleRoutingOptionsBuilder vehicleRoutingOptionsBuilder = new VehicleRoutingOptions.VehicleRoutingOptionsBuilder();
        List<Connector> connectorItems = toConnectorItems(list);
        ArrayList<Connector> arrayList = new ArrayList<>();
        vehicleRoutingOptionsBuilder.avoidances = arrayList;
        arrayList.addAll(connectorItems);
        return vehicleRoutingOptionsBuilder.build();
    }

    /**
     * Maps each connector of the current profile back to its type, one entry per connector, so the
     * list opens with those types ticked.
     */
    @Override
    public Collection<ConnectorType> getPreselectedItems() {
        Set<Connector> set = ((VehicleProfile) vehicleProfileTask.getCurrentProfile()).connectors;
        ArrayList arrayList = new ArrayList();
        for (Connector connector : set) {
            arrayList.add(connector.connectorType);
        }
        return arrayList;
    }

    @Override
    public boolean hasHeaderItems() {
        return false;
    }

    @Override
    public StringDescriptor getTitleText() {
        return new ResourceStringDescriptor(R.string.navui_vehicle_profile_connector_type);
    }

    /**
     * Wraps each type in a new Connector, keeping the input order and any duplicates; both build
     * methods rely on it.
     */
    public final List<Connector> toConnectorItems(List<ConnectorType> list) {
        ArrayList arrayList = new ArrayList();
        for (ConnectorType connectorType : list) {
            arrayList.add(new Connector(connectorType));
        }
        return arrayList;
    }

    @Override
    public boolean supportsVehicleProfile() {
        return true;
    }
}
