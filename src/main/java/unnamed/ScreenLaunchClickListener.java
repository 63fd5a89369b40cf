/*
 * Handles two click actions for a MapMigrationController. Id 0 gathers the chosen map regions and
 * hands them to the StartMapDownloadFlow action, together with an intent for the migration screen.
 * Id 1 opens the previous-maps screen for a result, passing a copy of the previous-maps selections
 * and the controller's messenger. Both branches read region lists that the controller must have
 * set before any click, and an unset list throws an uninitialized-property exception.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obsatro.navui.appkit.MapMigrationScreen;
import com.obsatro.navui.appkit.PreviousMapsScreen;
import com.obsatro.navui.appkit.action.StartMapDownloadFlowAction;

import app.context.AppContext;
import app.context.LaunchMode;
import app.context.MapRegionSelection;
import app.action2.ActionHost;
import app.map.update.Product;
import app.screens2.MapMigrationController;
import app.reporting.ScreenHost;
import app.text.ClickListener;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ScreenLaunchClickListener implements ClickListener {
    /**
     * 0 starts the map download flow and 1 opens the previous-maps screen.
     */
    public final int id;
    public final Object target;

    public ScreenLaunchClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i == 0) {
            MapMigrationController mapMigrationController = (MapMigrationController) this.target;
            Objects.requireNonNull(mapMigrationController);
            String simpleName = MapMigrationScreen.class.getSimpleName();
            Intent intent = new Intent(simpleName);
            intent.addFlags(mapMigrationController.requestCode); // the screen's requestCode serves as its flags (see BaseScreen.startForwardedScreen)
            Intrinsics.checkNotNullExpressionValue(intent, "ScreenSystemComponent.ad\u2026.java.simpleName), flags)");
            intent.putExtra("returnTo", mapMigrationController.backStackToken);
            AppContext appContext = mapMigrationController.host;
            Uri actionUri = Uri.parse("action://StartMapDownloadFlow");
            // The download flow action must be registered with the host. If resolveItem finds
            // none, the click fails with IllegalArgumentException instead of doing nothing.
            ActionHost actionHost = appContext.resolveItem(actionUri);
            if (actionHost == null) {
                throw new IllegalArgumentException("action://StartMapDownloadFlow is not available!");
            }
            // Regions are collected in this order: selected main suggestions, then every extra
            // suggestion, then selected previous maps, with no duplicates removed. For main [A
            // selected, B not], extras [C] and previous [D selected], the list becomes [A, C, D].
            ArrayList selectedRegions = new ArrayList();
            List<MapRegionSelection> mainRegions = mapMigrationController.mainSuggestedRegions;
            if (mainRegions == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainSuggestedRegions");
                throw null;
            }
            ArrayList<MapRegionSelection> selectedMain = new ArrayList<>();
            for (MapRegionSelection selection : mainRegions) {
                if (selection.selected) {
                    selectedMain.add(selection);
                }
            }
            for (MapRegionSelection selection : selectedMain) {
                selectedRegions.add(selection.mapRegion);
            }
            List<? extends Product> extraRegions = mapMigrationController.extraSuggestedRegions;
            if (extraRegions == null) {
                Intrinsics.throwUninitializedPropertyAccessException("extraSuggestedRegions");
                throw null;
            }
            // Extra suggestions carry no selection flag, so all of them are added.
            selectedRegions.addAll(extraRegions);
            List<MapRegionSelection> previousRegions = mapMigrationController.previousMapsRegions;
            if (previousRegions == null) {
                Intrinsics.throwUninitializedPropertyAccessException("previousMapsRegions");
                throw null;
            }
            ArrayList<MapRegionSelection> selectedPrevious = new ArrayList<>();
            for (MapRegionSelection selection : previousRegions) {
                if (selection.selected) {
                    selectedPrevious.add(selection);
                }
            }
            for (MapRegionSelection selection : selectedPrevious) {
                selectedRegions.add(selection.mapRegion);
            }
            // The suggested-regions key receives an empty list, so only the explicit selection is
            // passed.
            EmptyList suggestedRegions = EmptyList.INSTANCE;
            Objects.requireNonNull(StartMapDownloadFlowAction.flowKeys);
            actionHost.setValue(StartMapDownloadFlowAction.FlowKeys.selectedMapRegionsKey, selectedRegions);
            actionHost.setValue(StartMapDownloadFlowAction.FlowKeys.suggestedMapRegionsKey, suggestedRegions);
            actionHost.setValue(StartMapDownloadFlowAction.FlowKeys.startOfFlowIntentKey, intent);
            // All three values are stored before isEnabled runs, and its return value is not used.
            actionHost.isEnabled();
        } else if (i == 1) {
            MapMigrationController mapMigrationController = (MapMigrationController) this.target;
            Objects.requireNonNull(mapMigrationController);
            Intent intent = new Intent(PreviousMapsScreen.class.getSimpleName());
            List<MapRegionSelection> previousRegions = mapMigrationController.previousMapsRegions;
            if (previousRegions != null) {
                // Passing a new ArrayList keeps later changes to the controller's own list out of
                // the intent.
                intent.putExtra("mobile-mapmigration-previous-maps", new ArrayList(previousRegions));
                Intent screenIntent = intent.putExtra("mobile-previous-maps-screen-mode", LaunchMode.START_FOR_RESULT);
                Intrinsics.checkNotNullExpressionValue(screenIntent, "Intent(PreviousMapsScree\u2026ART_FOR_RESULT)\n        }");
                AppContext appContext = mapMigrationController.host;
                Intrinsics.checkNotNullExpressionValue(appContext, "context");
                // The intent goes out through the ScreenHost service from the host's system port,
                // paired with the controller's messenger.
                appContext.getSystemPort().getService(ScreenHost.class).sendIntent(screenIntent, mapMigrationController.messenger);
                return;
            }
            // Reached only when previousMapsRegions was never set.
            Intrinsics.throwUninitializedPropertyAccessException("previousMapsRegions");
            throw null;
        } else {
            // Ids other than 0 and 1 throw a NullPointerException.
            throw null;
        }
    }
}
