/*
 * Consumer that takes a TaggedSet and removes the entries tagged with the held value.
 */
package app.model;

import app.data.ValueConsumer;
import app.util.TaggedSet;

public final class ValueBinder implements ValueConsumer {
    public final Object value;

    public ValueBinder(Object value) {
        this.value = value;
    }

    @Override // app.data.ValueConsumer
    public final void accept(Object t) {
        ((TaggedSet) t).removeByTag(this.value);
    }
}
