/*
 * Model listener that copies EV charging-connector details from a search result view's model into
 * the model of that view's connector info sub-view. On each change it reads the connector POI data
 * and the power icon. When data is present it stages availability, slot counts, power,
 * reachability, icon and opening-hours texts on one transaction and commits it. With no data it
 * writes nothing.
 */
package app.navui.binding;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.core.ModelTransaction;
import com.obsatro.navui.sigviewkit.SigSearchResultView;
import com.obsatro.navui.viewkit.NavEvConnectorInfoView;
import com.obsatro.navui.viewkit.NavSearchResultView;

import app.navigation.instruction.drawable.DrawableDescriptor;
import app.navview.EvConnectorInfo;

/**
 * Binds EV information data from the main model to a {@link NavEvConnectorInfoView}'s
 * model.
 */
public final class EvConnectorInfoBinder implements Model.Listener {

    public final SigSearchResultView view;

    /**
     * Creates new binder.
     *
     * @param view View to bind.
     */
    public EvConnectorInfoBinder(SigSearchResultView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigSearchResultView view = this.view;
        int DEFAULT_VALUE = SigSearchResultView.DEFAULT_VALUE;
        // get POI details from main view
        EvConnectorInfo data = (EvConnectorInfo) view.model.getObject(NavSearchResultView.SearchResultProperty.EV_CONNECTOR_POI_DATA);
        // The icon is read whether or not data is present and is written as it stands, so a
        // missing icon reaches the sub-model as null.
        DrawableDescriptor powerIcon = (DrawableDescriptor) view.model
                .getObject(NavSearchResultView.SearchResultProperty.EV_CONNECTOR_POWER_ICON);

        // With null data the sub-model is left untouched and keeps whatever values were last
        // committed to it.
        if (data != null) { // only bind when connector data is present
            Model<NavEvConnectorInfoView.ConnectorInfoAttribute> connectorInfoModel = view.evConnectorInfoHolder.getValue().getModel();

            // There are only two outcomes: true maps to AVAILABLE and false to OCCUPIED.
            NavEvConnectorInfoView.SlotAvailability slotsAvailability = data.available
                    ? NavEvConnectorInfoView.SlotAvailability.AVAILABLE
                    : NavEvConnectorInfoView.SlotAvailability.OCCUPIED;

            // get the model from submodel object and populate complex model
            final ModelTransaction transaction = connectorInfoModel.startTransaction();
            // Every put is staged on the same transaction and must come before the commit at the
            // end of the block.
            transaction.putEnum(NavEvConnectorInfoView.ConnectorInfoAttribute.SLOTS_AVAILABILITY, slotsAvailability);
            transaction.putInt(NavEvConnectorInfoView.ConnectorInfoAttribute.NUMBER_OF_AVAILABLE_SLOTS, data.availableSlots);
            transaction.putInt(NavEvConnectorInfoView.ConnectorInfoAttribute.NUMBER_OF_MAXIMUM_SLOTS, data.maximumSlots);
            transaction.putFloat(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_VALUE, data.maxChargingPowerKw);
            transaction.putBoolean(NavEvConnectorInfoView.ConnectorInfoAttribute.IS_REACHABLE, data.isReachable);
            transaction.putObject(NavEvConnectorInfoView.ConnectorInfoAttribute.POWER_ICON, powerIcon);
            // open/closed info
            transaction.putEnum(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_STATUS, data.openCloseInfo.status);
            // Stores the hour of the next status change, then four label descriptors: the closed
            // text, the 24-hour text, and the open-until and opens-at format strings.
            transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_CLOSE_HOUR, data.openCloseInfo.statusChangeHour);
            transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.CLOSED_TEXT,
                data.openCloseInfo.labels.closed);
            transaction
                .putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_24H_TEXT, data.openCloseInfo.labels.open24h);
            transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPEN_UNTIL_TEXT_FORMAT,
                data.openCloseInfo.labels.openUntil);
            transaction.putStringDescriptor(NavEvConnectorInfoView.ConnectorInfoAttribute.OPENS_AT_TEXT_FORMAT,
                data.openCloseInfo.labels.opensAt);
            transaction.commit();
        }
    }
}
