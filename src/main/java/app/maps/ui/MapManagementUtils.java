package app.maps.ui;

import android.content.Context;
import android.content.Intent;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.mapappkit.ApplyUpdateScreen;
import com.obsatro.navui.mapappkit.ProgressScreen;
import com.obsatro.navui.taskkit.mapmanagement.MapManagementTask;

import app.data.Predicates;
import app.context.AppContext;
import app.data.BiMapper;
import app.data.Predicate;
import d.a.a.q0.functional.Lists;
import app.map.update.Marker2;
import app.map.update.NetworkType;
import app.map.update.Product;
import app.map.update.RegionProductId;
import app.map.update.UpdateNode;
import app.install.filter.ActiveItemFilter;
import app.install.filter.CollectMatchingFunction;
import app.install.filter.ItemLookupFunction;
import app.install.filter.UpdatableFilter;
import app.screen.NavUtils;
import app.settings.PreferenceStore;
import app.settings.SettingsConstants;
import app.reporting.SuggestionController;
import app.dialog.DialogBuilder;
import app.map.sigupdate.CategorizedMapRegions;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;

import java.io.Serializable;
import java.util.EnumSet;
import java.util.LinkedList;
import java.util.List;

/**
 * Utility class for map update
 */
public final class MapManagementUtils {
    /**
     * Filters the given regions with {@link #filterRegions(List, Product)} and adds
     * {@code updatedRegion} to each of the remaining regions.
     *
     * @param regions to filter and modify
     * @param updatedRegion the region to add to the filtered regions
     * @return the filtered regions
     */
    public static List<UpdateNode> filterAndApply(List<UpdateNode> regions, Product updatedRegion) {
        // Mutates the matching nodes in place; the nodes in the input list gain updatedRegion too.
        final List<UpdateNode> filteredRegions = filterRegions(regions, updatedRegion);
        for (final UpdateNode region : filteredRegions) {
            region.addProduct(updatedRegion);
        }
        return filteredRegions;
    }


    /**
     * Collects all nodes of the {@code regions} tree that match {@code filter}.
     *
     * @param regions region tree to filter
     * @param filter matching criteria applied on leaf nodes of {@code regions} tree
     * @return flattened list of leaf nodes of {@code regions} that match {@code filter}
     */
    public static List<UpdateNode> flattenRegions(UpdateNode regions, Predicate<UpdateNode> filter) {
        return fold(regions, new LinkedList<>(), new CollectMatchingFunction(filter));
    }

    /**
     * Performs a reduction on the leaf nodes of the {@code regions} tree. {@code lift} is applied
     * to each leaf node of the tree and the result is used as an operand in the reduction
     * operation.
     *
     * @param <TYPE>  the return type of the reduction operation
     * @param seed    accumulation operand that is used in the first reduction operation.
     *                Accumulated result is contained in this object.
     * @param lift reduction operator; works on leaf node of the tree
     * @return result of the reduction operation
     */
    public static <TYPE> TYPE fold(UpdateNode regions, TYPE seed, BiMapper<TYPE, UpdateNode, TYPE> lift) {
        // Breadth-first walk: nodes where isAvailable is true are treated as inner nodes and
        // expanded, and all other nodes are folded as leaves.
        final LinkedList<UpdateNode> queue = new LinkedList<>();
        queue.add(regions);

        while (!queue.isEmpty()) {
            final UpdateNode region = kotlin.collections.CollectionsKt.removeFirst(queue);
            if (region.isAvailable()) {
                queue.addAll(region.getChildNodes());
            } else {
                // seed is replaced by each result, so lift may return a new object or the same
                // accumulator.
                seed = lift.apply(seed, region);
            }
        }
        return seed;
    }

    /**
     * Selects the regions of the list that match the given region.
     *
     * @param regions to filter
     * @param region to match against
     * @return the matching regions
     */
    public static List<UpdateNode> filterRegions(List<UpdateNode> regions, Product region) {
        return kotlin.collections.CollectionsKt.filter(regions, new ItemLookupFunction(region));
    }

