/*
 * Runs on the main handler for WelcomeHook: it shows the splash screen, then either continues or
 * starts the welcome flow. When the welcome-completed flag is set, the hook continues at once.
 * Otherwise it listens for the welcome-finished pubsub event, opens the welcome screen, registers
 * on the event bus and logs that onboarding has started, leaving the state at BLOCK.
 */
package app.startup.hooks;

import android.content.Intent;

import com.obsatro.navui.appkit.SplashScreen;
import com.obsatro.navui.appkit.WelcomeScreen;

import app.analytics.core.AnalyticsContext;
import app.reporting.ScreenHost;
import d.a.a.task.state.TaskAction;
import app.util.BundleHolder;

public final class ShowSplashOrWelcome implements Runnable {
    public final WelcomeHook presenter;

    public ShowSplashOrWelcome(WelcomeHook welcomeHook) {
        this.presenter = welcomeHook;
    }

    @Override
    public final void run() {
        BundleHolder bundleHolder;
        WelcomeHook welcomeHook = this.presenter;
        ScreenHost screenHost = welcomeHook.appContext.getSystemPort().getViewModel(ScreenHost.class);
        String simpleName = SplashScreen.class.getSimpleName();
        bundleHolder = new BundleHolder(simpleName, null, null, null, null);
        screenHost.attachNavigator(bundleHolder);
        // The navigator is attached before reset.
        screenHost.reset();
        if (welcomeHook.settings.getBoolean("com.obsatro.mobile.settings.MOBILE_WELCOME_FLOW_COMPLETED", false)) {
            welcomeHook.setState(TaskAction.CONTINUE);
            return;
        }
        // The listener is added before the screen starts, so the finish event cannot be missed.
        welcomeHook.pubSub.addListener(welcomeHook.welcomeFinishedListener, "com.obsatro.mobile.pubsub.MOBILE_ONBOARDING_WELCOME_FINISHED");
        screenHost.startIntent(new Intent(WelcomeScreen.class.getSimpleName()));
        welcomeHook.register();
        welcomeHook.appContext.getKitComponent().getKitAsync(AnalyticsContext.class).ifPresent(OnboardingStartedListener.INSTANCE);
    }
}
