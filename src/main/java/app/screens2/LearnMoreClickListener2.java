/*
 * A paywall click handler that opens the information-sharing details screen on the subscriptions
 * topic. It builds an intent whose action is the simple class name of
 * InformationSharingLearnMoreDetailsScreen. It puts the topic under "details-type" and the flow
 * mode under "flow-mode". It starts the intent through the ScreenHost service taken from the
 * screen's host.
 */
package app.screens2;

import android.content.Intent;
import android.view.View;

import com.obsatro.navui.appkit.InformationSharingLearnMoreDetailsScreen;

import app.context.FlowType;
import app.reporting.ScreenHost;
import app.text.ClickListener;

public final class LearnMoreClickListener2 implements ClickListener {
    public final PaywallScreen2 screen;

    public LearnMoreClickListener2(PaywallScreen2 screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View view) {
        PaywallScreen2 screen = this.screen;
        // The flow mode is always the startup flow here, whatever flow the paywall itself is in.
        FlowType flowMode = FlowType.STARTUP_FLOW;
        InformationSharingLearnMoreDetailsScreen.InfoSharingTopic detailsType =
                InformationSharingLearnMoreDetailsScreen.InfoSharingTopic.SUBSCRIPTIONS;
        Intent intent = new Intent(InformationSharingLearnMoreDetailsScreen.class.getSimpleName())
                .putExtra("details-type", detailsType).putExtra("flow-mode", flowMode);
        screen.host.getSystemPort().getService(ScreenHost.class).startIntent(intent);
    }
}
