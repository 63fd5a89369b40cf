/*
 * Tests a product against a stored update state and returns a Boolean. The product's update info
 * must be in that state, and either the product is purchased or the state is INSTALLING,
 * DOWNLOADING or DOWNLOADED. Example: an unpurchased product whose info is AVAILABLE fails for
 * AVAILABLE, and its update info is never read.
 */
package app.map.sigupdate;

import app.map.update.Product;
import app.map.update.UpdateInfo.UpdateState;
import kotlin.jvm.functions.Function1;

public final class StateMatchPredicate implements Function1 {
    public final UpdateState state;

    public StateMatchPredicate(UpdateState state) {
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj) {
        UpdateState state = this.state;
        Product product = (Product) obj;
        return (product.isPurchased() ||
              state == UpdateState.INSTALLING ||
              state == UpdateState.DOWNLOADING ||
              state == UpdateState.DOWNLOADED) && product.getUpdateInfo().getState() == state;
    }
}
