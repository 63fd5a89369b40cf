package app.properties;

import app.event.ValueProperty;

/**
 * A value property holding a category.
 */
public final class CategoryProperty extends ValueProperty<String> {
    /**
     * CategoryProperty constructor
     *
     * @param value The category
     */
    public CategoryProperty(final String value) {
        super(value);
    }

    @Override
    public String toString() {
        // Adds the class name around the parent's string form, so category values can be told
        // apart.
        return "CategoryProperty{ " + super.toString() + '}';
    }
}
