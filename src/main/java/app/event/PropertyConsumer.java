/*
 * Adapts a two-argument PairConsumer to the single-value ValueConsumer interface by splitting a
 * PairProperty into its first and second values; any other input fails with ClassCastException.
 */
package app.event;

import app.data.PairConsumer;
import app.data.ValueConsumer;

public final class PropertyConsumer implements ValueConsumer {
    public final PairConsumer consumer;

    public PropertyConsumer(PairConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public final void accept(Object value) {
        PairConsumer consumer = this.consumer;

        PairProperty pair = (PairProperty) value;
        consumer.accept(pair.first, pair.second);
    }
}
