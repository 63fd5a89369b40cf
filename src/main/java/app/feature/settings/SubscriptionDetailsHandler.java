/*
 * Kotlin lambda that turns received store subscription details into a SubscriptionPlan with
 * getSubscriptionPlan, then stores the plan on the controller through setSubscriptionType.
 */
package app.feature.settings;

import app.billing.model.SubscriptionDetails;
import app.screens2.AppUtilsKt;
import app.settings.SubscriptionPlan;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscriptionDetailsHandler extends Lambda<Unit> implements Function1<SubscriptionDetails, Unit> {
    public final GoMobileSubscriptionController context;

    public SubscriptionDetailsHandler(GoMobileSubscriptionController context) {
        // The argument 1 is the lambda's arity, matching the single parameter of invoke.
        super(1);
        this.context = context;
    }

    @Override
    public Unit invoke(SubscriptionDetails storeSubscription) {
        GoMobileSubscriptionController controller = this.context;
        SubscriptionPlan subscriptionPlan = AppUtilsKt.getSubscriptionPlan(storeSubscription);
        GoMobileSubscriptionController.setSubscriptionType(controller, subscriptionPlan);
        return Unit.INSTANCE;
    }
}
