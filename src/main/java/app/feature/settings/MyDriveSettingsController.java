/*
 * Keeps the MyDrive SSO-enabled setting equal to the logical AND of isReady2 on the content
 * context, data-usage consent and the MyDrive-service setting. onCreate listens on the
 * VoiceService observable. onActive replaces that with progress listening, subscribes to the two
 * input settings, tracks DataUsageResetAction and syncs once. Progress results and changes to
 * either input re-run the sync, and a false progress result also clears the MyDrive-service
 * setting.
 */
package app.feature.settings;

import app.core.model.VoiceService;
import app.context.AppContext;
import app.context.ObservableContext;
import d.a.a.route.lifecycle.Lifecycle;
import d.a.a.route.lifecycle.LifecycleHelper;
import app.kit.NavAppContext;
import app.settings.PreferenceStore;
import app.util.CompositeReleasable;

public class MyDriveSettingsController implements Lifecycle, PreferenceStore.PreferenceChangeListener, VoiceService.ProgressListener, ObservableContext.ObservableContextListener {
    public final AppContext appContext;
    public VoiceService contentContext;
    public final CompositeReleasable cleanupRegistry = new CompositeReleasable();
    public final PreferenceStore settings;

    public MyDriveSettingsController(AppContext appContext) {
        // Throws ClassCastException if appContext is not a NavAppContext.
        this.settings = ((NavAppContext) appContext).systemContext.getSettings("com.obsatro.navui.settings");
        this.appContext = appContext;
    }

    @Override
    public void onResult(boolean done) {
        if (done) {
            syncSsoServiceState();
        } else if (this.settings.getBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", false)) {
            this.settings.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", false);
        }
    }

    public final void syncSsoServiceState() {
        // Missing settings count as false. Example: ready and consented, but the service setting
        // is false, gives false; if SSO was true, it is written false and the history flags are
        // left alone.
        boolean ssoServiceEnabled = this.contentContext.isReady2() && this.settings.getBoolean("com.obsatro.navui.setting.DataUsageConsent", false) && this.settings.getBoolean("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED", false);
        // Writing only on a change means repeated syncs with the same inputs store nothing. The
        // two history flags are set only on a change to true and are never cleared here.
        if (this.settings.getBoolean("com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED", false) != ssoServiceEnabled) {
            this.settings.putBoolean("com.obsatro.mobile.setting.MY_DRIVE_SSO_SERVICE_ENABLED", ssoServiceEnabled);
            if (ssoServiceEnabled) {
                this.settings.putBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_DATA_SYNCED", true);
                this.settings.putBoolean("com.obsatro.mobile.setting.MOBILE_MY_DRIVE_ACTIVATED_IN_PAST", true);
            }
        }
    }

    @Override
    public void onCompleted() {
        syncSsoServiceState();
    }

    @Override
    public void onCreate() {
        this.contentContext = this.appContext.getTheme().getKit(VoiceService.class);
        this.contentContext.addListener((ObservableContext.ObservableContextListener) this);
    }

    @Override
    public void onInactive() {
        // Runs the tracked DataUsageResetAction.
        this.cleanupRegistry.execute();
    }

    @Override
    public void onDestroy() {
        // The two branches are exclusive: the ready branch removes the progress listener and runs
        // the registry, and the other branch removes only the observable listener added in
        // onCreate.
        if (this.contentContext.isReady()) {
            this.contentContext.removeListener((VoiceService.ProgressListener) this);
            this.cleanupRegistry.execute();
            return;
        }
        this.contentContext.removeListener((ObservableContext.ObservableContextListener) this);
    }

    @Override
    public void onSettingChanged(PreferenceStore preferenceStore, String key) {
        // Only the two keys registered in onActive trigger a sync; any other key is ignored.
        if ("com.obsatro.navui.setting.DataUsageConsent".equals(key)) {
            syncSsoServiceState();
        } else if ("com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED".equals(key)) {
            syncSsoServiceState();
        }
    }

    @Override
    public void onResume() {
        LifecycleHelper.onDetach(this);
    }

    @Override
    public void onActive() {
        // Removing the observable listener first stops further onActive callbacks before the
        // progress and setting listeners are attached.
        this.contentContext.removeListener((ObservableContext.ObservableContextListener) this);
        this.contentContext.addListener((VoiceService.ProgressListener) this);
        this.settings.addListener(this, "com.obsatro.navui.setting.DataUsageConsent");
        this.settings.addListener(this, "com.obsatro.mobile.setting.MY_DRIVE_SERVICE_ENABLED");
        this.cleanupRegistry.track(new DataUsageResetAction(this));
        // The first sync brings the stored SSO flag into line immediately instead of waiting for a
        // change.
        syncSsoServiceState();
    }

    @Override
    public void onPause() {
        LifecycleHelper.onAttach(this);
    }
}
