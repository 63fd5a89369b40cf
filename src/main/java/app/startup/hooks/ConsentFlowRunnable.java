/*
 * Starts the information-sharing consent screen in startup-flow mode on behalf of the consent
 * hook. It first registers the hook, then resets the screen host and launches the screen intent.
 */
package app.startup.hooks;

import android.content.Intent;
import android.os.Bundle;

import com.obsatro.navui.appkit.InformationSharingConsentScreen;

import app.context.FlowType;
import app.reporting.ScreenHost;
import app.settings.NavigationHost;

public final class ConsentFlowRunnable implements Runnable {
    public final InformationSharingConsentProvider.InformationSharingConsentHook flowStarter;

    public ConsentFlowRunnable(InformationSharingConsentProvider.InformationSharingConsentHook informationSharingConsentHook) {
        this.flowStarter = informationSharingConsentHook;
    }

    @Override
    public final void run() {
        // Done before the screen is launched, so the hook is already registered when the consent
        // screen runs.
        this.flowStarter.register();

        NavigationHost systemContext = this.flowStarter.appContext.getSystemPort();
        ScreenHost screenHost = systemContext.getViewModel(ScreenHost.class);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("flow-mode", FlowType.STARTUP_FLOW);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setAction(InformationSharingConsentScreen.class.getSimpleName());
        // reset() runs before startIntent, so the consent screen starts on a freshly reset screen
        // host.
        screenHost.reset();
        screenHost.startIntent(intent);
    }
}
