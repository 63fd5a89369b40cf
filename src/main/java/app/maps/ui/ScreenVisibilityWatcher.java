/*
 * Sends the app back to the home screen when the feature policy stops requiring the map management
 * screens while one of them is showing. The constructor registers the watcher with the context's
 * feature policy, which must already exist, and execute unregisters it. In between, the policy
 * calls onOperationsChanged with the set of changed operations.
 */
package app.maps.ui;

import android.content.Intent;

import com.obsatro.navui.appkit.HomeScreen;
import com.obsatro.navui.mapappkit.AddRegionsScreen;
import com.obsatro.navui.mapappkit.DeleteRegionsScreen;
import com.obsatro.navui.mapappkit.UpdateRegionsScreen;

import app.context.AppContext;
import app.reporting.ScreenHost;
import app.util.Action;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

public class ScreenVisibilityWatcher implements MapRegionManager.MapOperationListener, Action {

    /**
     * Simple class names of the add, delete and update region screens, compared against the name
     * of the current screen.
     */
    public static final List<String> screenNames = new ArrayList<String>();
    static {
        screenNames.add(AddRegionsScreen.class.getSimpleName());
        screenNames.add(DeleteRegionsScreen.class.getSimpleName());
        screenNames.add(UpdateRegionsScreen.class.getSimpleName());
    }

    public final MapAppContext mapAppContext;
    public final AppContext app;

    public ScreenVisibilityWatcher(final AppContext app, final MapAppContext mapAppContext) {
        this.app = app;
        this.mapAppContext = mapAppContext;
        // getFeaturePolicy throws IllegalStateException if the policy has not been created yet.
        mapAppContext.getFeaturePolicy().addListener(this);
    }

    @Override
    public void execute() {
        final MapRegionManager featurePolicy = mapAppContext.getFeaturePolicy();
        if (featurePolicy != null) {
            featurePolicy.removeListener(this);
        }
    }

    @Override
    public void onOperationsChanged(final EnumSet<MapRegionManager.MapOperationType> changed) {
        // Acts only when the changed set includes the display operation and the policy no longer
        // requires it. For example, with AddRegionsScreen current the home intent is sent, while
        // on any screen outside the list nothing happens.
        if (changed.contains(MapRegionManager.MapOperationType.DISPLAY_INCREMENTAL_UPDATE_AND_MAP_MANAGEMENT_SCREENS)) {
            if (!mapAppContext.getFeaturePolicy().isRequired(MapRegionManager.MapOperationType.DISPLAY_INCREMENTAL_UPDATE_AND_MAP_MANAGEMENT_SCREENS)) {
                final String name = app.getSystemPort().getService(ScreenHost.class).getCurrentScreen().getName();
                if (screenNames.contains(name)) {
                    final Intent intent = new Intent(HomeScreen.class.getSimpleName());
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    mapAppContext.dispatchIntent(intent);
                }
            }
        }
    }

}