    public static EnumSet<NetworkType> getConnectivityTypes(PreferenceStore settings, String prefId) {
        // The user-choice ordinal picks the path: 0 reads the plan from prefId, and 1 forces WiFi
        // only. Any other ordinal throws.
        final int userChoice = NavUtils.getEnumSetting(settings,
                "com.obsatro.navui.setting.feature.iq_maps.ConnectivityTypeUserChoice",
                SettingsConstants.DataPlan.WIFI_ONLY_PLAN).ordinal();
        final boolean usePlanSetting;
        switch (userChoice) {
            case 0:
                usePlanSetting = true;
                break;
            case 1:
                usePlanSetting = false;
                break;
            default:
                throw new IllegalStateException("Unknown connectivity data plan specified!");
        }
        if (usePlanSetting) {
            // Plan ordinal 0 allows WiFi and mobile, and 1 allows only WiFi.
            switch (NavUtils.getEnumSetting(settings, prefId,
                    SettingsConstants.DataPlan.WIFI_AND_CAR_DATA_PLAN).ordinal()) {
                case 0:
                    return EnumSet.of(NetworkType.WIFI, NetworkType.MOBILE);
                case 1:
                    return EnumSet.of(NetworkType.WIFI);
                default:
                    throw new IllegalStateException("Unknown connectivity data plan specified!");
            }
        }
        return EnumSet.of(NetworkType.WIFI);
    }

    public static int getUpdateErrorStringRes(MapManagementTask.MapUpdateResult updateResult) {
        int message;
        // Maps result ordinals to messages; ordinals 1 and 2 share the not-found text, and 0 and
        // all unlisted ordinals fall back to unknown. Reordering MapUpdateResult changes which
        // message is shown.
        switch (updateResult.ordinal()) {
            case 1:
            case 2:
                message = R.string.navui_maps_update_error_update_not_found;
                break;
            case 3:
                message = R.string.navui_maps_update_error_no_space;
                break;
            case 4:
                message = R.string.navui_maps_update_error_cannot_connect_to_server;
                break;
            case 5:
                message = R.string.navui_maps_update_error_cannot_connect_to_internet;
                break;
            case 6:
                message = R.string.navui_maps_update_error_cannot_read_or_write_to_map;
                break;
            case 7:
                message = R.string.navui_maps_update_error_active_map_does_not_support_updates;
                break;
            default:
                // By default display unknown error
                message = R.string.navui_maps_update_error_unknown;
        }
        return message;
    }

