/*
 * Singleton consumer that takes each received value as a Throwable; any other type fails the cast.
 */
package app.mapregions2;

import app.data.ValueConsumer;

public final class ErrorLogger implements ValueConsumer {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    @Override
    public final void accept(Object value) {
        Throwable error = (Throwable)value;
    }
}
