package app.navui.binding;

import com.obsatro.navui.controlport.NavQuantity;

import app.data.ValueConsumer;
import app.text.Control;

/**
 * ModelResetConsumer - A simple utility class used as a {@link ValueConsumer} to reset the model of a
 * given quantity view to null.
 */
public final class ModelResetConsumer implements ValueConsumer {
    public static final ModelResetConsumer INSTANCE = new ModelResetConsumer();

    @Override
    public final void accept(Object view) {
        // The cast fails with ClassCastException unless the consumed view is a NavQuantity;
        // setting a null model detaches it.
        Control control = (NavQuantity) view;
        control.setModel(null);
    }
}
