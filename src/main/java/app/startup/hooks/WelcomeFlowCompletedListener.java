package app.startup.hooks;

import app.billing.manager.BillingManager;
import app.data.ValueConsumer;

/**
 * Called with the billing manager once it is available, yet ignores it: any delivery marks the
 * welcome flow as done.
 */
public final class WelcomeFlowCompletedListener implements ValueConsumer<BillingManager> {
    public final WelcomeHook presenter;

    public WelcomeFlowCompletedListener(WelcomeHook welcomeHook) {
        this.presenter = welcomeHook;
    }

    @Override
    public final void accept(BillingManager billingManager) {
        // ShowSplashOrWelcome reads this same key, so after this call the welcome screen is
        // skipped on later starts.
        this.presenter.settings.putBoolean("com.obsatro.mobile.settings.MOBILE_WELCOME_FLOW_COMPLETED", true);
    }
}
