/*
 * Lazy supplier that reads the payment options from a view host on every get, and can be wrapped
 * in a memoizing supplier.
 */
package route.overview;

import app.data.LazySupplier;
import app.data.Lazies;
import app.navview.ViewHost;

public final class ValueProvider implements LazySupplier {
    public final ViewHost host;

    public ValueProvider(ViewHost viewHost) {
        this.host = viewHost;
    }

    @Override
    public LazySupplier memoize() {
        // The memoized wrapper calls get on this provider only once and then reuses that value.
        return Lazies.memoize(this);
    }

    @Override
    public final Object get() {
        return this.host.getPaymentOptions();
    }
}
