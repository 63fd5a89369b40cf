/*
 * Builds a fixed, ordered list of point-of-interest label providers: the truck provider built from
 * the route settings first, then the charging-station provider built from the context services.
 * Both inputs are also kept as fields.
 */
package app.route.poi.label;

import app.core.TaskContext;
import app.route.manager.RouteSettingsView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the label providers for points of interest.
 */
public final class PoiLabelProviders {
    public final TaskContext.ContextServices categories;

    public final RouteSettingsView context;

    public final List<LabelProvider> providers;

    public PoiLabelProviders(TaskContext.ContextServices services,
                             RouteSettingsView routeSettings) {
        // Neither argument is checked here. If given null, each provider returns null from label
        // instead of failing.
        List<LabelProvider> list = kotlin.collections.CollectionsKt.listOf(new LabelProvider[]{new TruckLabelProvider(routeSettings), new ChargingStationLabelProvider(services)});
        Intrinsics.checkNotNullParameter(list, "providers");
        this.categories = services;
        this.context = routeSettings;
        this.providers = list;
    }


}
