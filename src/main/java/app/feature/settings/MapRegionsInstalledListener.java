/*
 * Region listener that turns each region result into a set of id strings, one per installed
 * region. It stores that set in the presenter's settings store, replacing the previous set. The
 * update result is only checked for null. Because the list becomes a set, duplicate ids collapse
 * into one entry.
 */
package app.feature.settings;

import app.map.sigupdate.CategorizedMapRegions;
import app.map.update.Marker2;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.util.DebugFlags;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;

public final class MapRegionsInstalledListener implements MapManagementTask.MapRegionListener {
    public final MapRegionsPresenter presenter;

    @Override
    public final void onRegionResult(Marker2 mapRegions, MapManagementTask.MapUpdateResult mapUpdateResult) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapRegions, "mapRegions");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mapUpdateResult, "<anonymous parameter 1>");
        MapRegionsPresenter owner = presenter;
        Objects.requireNonNull(owner);
        Set changeRegionMatcher;
        // The cast assumes every region result is a CategorizedMapRegions; any other Marker2
        // throws ClassCastException here.
        CategorizedMapRegions categorizedMapRegions = (CategorizedMapRegions) mapRegions;

        Iterable installedRegions = categorizedMapRegions.installedRegions;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(installedRegions, "mapRegions.mapRegionsInstalled");
        // each id is stored as "regionId,productId"
        Collection ids = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(installedRegions, 10));
        for (Product region : (Iterable<Product>) installedRegions) {
            StringBuilder builder = new StringBuilder();
            RegionProductId id = region.getId();
            // A region without an id yields the text null on both sides. For example, region 12
            // with product 3 gives 12,3, while a missing id gives null,null.
            StringBuilder stringBuilder = builder.append(id != null ? String.valueOf(id.regionId) : null).append(",");
            RegionProductId regionId = region.getId();
            ids.add(stringBuilder.append(regionId != null ? String.valueOf(regionId.productId) : null).toString());
        }
        changeRegionMatcher = kotlin.collections.CollectionsKt.toSet(ids);
        if (DebugFlags.DEBUG_MAP_REGIONS) {
            String debugMessage = "Saving to settings installed region ids: " + changeRegionMatcher;
        }
        owner.settingsStore.putStringSet("com.obsatro.mobile.setting.MOBILE_INSTALLED_REGIONS", changeRegionMatcher);
    }

    public MapRegionsInstalledListener(MapRegionsPresenter presenter) {
        this.presenter = presenter;
    }
}
