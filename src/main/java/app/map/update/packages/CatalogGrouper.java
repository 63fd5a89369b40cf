/*
 * Turns a catalog of package descriptions into one update record per region and product pair.
 * Packages with no region id are dropped, and the rest are grouped by (regionId, productId) in
 * first-seen order. A caller-supplied selector picks one package per group, and only that package
 * is passed to the status and mask providers. Each chosen package is copied into a
 * SigMapUpdateInfo, and the records are collected in a LinkedHashMap keyed by each record's
 * regionId field. groupCatalog is a shortcut that uses one fixed status and no product mask.
 */
package app.map.update.packages;

import app.map.sigupdate.SigMapUpdateInfo;
import app.map.sigupdate.UpdatePackageId;
import app.map.update.RegionProductId;
import app.map.update.UpdateInfo;
import app.mapupdate2.PackageInfo2;
import app.mapupdate2.ProductRegion;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state, so the shared INSTANCE can be used from anywhere.
 */
public final class CatalogGrouper {
    public static final CatalogGrouper INSTANCE = new CatalogGrouper();

    /**
     * Works in three passes: filter and group the catalog, build one record per group, then index
     * the records. An empty catalog gives an empty map.
     */
    public final Map<RegionProductId, SigMapUpdateInfo> buildUpdateInfos(PackageInfo2[] updateCatalog,
            Function1<? super PackageInfo2, ? extends UpdateInfo.UpdateState> packageStatusProvider,
            Function1<? super List<PackageInfo2>, PackageInfo2> packageSelector,
            Function1<? super PackageInfo2, Integer> productMaskProvider) {
        Intrinsics.checkNotNullParameter(updateCatalog, "updateCatalog");
        Intrinsics.checkNotNullParameter(packageStatusProvider, "packageStatusProvider");
        Intrinsics.checkNotNullParameter(packageSelector, "packageSelector");
        Intrinsics.checkNotNullParameter(productMaskProvider, "productMaskProvider");
        // Only packages with a region id go further; coverage itself must be non-null here because
        // it is dereferenced.
        ArrayList list = new ArrayList<>();
        for (PackageInfo2 packageInfo : updateCatalog) {
            if (packageInfo.coverage.regionId != null) {
                list.add(packageInfo);
            }
        }
        Map groups = new LinkedHashMap<>();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            PackageInfo2 packageInfo = (PackageInfo2) element;
            // Each part of the key falls back to -1 when the package, coverage or region id is
            // null.
            int productId = -1;
            ProductRegion coverage;
            Integer regionId;
            int regionValue;
            if (packageInfo != null && (coverage = packageInfo.coverage) != null && (regionId = coverage.regionId) != null) {
                regionValue = regionId;
            } else {
                regionValue = -1;
            }
            if (packageInfo != null) {
                ProductRegion packageCoverage = packageInfo.coverage;
                if (packageCoverage != null) {
                    productId = packageCoverage.productId;
                }
            }
            // Example: A(region 5, product 2), B(region 5, product 2), C(region 7, product 2) give
            // two groups, [A, B] then [C].
            RegionProductId key = new RegionProductId(regionValue, productId);
            Object group = groups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                groups.put(key, group);
            }
            ((List) group).add(element);
        }
        Iterable groupValues = groups.values();
        // Sized to the number of groups, since each group yields exactly one record.
        ArrayList updateInfos = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(groupValues, 10));
        for (List group : (Iterable<List>) groupValues) {
            // The selector sees the whole group and must return a non-null package; the providers
            // below are asked about that package only.
            PackageInfo2 selected = (PackageInfo2) ((kotlin.jvm.functions.Function1) packageSelector).invoke(group);
            UpdateInfo.UpdateState status = (UpdateInfo.UpdateState) packageStatusProvider.invoke(selected);
            Integer productMask = productMaskProvider.invoke(selected);
            // The selector may return any package, so the region id is checked again before it is
            // unboxed into the builder.
            if (selected.coverage.regionId == null) {
                throw new IllegalArgumentException("Package updates not supported");
            }
            // Shift by 946684800 s, the Unix time of 2000-01-01.
            long timestamp = selected.timestamp + 946684800L;
            // Size is given in KiB.
            long sizeInBytes = selected.size * 1024L;
            // Example: timestamp 100 and size 2048 give releaseDateUtc 946684900 and size
            // 2,097,152 bytes.
            SigMapUpdateInfo.Builder builder = new SigMapUpdateInfo.Builder();
            // The package id is paired with the provider's mask, which is null when
            // NullProductMaskProvider is used.
            builder.packages = Collections.singletonList(new UpdatePackageId(selected.id, productMask));
            // The region id goes to partitionId and the product id goes to regionIndex.
            builder.partitionId = selected.coverage.regionId;
            builder.regionIndex = selected.coverage.productId;
            builder.size = sizeInBytes;
            builder.fromVersion = selected.fromVersion;
            builder.releaseDateUtc = timestamp;
            // The version is kept locally for the zero check below.
            int version = builder.newVersion = selected.version;
            builder.installDuration = selected.installDuration;
            builder.mapReloadRequired = selected.mapReloadRequired;
            // A package without a version is always reported as available.
            if (version == 0) {
                status = UpdateInfo.UpdateState.AVAILABLE;
            }
            builder.updateStatus = status;
            updateInfos.add(builder.build());
        }
        // Pre-sizes the map for the record count, with a minimum of 16.
        int capacity = kotlin.collections.MapsKt.mapCapacity(kotlin.collections.CollectionsKt.collectionSizeOrDefault(updateInfos, 10));
        int initialCapacity = capacity < 16 ? 16 : capacity;
        Map result = new LinkedHashMap<>(initialCapacity);
        Iterator infoIterator = updateInfos.iterator();
        while (infoIterator.hasNext()) {
            Object element = infoIterator.next();
            SigMapUpdateInfo updateInfo = (SigMapUpdateInfo) element;
            Intrinsics.checkNotNullExpressionValue(updateInfo, "it");
            // If two records share a regionId, the later one replaces the earlier value, but the
            // key keeps its first insertion position.
            RegionProductId key = updateInfo.regionId;
            Intrinsics.checkNotNullExpressionValue(key, "it.mapRegionIdentifier");
            result.put(key, element);
        }
        return result;
    }

    /**
     * Gives every selected package the same status and a null product mask.
     */
    public final Map<RegionProductId, SigMapUpdateInfo> groupCatalog(PackageInfo2[] packageInfo2Arr, UpdateInfo.UpdateState updateState, Function1<? super List<PackageInfo2>, PackageInfo2> packageSelector) {
        Intrinsics.checkNotNullParameter(packageInfo2Arr, "updateCatalog");
        Intrinsics.checkNotNullParameter(updateState, "packageStatus");
        Intrinsics.checkNotNullParameter(packageSelector, "packageSelector");
        return buildUpdateInfos(packageInfo2Arr, new ConstantStatusProvider(updateState), packageSelector, NullProductMaskProvider.INSTANCE);
    }
}
