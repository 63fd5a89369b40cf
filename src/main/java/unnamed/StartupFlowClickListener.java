/*
 * Click listener for a BaseScreen. Id 0 forwards to a paywall intent built for the startup flow,
 * and id 1 only refreshes the screen.
 */
package unnamed;

import android.view.View;

import app.context.FlowType;
import app.context.PaywallIntentFactory;
import app.screens.BaseScreen;
import app.text.ClickListener;

import java.util.Objects;

public final class StartupFlowClickListener implements ClickListener {
    public final int id;
    public final Object target;

    public StartupFlowClickListener(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.text.ClickListener
    public final void onClick(View view) {
        int i = this.id;
        if (i != 0) {
            if (i == 1) {
                ((BaseScreen) this.target).refresh();
            } else {
                // Ids other than 0 and 1 throw a NullPointerException.
                throw null;
            }
        } else {
            BaseScreen baseScreen = (BaseScreen) this.target;
            // A null target fails here with a NullPointerException before the paywall intent is
            // built.
            Objects.requireNonNull(baseScreen);
            baseScreen.forward(PaywallIntentFactory.createPaywallIntent(FlowType.STARTUP_FLOW, true));
        }
    }
}
