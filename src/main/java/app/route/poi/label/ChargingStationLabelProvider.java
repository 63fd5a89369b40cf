/*
 * Labels a charging station from its connectors. It reads the station's charging details, computes
 * the maximum charging power in kW across the connectors, and maps that power to a category
 * through the charging thresholds of the system components factory. It returns the category's icon
 * name when icon is true and its category key otherwise. It returns null when no services were
 * given, when the station has no summary, or when the maximum power is not above zero.
 */
package app.route.poi.label;

import app.core.ChargingProfile;
import app.core.FuelStationWaypoint;
import app.core.Access;
import app.core.TaskContext;
import app.parking.info.OpenCloseInfo;
import app.poi.detail.ChargingStationDetails;
import app.screen.NavUtils;
import app.util.EvChargingCategory;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Labels charging stations by the category of their strongest connector.
 */
public final class ChargingStationLabelProvider implements LabelProvider {
    public final TaskContext.ContextServices source;

    public ChargingStationLabelProvider(TaskContext.ContextServices source) {
        super();
        this.source = source;
    }

    @Override
    public String label(FuelStationWaypoint poi, boolean icon) {
        Intrinsics.checkNotNullParameter(poi, "poi");
        TaskContext.ContextServices source = this.source;
        if (source == null) {
            return null;
        }
        Access cs = poi.getSummary();
        if (cs == null) {
            return null;
        }
        Intrinsics.checkNotNullExpressionValue(cs, "poi.poiChargingStationDetails ?: return null");

        // Expects the summary to be a ChargingStationDetails, so any other Access type throws
        // ClassCastException.
        ChargingStationDetails details = (ChargingStationDetails) cs;

        List<ChargingProfile> connectors = details.connectors;
        Intrinsics.checkNotNullExpressionValue(connectors, "details.connectors");
        // Only maxChargingPowerKw is read from the connectors info built here.
        float maximumCurrent = NavUtils.createConnectorsInfo(connectors, true, OpenCloseInfo.EMPTY)
                .maxChargingPowerKw;
        // Zero or negative power gives no label at all rather than the lowest category.
        if (maximumCurrent <= 0) {
            return null;
        }

        EvChargingCategory ev = source.getSystemComponentsFactory().chargingThresholds.categoryForPower(maximumCurrent);

        return icon ? ev.iconName
                : ev.poiCategoryKey;
    }
}
