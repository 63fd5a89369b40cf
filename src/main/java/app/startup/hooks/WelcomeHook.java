/*
 * Startup step that runs the welcome flow and continues once it is finished. start posts
 * ShowSplashOrWelcome to the handler. Completion arrives either through welcomeFinishedListener on
 * the global settings or through onActive. A CloseApplicationEvent instead ends startup with
 * TERMINATE. The listener and close paths unregister the hook, and cancel does the same before the
 * base cancel.
 */
package app.startup.hooks;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.billing.manager.BillingManager;
import app.context.AppContext;
import app.context.ObservableContext;
import app.context.events.CloseApplicationEvent;
import app.settings.PreferenceStore;
import app.settings.SettingsStore;
import d.a.a.task.state.TaskAction;
import app.util.CompositeReleasable;
import com.squareup.otto.Subscribe;

public class WelcomeHook extends BaseHook.HookBase
        implements ObservableContext.ObservableContextListener {

    public final AppContext appContext;
    public final PreferenceStore settings;
    public final SettingsStore pubSub;
    public final CompositeReleasable welcomeFlow = new CompositeReleasable();

    public WelcomeHook(final AppContext appContext) {
        this.appContext = appContext;
        this.settings = appContext.getSystemPort().getSettings("com.obsatro.navui.settings");
        this.pubSub = appContext.getSystemPort().getGlobalSettings();
    }

    @Override
    public void cancel() {
        unregister();
        super.cancel();
    }

    @Override
    public void start() {
        super.handler.post(new ShowSplashOrWelcome(this));
    }

    public final SettingsStore.SettingChangeListener welcomeFinishedListener = new SettingsStore.SettingChangeListener() {
        @Override
        public void onValueChanged(SettingsStore sender, String key) {
            // The listener runs on any change of its key but acts only once the flag is true.
            // While it is false, nothing happens and the listener stays registered.
            if (sender.getBoolean("com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_WELCOME_FINISHED", false)) {
                final Context context = appContext.getSystemPort().getContext();
                final PreferenceStore navuiSettings = appContext.getSystemPort()
                        .getSettings("com.obsatro.navui.settings");
                final int whatsNewVersion = context.getResources().getInteger(R.integer.mobile_whats_new_version);
                // Marks the current what's new version as completed.
                if (navuiSettings.getIntOrDefault("com.obsatro.mobile.settings.MOBILE_WHATS_NEW_COMPLETED_VERSION", 0)
                        < whatsNewVersion) {
                    navuiSettings.putInt("com.obsatro.mobile.settings.MOBILE_WHATS_NEW_COMPLETED_VERSION",
                            whatsNewVersion);
                }
                appContext.getTheme().getKitAsync(BillingManager.class).ifPresent(new WelcomeFlowCompletedListener(WelcomeHook.this));
                // The listener removes itself and the hook unregisters before continuing, so a
                // later change to the key no longer reaches this listener.
                sender.removeListener(this, "com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_WELCOME_FINISHED");
                unregister();
                setState(TaskAction.CONTINUE);
            }
        }
    };

    @Subscribe
    public void onCloseApplication(CloseApplicationEvent tryResume) {
        // Closing the app also detaches the welcome listener, so a finished flag that arrives
        // afterwards no longer reaches it.
        pubSub.removeListener(welcomeFinishedListener, "com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_WELCOME_FINISHED");
        unregister();
        setState(TaskAction.TERMINATE);
    }

    @Override
    public void onActive() {
        welcomeFlow.execute();
        setState(TaskAction.CONTINUE);
    }

    @Override
    public void onInactive() {
        /* Empty. Implementation not needed. */
    }

    @Override
    public String getName() {
        return "WelcomeHook";
    }
}
