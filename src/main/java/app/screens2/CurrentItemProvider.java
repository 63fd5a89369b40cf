/*
 * Supplies the subscription at the screen's currently selected index. Each get call reads the list
 * and the index afresh, so the result follows the current selection, and memoize passes this
 * supplier to Lazies.memoize.
 */
package app.screens2;

import app.billing.model.SubscriptionDetails;
import app.data.LazySupplier;
import app.data.Lazies;

public final class CurrentItemProvider implements LazySupplier<SubscriptionDetails>
{
    public final SubscriptionPurchaseScreenImpl screen;

    public CurrentItemProvider(SubscriptionPurchaseScreenImpl  screen)
    {
        this.screen = screen;
    }

    @Override
    public LazySupplier memoize()
    {
        return Lazies.memoize(this);
    }

    @Override
    public final SubscriptionDetails get()
    {
        final SubscriptionPurchaseScreenImpl screen = this.screen;
        // This is an unchecked cast, so the element at selectedIndex must be a
        // SubscriptionDetails.
        return (SubscriptionDetails) screen.subscriptions.get(screen.selectedIndex);
    }
}
