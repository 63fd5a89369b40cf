/*
 * Hides the mobile configurable-features screen by writing false to its visibility flag in the
 * navui settings store on create; pause and resume pass the controller to LifecycleHelper.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.settings.PreferenceStore;

public class ConfigurableFeaturesController implements Lifecycle {
    public final PreferenceStore settings;

    public ConfigurableFeaturesController(AppContext appContext) {
        // The cast means any AppContext that is not a NavAppContext throws ClassCastException
        // here.
        this.settings = ((NavAppContext) appContext).systemContext.getSettings("com.obsatro.navui.settings");
    }

    @Override
    public void onCreate() {
        this.settings.putBoolean("com.obsatro.navui.setting.MOBILE_CONFIGURABLE_FEATURES_SCREEN_VISIBLE", false);
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
