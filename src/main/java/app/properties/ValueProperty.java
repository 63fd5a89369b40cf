package app.properties;

/**
 * A Value property is a value property that can hold a numeric value.
 */
public final class ValueProperty extends app.event.ValueProperty<Long> {
    /**
     * ValueProperty constructor
     *
     * @param value The numeric value contained by this object
     */
    public ValueProperty(final Long value) {
        super(value);
    }

    @Override
    public String toString() {
        // Adds the class name around the parent's string form. This class is distinct from
        // app.event.ValueProperty despite sharing its name.
        return "ValueProperty{ " + super.toString() + '}';
    }
}
