package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding an action identifier.
 */
public final class ActionProperty extends ValueProperty<String> {
    /**
     * ActionProperty constructor
     *
     * @param value The action identifier
     */
    public ActionProperty(final String value) {
        super(value);
    }

    @Override
    public String toString() {
        // Adds the class name around the parent's string form, so action values can be told apart
        // in output.
        return "ActionProperty{ " + super.toString() + '}';
    }
}
