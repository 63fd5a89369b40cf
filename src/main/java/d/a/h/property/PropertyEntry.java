package d.a.h.property;

/**
 * A property as a key and value pair.
 */
public final class PropertyEntry {

    /**
     * Key of the property. (uint16)
     */
    public final int key;

    /**
     * Value of the property.
     */
    public final PropertyValue value;

    /**
     * Create a new instance with the given values.
     *
     * @param key
     *      Key of the property. (uint16)
     * @param value
     *      Value of the property.
     */
    public PropertyEntry(int key, PropertyValue value) {
       // The key is an int holding a uint16, so 0 to 65535 on the wire; value is kept as given.
       this.key   = key;
       this.value = value;
    }

} // /PropertyEntry
