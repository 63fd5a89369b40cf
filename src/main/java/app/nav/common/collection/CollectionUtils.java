package app.nav.common.collection;

import app.data.ValueConsumer;

/**
 * Collection helpers reached through {@link #Companion}.
 */
public final class CollectionUtils {
    public static final Companion Companion = new Companion();

    private CollectionUtils() {
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Hands each element to the consumer, in iteration order.
         */
        public <T> void forEach(Iterable<? extends T> items, ValueConsumer<? super T> consumer) {
            for (T item : items) {
                consumer.accept(item);
            }
        }
    }
}
