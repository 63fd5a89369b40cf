/*
 * Lazily inflates a ViewStub found by id inside a parent view, then hands the inflated view to a
 * listener. get returns the result of NavUtils.getInterface on the inflated View.
 */
package app.util;

import android.view.View;
import android.view.ViewStub;

import app.data.Lazies;
import app.data.LazySupplier;
import app.data.ValueConsumer;
import app.screen.NavUtils;

public final class ViewStubInflater implements LazySupplier {
    public final View view;
    public final int viewStubId;
    public final ValueConsumer listener;

    @Override
    public final Object get() {
        // findViewById must find a ViewStub with this id, or the cast or inflate call fails.
        Object inflated = NavUtils.getInterface(((ViewStub)this.view.findViewById(this.viewStubId)).inflate());
        this.listener.accept(inflated);
        return inflated;
    }

    public ViewStubInflater(View view, int viewStubId, ValueConsumer listener) {
        this.view = view;
        this.viewStubId = viewStubId;
        this.listener = listener;
    }

    @Override
    public LazySupplier memoized() {
        // Delegates to Lazies.memoize, wrapping this supplier.
        return Lazies.memoize(this);
    }
}
