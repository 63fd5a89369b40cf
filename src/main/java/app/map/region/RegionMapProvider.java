/*
 * Answers ferry-connection queries for regions, using the map version that is active in task
 * storage. The constructor builds two FerryConnectionParser instances, one per region id. Each
 * parser is read through two lazy suppliers: one gives an id-to-connection-list map and the other
 * gives a connection type. Every query first calls mapVersion to choose the primary or secondary
 * pair, then either looks up one connection list or scans all lists for a region id. Parsing
 * happens inside the suppliers when they are first read, not in this constructor.
 */
package app.map.region;

import app.context.AppContext;
import app.data.EqualsPredicate;
import app.data.LazySupplier;
import app.data.Result2;
import app.nav.kit.functional.results.ResultFilters;
import d.a.a.q0.functional.Lists;
import app.mapregion.selector.FerryConnectionParser;
import app.mapregion.selector.RegionFilter;
import app.mapregion.selector.SelectionHelper;
import app.core.TaskContext;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.kit.NavAppContext;
import app.screen.NavUtils;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class RegionMapProvider implements RegionFilter {
    public final AppContext appContext;
    /**
     * Primary pair, used when the active map version is 15464 or when no version is stored.
     */
    public final LazySupplier<Map<Integer, List<Integer>>> primaryRegionMap;
    public final LazySupplier<FerryConnectionParser.ConnectionType> primaryMode;
    /**
     * Secondary pair, used when the active map version is 41770.
     */
    public final LazySupplier<Map<Integer, List<Integer>>> secondaryRegionMap;
    public final LazySupplier<FerryConnectionParser.ConnectionType> secondaryMode;

    public RegionMapProvider(AppContext appContext, Integer primaryRegionId, Integer secondaryRegionId) {
        super();

        Intrinsics.checkNotNullParameter(appContext, "appContext");
        this.appContext = appContext;

        // The AppContext must be a NavAppContext, or this cast throws ClassCastException during
        // construction.
        FerryConnectionParser primaryParser = new FerryConnectionParser(((NavAppContext) this.appContext).serviceLocator, primaryRegionId);
        // Index 0 marks the primary pair and index 1 the secondary pair; the suppliers run the
        // same steps for both.
        this.primaryRegionMap = new MapListSupplier<Map<Integer, List<Integer>>>(0, primaryParser);
        this.primaryMode = new MapSetSupplier<FerryConnectionParser.ConnectionType>(0, primaryParser);

        FerryConnectionParser secondaryParser = new FerryConnectionParser(((NavAppContext) this.appContext).serviceLocator, secondaryRegionId);
        this.secondaryRegionMap = new MapListSupplier<Map<Integer, List<Integer>>>(1, secondaryParser);
        this.secondaryMode = new MapSetSupplier<FerryConnectionParser.ConnectionType>(1, secondaryParser);
    }

    @Override
    public List<Integer> getFerryConnectionIds(RegionProductId regionIdentifier) {
        Intrinsics.checkNotNullParameter(regionIdentifier, "regionIdentifier");

        List<Integer> regionIds;

        // Any stored map version other than the two handled ones throws IllegalArgumentException;
        // no empty result is returned.
        switch (this.mapVersion()) {
            case 15464: {
                regionIds = resolveRegions(regionIdentifier, this.primaryRegionMap, this.primaryMode);
                break;
            }
            case 41770: {
                regionIds = this.resolveRegions(regionIdentifier, this.secondaryRegionMap, this.secondaryMode);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown map version used!");
        }

        return regionIds;
    }

    @Override
    public boolean hasFerryConnections(RegionProductId identifier) {
        Intrinsics.checkNotNullParameter(identifier, "identifier");

        boolean isContained;
        switch (this.mapVersion()) {
            case 15464: {
                // Only the id-to-list map is consulted here; the connection type plays no part in
                // containment.
                isContained = this.containsRegion(identifier, this.primaryRegionMap);
                break;
            }
            case 41770: {
                isContained = this.containsRegion(identifier, this.secondaryRegionMap);
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown map version used!");
        }

        return isContained;
    }

    /**
     * Delegates to SelectionHelper, passing this provider in as the RegionFilter.
     */
    @Override
    public boolean isSelectable(Product product) {
        return SelectionHelper.matchesSelection(this, product);
    }

    /**
     * Reads the active map id from the app's task storage. With none stored it returns 15464,
     * which selects the primary pair.
     */
    public final int mapVersion() {
        TaskContext taskKit = this.appContext.getStorage();
        Intrinsics.checkNotNullExpressionValue(taskKit, "appContext.taskKit");
        Integer storedMapId = NavUtils.getActiveMapId(taskKit);
        return storedMapId != null ? storedMapId.intValue() : 15464;
    }

    public final List<Integer> resolveRegions(RegionProductId identifier, LazySupplier<Map<Integer, List<Integer>>> mapSupplier, LazySupplier<FerryConnectionParser.ConnectionType> modeSupplier) {
        FerryConnectionParser.ConnectionType state = modeSupplier.get();

        // The lookup key is the product id in PRODUCT mode and the region id in every other mode.
        // For example, with productId 7 and regionId 3, key 7 is used only under PRODUCT.
        int id = state == FerryConnectionParser.ConnectionType.PRODUCT ? identifier.productId : identifier.regionId;

        // A key with no entry gives null from the map. The value passes through Result2.ofNullable
        // and is recovered with FallbackErrorMapper, which maps any error to an empty list.
        Object regionIds = Result2.ofNullable(mapSupplier
                .get()
                .get(id))
                .recover(FallbackErrorMapper.INSTANCE)
                .get();
        Intrinsics.checkNotNullExpressionValue(regionIds, "Try.ofNullable(supplier.\u2026st() }\n            .get()");
        return (List) regionIds;
    }

    /**
     * Scans every connection list under every key for identifier.regionId; keys themselves are
     * never matched. For example, a map of 1 to [4, 5] and 2 to [9] contains region 9 but not
     * region 2.
     */
    public final boolean containsRegion(RegionProductId identifier, LazySupplier<Map<Integer, List<Integer>>> mapSupplier) {
        Collection<List<Integer>> connectionLists = mapSupplier
                .get()
                .values();

        // turn the list of lists into a single list
        final Iterable connections = Lists.flatMap(new java.util.ArrayList<>(connectionLists), ListCastMapper.INSTANCE);
        Intrinsics.checkNotNullExpressionValue(connections, "Iterables.flatMap(\n     \u2026ist: List<Int>? -> list }");

        // The answer is whether a first element equal to regionId exists.
        Result2 firstMatch = ResultFilters.findFirstMatching(connections, new EqualsPredicate(identifier.regionId));
        Intrinsics.checkNotNullExpressionValue(firstMatch, "Iterables.getFirst(conne\u2026ates.`is`(this.regionId))");
        return firstMatch.isPresent();
    }

}
