/*
 * Runs one of three detach steps chosen by id. Each step removes the same controller
 * attachListener from a different context of the GoMobileSubscriptionController, reached through
 * the SubscriptionFeatureBinder's callback. Each execute call performs only the step for its id.
 */
package unnamed;

import app.feature.settings.GoMobileSubscriptionController;
import app.feature.settings.SubscriptionFeatureBinder;
import app.util.Action;

public final class CarAppActivationRunner implements Action {
    /**
     * Selects the step: 0 uses the content context, 1 the subscription context and 2 the analytics
     * context. Any other value makes execute throw a NullPointerException.
     */
    public final int id;
    public final Object target;

    public CarAppActivationRunner(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override // app.util.Action
    public final void execute() {
        int i = this.id;
        if (i == 0) {
            GoMobileSubscriptionController.getContentContext(((SubscriptionFeatureBinder) this.target).callback.controller).removeListener(((SubscriptionFeatureBinder) this.target).callback.controller.attachListener);
        } else if (i == 1) {
            GoMobileSubscriptionController.getSubscriptionContext(((SubscriptionFeatureBinder) this.target).callback.controller).removeListener(((SubscriptionFeatureBinder) this.target).callback.controller.attachListener);
        } else if (i != 2) {
            throw null;
        } else {
            GoMobileSubscriptionController.getAnalyticsContext(((SubscriptionFeatureBinder) this.target).callback.controller).removeListener(((SubscriptionFeatureBinder) this.target).callback.controller.attachListener);
        }
    }
}
