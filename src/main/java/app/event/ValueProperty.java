/*
 * Base class for properties wrapping one value; equality requires the same runtime class and equal
 * values.
 */
package app.event;

import app.support.Log2;

/**
 * A property containing single value.
 * The value is final.
 */
public abstract class ValueProperty<T> implements Property2 {
    public final T value;

    public ValueProperty(T t) {
        value = t;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        ValueProperty<?> that = (ValueProperty<?>) o;

        // The wrapped value's own equals and hashCode are used, so a null value breaks both
        // methods.
        return value.equals(that.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public String toString() {
        return Log2.newBuilder("value=").append(value).toString();
    }
}
