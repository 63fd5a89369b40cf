/*
 * Sends one click to a fixed view through every ClickListener in a collection received as a value.
 */
package app.mobile.viewbinding;

import android.view.View;

import app.data.ValueConsumer;
import app.text.ClickListener;

import java.util.Collection;

public final class PurchaseClickDispatcher implements ValueConsumer {
    public final View view;

    @Override
    public final void accept(Object value) {
        View view = this.view;
        // The value must be a Collection of ClickListener, and any other type fails with
        // ClassCastException. An empty collection does nothing.
        Iterable listeners = (Collection) value;
        for (ClickListener listener : (Iterable<ClickListener>) listeners) {
            listener.onClick(view);
        }
    }

    public PurchaseClickDispatcher(View view) {
        this.view = view;
    }
}
