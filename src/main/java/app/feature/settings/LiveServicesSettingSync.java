/*
 * Keeps the setting named by settingName equal to the AND of LiveServicesEnabled and a remote
 * setting, and recomputes it whenever either input changes. Subclasses supply the two key names.
 * onCreate starts listening, and onDestroy releases the listeners through the shared composite.
 */
package app.feature.settings;

import app.context.AppContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.screen.NavUtils;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.util.CompositeReleasable;
import kotlin.Unit;

public abstract class LiveServicesSettingSync implements Lifecycle {
    public final PreferenceStore settings;
    public final String settingName;
    public final String remoteSettingName;
    /**
     * Collects the listener registrations made in onCreate, so onDestroy can release them
     * together.
     */
    public final CompositeReleasable disposables = new CompositeReleasable();

    public LiveServicesSettingSync(AppContext appContext, String settingName, String remoteSettingName) {
        NavigationHost systemPort = ((NavAppContext) appContext).serviceLocator;
        PreferenceStore settings = systemPort.getDefaultSettings();
        this.settings = settings;
        this.settingName = settingName;
        this.remoteSettingName = remoteSettingName;
    }

    public final void updateLiveServicesSetting() {
        // Missing keys count as false, so the result is true only when both are stored as true;
        // for example, live services true and remote false writes false.
        boolean liveServiceStatus = this.settings.getBoolean("com.obsatro.navui.setting.LiveServicesEnabled", false) && this.settings.getBoolean(this.remoteSettingName, false);
        this.settings.putBoolean(this.settingName, liveServiceStatus);
    }

    @Override
    public void onCreate() {
        NavUtils.addReleasable(this.disposables, NavUtils.listenSettingChanges(this.settings, this.remoteSettingName, () -> {
            this.updateLiveServicesSetting();
            return Unit.INSTANCE;
        }));
        NavUtils.addReleasable(this.disposables, NavUtils.listenSettingChanges(this.settings, "com.obsatro.navui.setting.LiveServicesEnabled", () -> {
            this.updateLiveServicesSetting();
            return Unit.INSTANCE;
        }));
        // Computes the value once at creation, so settingName is correct before any change
        // arrives.
        this.updateLiveServicesSetting();
    }

    @Override
    public void onDestroy() {
        this.disposables.execute();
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
