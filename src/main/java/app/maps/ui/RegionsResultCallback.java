/*
 * Connects a region selector to the add-regions flow. It holds the region list given at
 * construction and passes it through unchanged. When the selector reports its choice, the
 * controller receives that list together with the selected regions that InstallableMapFilter
 * accepts.
 */
package app.maps.ui;

import java.util.List;
import java.util.Objects;

import d.a.a.q0.functional.Lists;
import app.mapregion.selector.RegionListener;

/**
 * Functor implementing [RegionListener] that passes the captured regions and the selected
 * regions accepted by [InstallableMapFilter] to [AddRegionsController.startDownloadFlow].
 */
public final class RegionsResultCallback implements RegionListener {

    public final AddRegionsController presenter;

    public final List regions;

    public RegionsResultCallback(AddRegionsController addRegionsController, List regions) {
        this.presenter = addRegionsController;
        this.regions = regions;
    }

    @Override
    public final void onRegionsSelected(List list) {
        AddRegionsController addRegionsController = this.presenter;
        List regions = this.regions;
        Objects.requireNonNull(addRegionsController);
        // The call is unconditional, even when the filter keeps none of the selection.
        addRegionsController.startDownloadFlow(regions, Lists.filter(list, InstallableMapFilter.INSTANCE));
    }
}
