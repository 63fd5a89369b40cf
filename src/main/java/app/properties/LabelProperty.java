/*
 * A ValueProperty holding a label String, which is passed to the base unchanged; toString wraps
 * the base text as "LabelProperty{ …}".
 */
package app.properties;

import app.event.ValueProperty;

public final class LabelProperty extends ValueProperty<String> {
    /**
     * LabelProperty constructor
     *
     * @param value The label string
     */
    public LabelProperty(final String value) {
        super(value);
    }

    @Override
    public String toString() {
        return "LabelProperty{ " + super.toString() + '}';
    }
}
