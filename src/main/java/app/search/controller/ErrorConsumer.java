/*
 * Shared, stateless consumer that discards every value it is given.
 */
package app.search.controller;

import app.data.ValueConsumer;

public final class ErrorConsumer implements ValueConsumer
{
    public static final ErrorConsumer instance = new ErrorConsumer();

    @Override
    public final void accept(Object v) {
        // Errors are ignored.
    }
}
