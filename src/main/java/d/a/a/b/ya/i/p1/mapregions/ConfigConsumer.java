/*
 * ValueConsumer that, given an EventListener, logs to it the one Event2 it was built with. A null
 * or non-EventListener value fails before anything is logged.
 */
package d.a.a.b.ya.i.p1.mapregions;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;

import kotlin.jvm.internal.Intrinsics;

public final class ConfigConsumer<T> implements ValueConsumer {
    public final Event2 event;

    public ConfigConsumer(Event2 event) {
        this.event = event;
    }

    @Override // app.data.ValueConsumer
    public void accept(Object obj) {
        EventListener listener = (EventListener) obj;
        Intrinsics.checkNotNullParameter(listener, "it");
        listener.logEvent(event);
    }
}
