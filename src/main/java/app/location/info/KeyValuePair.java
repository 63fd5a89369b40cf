package app.location.info;

/**
 * Property key and string value pair
 * @param key Key of the property
 * @param value Value of the property
 */
public final class KeyValuePair {
    public final String key;
    public final String value;

    /**
     * Both strings are stored unchecked and may be null.
     */
    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
