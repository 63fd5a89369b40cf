/*
 * A final Rx consumer of MigrationMapRegionSuggestions that decides which map-management screen
 * the owning hook shows. When both snapshots are empty, it opens the update-regions screen. When
 * only the suggestion is empty, it opens PreviousMapsScreen listing the previous snapshot's
 * regions. When the suggestion is not empty, it opens the migration screen with both snapshots.
 */
package app.ferry.suggest;

import android.os.Bundle;

import app.context.LaunchMode;
import app.context.MapRegionSelection;
import d.a.a.route.visibility.HiddenVisibility;
import d.a.a.route.visibility.Visibility2;
import app.util.BundleHolder;
import app.mapregions.RegionSnapshot;
import app.reporting.ScreenHost;
import app.map.update.Product;
import com.obsatro.navui.appkit.PreviousMapsScreen;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Chooses the screen to open from which suggestions are empty, compared by equality with
 * RegionSnapshot.EMPTY.
 */
public final class PreviousMapsNavigator<T>
    implements Consumer<MigrationMapRegionSuggestions>
{
    public final MapManagementHookRx owner;
    
    public PreviousMapsNavigator(MapManagementHookRx mapManagementHookRx)
    {
        owner = mapManagementHookRx;
    }
    
    @Override
    public final void accept(MigrationMapRegionSuggestions migrationMapRegionSuggestions)
    {
        // The both-empty case must be tested first. Otherwise the suggestion-only test below would
        // catch it and open the previous-maps screen for an empty previous snapshot.
        if ((Intrinsics.areEqual(migrationMapRegionSuggestions.suggestion, RegionSnapshot.EMPTY)) && (Intrinsics.areEqual(migrationMapRegionSuggestions.previous, RegionSnapshot.EMPTY)))
        {
            MapManagementHookRx.showUpdateRegionsScreen(owner);
        }
        else if (Intrinsics.areEqual(migrationMapRegionSuggestions.suggestion, RegionSnapshot.EMPTY))
        {
            MapManagementHookRx hook = owner;
            RegionSnapshot previous = migrationMapRegionSuggestions.previous;
            Objects.requireNonNull(hook);
            // The previous maps are the snapshot's regions followed by its changedRegions. For
            // example, 3 regions plus 2 changed regions give 5 entries, and duplicates are kept
            // because plus simply concatenates.
            List selected = previous.regions;
            Intrinsics.checkNotNullExpressionValue(selected, "previousMapRegions.selectedRegions");
            List suggested = previous.changedRegions;
            Intrinsics.checkNotNullExpressionValue(suggested, "previousMapRegions.suggestedRegions");
            List regions = kotlin.collections.CollectionsKt.plus(selected, suggested);
            // Because the combined list is a Collection, the capacity is its exact size; 10 is
            // only the fallback for other iterables.
            int capacity = kotlin.collections.CollectionsKt.collectionSizeOrDefault(regions, 10);
            ArrayList selections = new ArrayList<>(capacity);
            for (Product product : (List<Product>) regions)
            {
                Intrinsics.checkNotNullExpressionValue(product, "it");
                selections.add(new MapRegionSelection(product, false));
            }
            Bundle bundle = new Bundle();
            // The selections are copied into a fresh ArrayList, so the bundle holds its own list
            // rather than the local one.
            bundle.putSerializable("mobile-mapmigration-previous-maps", new ArrayList<>(selections));
            bundle.putSerializable("mobile-previous-maps-screen-mode", LaunchMode.STANDALONE);
            ScreenHost screenHost = hook.screenNavigator;
            String screenName = PreviousMapsScreen.class.getSimpleName();
            int visibilityValue = Visibility2.VisibilityState.value;
            HiddenVisibility hiddenVisibility = HiddenVisibility.HIDDEN;
            // The screen is identified by the simple class name of PreviousMapsScreen and attached
            // with HIDDEN visibility; the navigator is reset only after that attach.
            screenHost.attachNavigator(new BundleHolder(screenName, bundle, null, hiddenVisibility, null));
            hook.screenNavigator.reset();
        }
        else if (Intrinsics.areEqual(migrationMapRegionSuggestions.previous, RegionSnapshot.EMPTY))
        {
            // A non-empty suggestion opens the migration screen whether or not the previous
            // snapshot is empty, since both remaining branches make the same call.
            MapManagementHookRx.showMapMigrationScreen(owner, migrationMapRegionSuggestions.suggestion, migrationMapRegionSuggestions.previous);
        }
        else
        {
            MapManagementHookRx.showMapMigrationScreen(owner, migrationMapRegionSuggestions.suggestion, migrationMapRegionSuggestions.previous);
        }
    }
}
