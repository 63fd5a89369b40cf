/*
 * Receives a BillingManager value and stores a new SubscriptionFlow on the home screen. The flow
 * is built with the app context, that manager, the settings flow type and a null fourth argument.
 */
package app.screens2;

import app.billing.manager.BillingManager;
import app.context.FlowType;
import app.data.ValueConsumer;
import app.screens.AppContext;
import app.flow.SubscriptionFlow;

import java.util.Objects;

public final class SettingsFlowConsumer implements ValueConsumer {
    public final HomeScreen2 target;
    public final AppContext context;

    public SettingsFlowConsumer(HomeScreen2 target, AppContext context) {
        this.target = target;
        this.context = context;
    }

    @Override
    public final void accept(Object obj) {
        HomeScreen2 target = this.target;
        AppContext context = this.context;
        // A value of any other type fails here with a ClassCastException, before the null check on
        // the target.
        final BillingManager input = (BillingManager) obj;
            Objects.requireNonNull(target);
            target.routePlanner = new SubscriptionFlow(context, input,
                    FlowType.SETTINGS_FLOW,
                    null);
    }

}
