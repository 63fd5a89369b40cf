/*
 * When a BillingManager arrives, wires it into the GoMobileSubscriptionController held by the
 * callback. It stores the manager and the event listener as the controller's subscription and
 * analytics contexts, and adds the controller's attachListener to its content, subscription and
 * analytics contexts. It then tracks three CarAppActivationRunner objects in the controller's
 * cleanupRegistry.
 */
package app.feature.settings;

import app.data.ValueConsumer;
import app.billing.manager.BillingManager;
import app.context.ObservableContext;
import app.event.EventListener;
import app.util.CompositeReleasable;
import unnamed.CarAppActivationRunner;

public final class SubscriptionFeatureBinder<T> implements ValueConsumer<BillingManager> {
    public final SubscriptionCallback callback;
    public final EventListener feature;

    public SubscriptionFeatureBinder(SubscriptionCallback callback, EventListener feature) {
        this.callback = callback;
        this.feature = feature;
    }

    @Override
    public void accept(BillingManager subscriptionContextParam) {
        GoMobileSubscriptionController controller = this.callback.controller;
        // The fields are set before the static getters below are called on the same controller.
        controller.subscriptionContext = subscriptionContextParam;
        controller.analyticsContext = this.feature;
        ObservableContext contentContext = controller.contentContext;
        contentContext.addListener(controller.attachListener);
        GoMobileSubscriptionController.getSubscriptionContext(this.callback.controller).addListener(this.callback.controller.attachListener);
        GoMobileSubscriptionController.getAnalyticsContext(this.callback.controller).addListener(this.callback.controller.attachListener);
        CompositeReleasable localCompositeReleasable = this.callback.controller.cleanupRegistry;
        // The runners differ only by the index 0, 1 or 2, and each receives this binder.
        localCompositeReleasable.track(new CarAppActivationRunner(0, this));
        localCompositeReleasable.track(new CarAppActivationRunner(1, this));
        localCompositeReleasable.track(new CarAppActivationRunner(2, this));
    }
}
