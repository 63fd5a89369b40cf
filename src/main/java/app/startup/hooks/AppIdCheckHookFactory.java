/*
 * Supplies a startup task that lets startup continue at once when a suppress flag is set or a
 * cached route token is present, and otherwise defers the work to the main-thread handler. The
 * task is also the callback for VoiceService results: a result records analytics step 1 and
 * continues, while an error records step 2, clears the welcome-completed flag and terminates
 * startup. As a context listener it detaches itself on both activation and deactivation, and on
 * activation asks licenseState for progress with itself as the callback.
 */
package app.startup.hooks;

import android.text.TextUtils;

import app.context.AppContext;
import app.context.ObservableContext;
import app.core.model.VoiceService;
import app.request.error.StorageError;
import app.analytics.core.AnalyticsContext;
import app.settings.NavigationHost;
import app.settings.PreferenceStore;
import app.reset.ui.StoredTagLogger;
import d.a.a.task.state.Task;
import d.a.a.task.state.TaskAction;
import app.util.DebugFlags;

public class AppIdCheckHookFactory extends BaseHook {
    public AppIdCheckHookFactory(AppContext appContext) {
        super(appContext);
    }

    @Override
    public Task getTask() {
        // Each call returns a new hook bound to this factory's app context.
        return new AppIdCheckHook(this.appContext);
    }

    public static class AppIdCheckHook extends HookBase implements VoiceService.Callback2<String, StorageError>, ObservableContext.ObservableContextListener {
        public final AppContext appContext;
        public final PreferenceStore settings;
        public VoiceService licenseState;

        public AppIdCheckHook(AppContext appContext2) {
            this.appContext = appContext2;
            NavigationHost systemPort = appContext2.getSystemPort();
            PreferenceStore settings2 = systemPort.getSettings("com.obsatro.navui.settings");
            this.settings = settings2;
        }

        @Override
        public void onDone(String str) {
            recordStep(1);
            setState(TaskAction.CONTINUE);
        }

        @Override
        public void onError2(VoiceService.Callback2.ErrorInfo<StorageError> errorInfo) {
            recordStep(2);
            // Clearing this flag makes ShowSplashOrWelcome show the welcome screen again on a
            // later start.
            this.settings.putBoolean("com.obsatro.mobile.settings.MOBILE_WELCOME_FLOW_COMPLETED", false);
            boolean debug = DebugFlags.debug;
            setState(TaskAction.TERMINATE);
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onActive() {
            VoiceService voiceService = this.licenseState;
            // Detaches first, then queries; the outcome comes back through onDone or onError2.
            voiceService.removeListener(this);
            voiceService.getProgress(this);
        }

        @Override
        public void onInactive() {
            VoiceService voiceService = this.licenseState;
            voiceService.removeListener(this);
        }

        @Override
        public void start() {
            // TextUtils.isEmpty treats a missing (null) token and an empty one alike, so either
            // case takes the deferred path; shared preferences are opened in private mode (0).
            if (this.settings.getBoolean("com.obsatro.mobile.settings.MOBILE_SUPPRESS_APP_ID_CHECK", false) || !TextUtils.isEmpty(this.appContext.getSystemPort().getContext().getSharedPreferences("com.obsatro.gplay.navapp.cache", 0).getString("LcmsRouteCacheToken", null))) {
                setState(TaskAction.CONTINUE);
            } else {
                this.handler.post(new WaitForReadyRunnable(this));
            }
        }

        public final void recordStep(int i) {
            // Analytics may be unavailable, in which case ifPresent skips the report and the state
            // change that follows still runs.
            this.appContext.getKitComponent().getKitAsync(AnalyticsContext.class).map(StoredTagLogger::new).recover(ExceptionMapper.INSTANCE).ifPresent(new AppIdErrorReporter(i));
        }

        @Override
        public String getName() {
            return "AppIdCheckHook";
        }
    }
}
