/*
 * Immutable key/value pair of nullable strings with value-based equals and hashCode.
 */
package api.response;

import java.util.Objects;

/**
 * Simple pairs container
 */
public class StringPair {

    public final String key;
    public final String value;

    public StringPair(String key, String value) {
        super();
        this.key = key;
        this.value = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (StringPair.class != obj.getClass()) {
            return false;
        }

        StringPair other = (StringPair) obj;
        return !Objects.equals(key, other.key) || !Objects.equals(value, other.value) ? false : true;
    }

    @Override
    public int hashCode() {
        // Consistent with equals; Objects.hash accepts a null key or value.
        return Objects.hash(key, value);
    }
}
