/*
 * Notifies a state listener of a change with no payload by calling onStateChanged(null); it holds
 * no state, so the shared INSTANCE serves every caller.
 */
package app.screen;

import app.context.events.StateListener;
import app.data.ValueConsumer;

public final class NullCallback implements ValueConsumer
{
    @Override
    public final void accept(Object value)
    {
        ((StateListener) value).onStateChanged(null);
    }

    public static final NullCallback INSTANCE = new NullCallback();
}
