package app.action;

import android.net.Uri;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.screens.AppContext;
import app.settings.NavigationHost;

public class ToggleTestSearchProvider extends ActionHandlerBase {

    public ToggleTestSearchProvider(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        // The test search provider setting decides the new state of all test providers:
        // they are enabled when it was off and disabled when it was on.
        NavigationHost nav = appContext.getSystemPort();
        // A missing key counts as off, so the first toggle turns everything on.
        boolean enabled = !nav.getGlobalSettings().getBoolean("com.obsatro.navui.pubsub.register_test_search_provider",false);

        nav.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.register_test_search_provider", enabled);
        BelleRioTask simulationTask = appContext.getStorage().getTask(BelleRioTask.class);
        if (simulationTask != null) {
            // The simulation repeats only while the test providers are enabled.
            simulationTask.setRepeat(enabled); 
            simulationTask.release();
        }

        // These three flags always follow the new test provider state.
        nav.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.custom_panel_enabled", enabled);
        nav.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.nightdrive", enabled);
        nav.getGlobalSettings().putBoolean("com.obsatro.navui.pubsub.touristroute", enabled);
        return true;
    }

}
