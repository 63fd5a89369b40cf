package app.feature.settings;

import app.billing.manager.BillingManager;
import app.data.ValueConsumer;
import app.event.EventListener;
import app.kit2.KitProvider;
import kotlin.jvm.internal.Intrinsics;

/**
 * Receives the analytics context of the {@link GoMobileSubscriptionController} and then waits for
 * the billing manager, which the {@link SubscriptionFeatureBinder} binds.
 */
public final class SubscriptionCallback implements ValueConsumer<EventListener> {
    public final GoMobileSubscriptionController controller;
    public final KitProvider kitProvider;

    public SubscriptionCallback(GoMobileSubscriptionController controller, KitProvider kitProvider) {
        this.controller = controller;
        this.kitProvider = kitProvider;
    }

    @Override
    public void accept(EventListener analyticsContextParam) {
        Intrinsics.checkNotNullParameter(analyticsContextParam, "analyticsContextParam");
        kitProvider.getKitAsync(BillingManager.class).ifPresent(new SubscriptionFeatureBinder<>(this, analyticsContextParam));
    }
}
