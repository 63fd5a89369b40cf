/*
 * App-context listener that, on start, executes the manager's pendingRestores and then emits true
 * on subscriptionChanged. Stopping does nothing.
 */
package app.subscription;

import app.context.AppContext;

public final class SubscriptionEventListener implements AppContext.AppContextListener {

    public final SubscriptionManager subscriptionManager;

    @Override
    public void onStarted() {
        this.subscriptionManager.pendingRestores.execute();
        this.subscriptionManager.subscriptionChanged.onNext(true);
    }

    @Override
    public void onStopped() {
    }

    public SubscriptionEventListener(SubscriptionManager subscriptionManager) {
        super();
        this.subscriptionManager = subscriptionManager;
    }

}
