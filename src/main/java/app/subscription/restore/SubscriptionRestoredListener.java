/*
 * Told by RestoringFlow when FINISH_RESTORING ends the flow.
 */
package app.subscription.restore;

public interface SubscriptionRestoredListener {
    void onSubscriptionRestored();
}
