package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a URL string.
 */
public final class UrlProperty extends ValueProperty<String> {

    /**
     * UrlProperty constructor
     *
     * @param value The URL to the resource
     */
    public UrlProperty(final String value) {
        super(value);
    }

    @Override
    public String toString() {
        // Adds the class name around the parent's string form, so URL values can be told apart.
        return "UrlProperty{ " + super.toString() + '}';
    }
}
