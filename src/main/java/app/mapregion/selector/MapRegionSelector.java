package app.mapregion.selector;

import app.map.update.Product;
import app.map.update.RegionProductId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Selection manager
 */
public final class MapRegionSelector {
    public final MapInfoQuerier retriever;
    public final RegionFilter configuration;

    public MapRegionSelector(final MapInfoQuerier retriever, final RegionFilter configuration) {
        this.retriever = retriever;
        this.configuration = configuration;
    }

    /**
     *  Will select ferry connections
     *
     *  This function attempts to add ferry connections to current selection of regions.
     *  Connections are added to the list only if they must be purchased.
     *
     * @param selectedMapRegions current selection
     * @param listener will accept new selection resulting as a call from this method
     */
    public final void selectFerryRegions(final List<? extends Product> selectedMapRegions, final RegionListener listener) {
        // Selectable regions are the ones whose connections are later gathered.
        final List<Product> validSelections = new ArrayList<>();

        // get all regions that might have connections
        for (final Product maybeWithConnections : selectedMapRegions) {
            if (configuration.isSelectable(maybeWithConnections)) {
                validSelections.add(maybeWithConnections);
            }
        }

        // Matches by product id only, not region id.
        final SameProductPredicate sameProduct = new SameProductPredicate(validSelections);

        // connection identifiers of the remaining regions, without duplicates, in encounter order
        final Set<RegionProductId> regionIds = new LinkedHashSet<>();
        for (final Product region : selectedMapRegions) {
            // Skips every region that shares no product with a selectable region.
            if (!sameProduct.invoke(region)) {
                continue;
            }
            final RegionProductId regionIdentifier = region.getId();
            for (final Integer regionId : configuration.getFerryConnectionIds(regionIdentifier)) {
                // Connected region ids keep the product id of the region they were found on.
                regionIds.add(new RegionProductId(regionId, regionIdentifier.productId));
            }
        }

        final List<RegionProductId> purchaseRegions = new ArrayList<>(regionIds);

        // Without connections the listener gets an empty list at once and the querier is not
        // called.
        if (purchaseRegions.isEmpty()) {
            listener.onRegionsSelected(Collections.emptyList());
        } else {
            retriever.queryRegions(purchaseRegions, new SelectionCallback<>(listener));
        }
    }
}
