/*
 * Property that carries only a PropertyKey; StoringTransformation appends one of these to an event
 * for each of its keys.
 */
package app.event;

import app.support.Log2;

/**
 * Property2 carrying a {@link PropertyKey}.
 */
public class StoredProperty implements Property2 {
    public final PropertyKey key;

    public StoredProperty(PropertyKey key) {
        this.key = key;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = Log2.newBuilder("StoredProperty{ key=");
        return stringBuilder.append(key).append(" }").toString();
    }
}