    /**
     * Returns the current map region with the given id.
     *
     * @param mapManagementTask to use for fetching region
     * @param regionId          to find in current map
     *
     * @return active region matching criteria; {@code null} when no such region was found
     */
    public static final Product findRegion(final MapManagementTask mapManagementTask, final RegionProductId regionId) {
        final Marker2 currentRegions = mapManagementTask.getCurrentRegion();
        if (currentRegions != null) {
            // Casts to CategorizedMapRegions, so other Marker2 implementations are not supported here.
            final Iterable regions = ((CategorizedMapRegions) currentRegions).allRegions;
            if (regions != null) {
                for (final Object item : regions) {
                    final Product region = (Product) item;
                    // Compares ids with a null-safe equals.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(region.getId(), regionId)) {
                        return region;
                    }
                }
                return null;
            }
        }
        return null;
    }

    /**
     * Check whether there is any update node with the {@code predicate} holding.
     *
     * @param predicate to use for checking
     * @return {@code true} when there exists at least one matching region; {@code false} otherwise
     */
    public static boolean anyLeafMatches(UpdateNode regions, Predicate<UpdateNode> predicate) {
        // Same traversal as fold, but stops at the first matching leaf; an all-inner tree returns
        // false.
        final LinkedList<UpdateNode> queue = new LinkedList<>();
        queue.add(regions);
        while (!queue.isEmpty()) {
            final UpdateNode region = kotlin.collections.CollectionsKt.removeFirst(queue);
            if (region.isAvailable()) {
                queue.addAll(region.getChildNodes());
            } else {
                if (predicate.test(region)) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean hasMatchingUpdate(final List<UpdateNode> regions) {
        return Lists.anyMatch(regions, Predicates.and(UpdatableFilter.INSTANCE.not(), ActiveItemFilter.INSTANCE));
    }

    /**
     * Check if the region requires actual updating.
     *
     * @param region to query
     * @return true if the region is being installed right now or it is enabled - false in other cases
     */
    public static boolean needsUpdate(final UpdateNode region) {
        return region != null && (region.isInstalling() || region.isEnabled());
    }

    /**
     * @param result the result of an update operation
     * @return {@code true} if the result is present and is not a success
     */
    public static boolean isUpdateError(MapManagementTask.MapUpdateResult result) {
        return result != null && result != MapManagementTask.MapUpdateResult.SUCCESS;
    }

    /**
     * Shows the error notification for a failed map update
     *
     * @param appContext to use for accessing screen system port
     * @param error the result of the update operation
     */
    public static void showMapUpdateError(final AppContext appContext,
            final MapManagementTask.MapUpdateResult error) {
        // A null result or "updates not available" shows no dialog.
        if (error != null && MapManagementTask.MapUpdateResult.UPDATES_NOT_AVAILABLE != error) {
            final DialogBuilder builder =
                    appContext.getSystemPort().getService(SuggestionController.class).getSnapshot();
            builder.setMessage(getUpdateErrorStringRes(error));

            if (error == MapManagementTask.MapUpdateResult.NO_STORAGE_SPACE) {
                // A no-storage error cannot be dismissed by the user, while other errors can.
                builder.setTransientMode(false);
                builder.setCancelable(false);

                // Show an icon telling the user that there is not enough storage space.
                final Context context = appContext.getSystemPort().getContext();
                final int notificationToastNoDiskSpaceId =
                        NavUtils.resolveAttrResourceId(context,
                                R.attr.navui_notificationToastNoDiskSpaceIcon);
                builder.setIcon(notificationToastNoDiskSpaceId);
            } else {
                builder.setCancelable(true);
            }
            builder.build().show();
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.MAPUPDATE_ERROR_SHOWN);
            }
        }
    }

    public static void showMapProgressScreen(MapAppContext mapAppContext,
            List<Product> regions, ProgressScreen.ProgressPhase screenType,
            boolean allowCancel) {
        if (DebugFlags.DEBUG_UI) {
            String log = "showMapProgressScreen: " + regions;
        }
        final android.content.Intent intent =
                new android.content.Intent(ProgressScreen.class.getSimpleName());
        intent.putExtra("navui-map-progress-screen-screen-type", screenType);
        intent.putExtra("navui-map-progress-screen-map-region-list", (Serializable) regions);
        intent.putExtra("navui-map-progress-screen-allow-cancel", allowCancel);

        final AppContext appContext = mapAppContext.appContext;
        // Without an app context the screen still opens, but with default animations.
        if (appContext != null) {
            // Display the map progress screen with a custom fade animation.
            final Context context = appContext.getSystemPort().getContext();
            final int fadeInAnim =
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_mapProgressScreenFadeInAnim);
            final int fadeOutAnim =
                    NavUtils.resolveAttrResourceId(context, R.attr.navui_mapProgressScreenFadeOutAnim);
            // The fade pair is repeated, presumably once for entering and once for returning.
            int[] fadeInFadeOutAnimsArray = new int[] {fadeInAnim, fadeOutAnim, fadeInAnim, fadeOutAnim};
            intent.putExtra("navui-appscreen-custom-animation", fadeInFadeOutAnimsArray);
        }

        // Single-top keeps an already visible progress screen from being stacked again.
        final int intentFlags = android.content.Intent.FLAG_ACTIVITY_SINGLE_TOP;
        intent.addFlags(intentFlags);
        mapAppContext.dispatchIntent(intent);
    }

    public static void showApplyUpdateScreen(MapAppContext mapAppContext, final boolean isFromProgressScreen,
            final boolean noHistory) {
        boolean debugUi = DebugFlags.DEBUG_UI;

        final Intent intent = new Intent(ApplyUpdateScreen.class.getSimpleName());
        intent.putExtra("navui-map-progress-screen-started-from-progress-screen",
            isFromProgressScreen);
        if (noHistory) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        mapAppContext.dispatchIntent(intent);
    }

}
