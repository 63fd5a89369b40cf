/*
 * Action that detaches the subscription manager from the activity-result host, so the manager
 * stops receiving activity results. Both objects are fixed at construction, and each execution
 * repeats the removal call.
 */
package app.subscription;

import app.reporting.ActivityResultHost;
import app.util.Action;

public final class ActivityRestartTask implements Action {
    public final ActivityResultHost activityResultComponent;
    public final SubscriptionManager subscriptionManager;

    @Override
    public final void execute() {
        this.activityResultComponent.removeResultListener(this.subscriptionManager);
    }

    public ActivityRestartTask(ActivityResultHost activityResultComponent, SubscriptionManager subscriptionManager) {
        super();
        this.activityResultComponent = activityResultComponent;
        this.subscriptionManager = subscriptionManager;
    }
}
