/*
 * Immutable string key for stored event state; two keys are equal exactly when their strings are
 * equal, so it can serve as a hash-map key, and a null key string breaks equals and hashCode.
 */
package app.event;

import app.support.Log2;

public final class PropertyKey {
    public final String key;

    public PropertyKey(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || PropertyKey.class != o.getClass()) return false;

        PropertyKey that = (PropertyKey) o;
        return key.equals(that.key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return Log2.newBuilder("PropertyKey{ key='", key, "'}").toString();
    }
}
