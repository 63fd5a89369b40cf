/*
 * Combines an incoming Boolean with a fixed box test. It forwards true to the wrapped consumer
 * only when firstCondition contains secondCondition and the incoming value is true; otherwise it
 * forwards false.
 */
package app.route.manager;

import com.obsatro.navui.sigtaskkit.managers.ItineraryManagerImpl;

import app.data.ValueConsumer;
import app.route.elements.ItineraryDescription;
import app.util.BoundingBox;

import java.util.Comparator;

public final class BooleanAndConsumer implements ValueConsumer {

    public final ValueConsumer consumer;
    public final BoundingBox firstCondition;
    public final BoundingBox secondCondition;

    public BooleanAndConsumer(ValueConsumer consumer, BoundingBox firstCondition, BoundingBox secondCondition) {
        this.consumer = consumer;
        this.firstCondition = firstCondition;
        this.secondCondition = secondCondition;
    }

    @Override
    public final void accept(Object value) {
        Boolean isCached = (Boolean) value;
        Comparator<ItineraryDescription> comparator = ItineraryManagerImpl.REVERSE_TIMESTAMP_ORDER;
        // containsBox runs first and short-circuits, so the value is unboxed only when it returns
        // true. A null value then throws NullPointerException, and a value that is not a Boolean
        // fails at the cast above.
        consumer.accept(firstCondition.containsBox(secondCondition) && isCached);
    }
}
