package app.location.info;

/**
 * Key value pair for name and attribute
 * @param name Attribute name
 * @param value Attribute value
 */
public final class NamedAttribute {
    public final String name;

    /**
     * Attribute value
     */
    public final LocationInfoAttribute value;

    /**
     * Both fields are stored as given; a null value is not replaced by a Nil attribute.
     */
    public NamedAttribute(String name, LocationInfoAttribute value) {
        this.name = name;
        this.value = value;
    }
}
