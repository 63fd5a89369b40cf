package app.navigation.guidance;

import java.util.Map;

/**
 * Map description with limited number of entries.
 *
 * @param <K> the key of the enum used for values to be displayed
 */
public class BoundedLabelMap<K extends Enum<K>> {

    public final Map<K, String> labels;
    public final int maxEntries;
    public final String prefix;
    public final String suffix;
    public final String separator;
    public final String empty = "";

    /**
     * Requires at least one label and a positive entry limit; otherwise throws
     * IllegalArgumentException.
     */
    public BoundedLabelMap(Map<K, String> labels, int maxEntries, String prefix, String suffix,
                           String separator) {
        if (labels.isEmpty()) {
            throw new IllegalArgumentException("Map of enums and string representations cannot be empty");
        }
        this.labels = labels;
        if (maxEntries <= 0) {
            throw new IllegalArgumentException("Maximum number of entries should be positive. Was " + maxEntries);
        }
        this.maxEntries = maxEntries;
        this.prefix = prefix;
        this.suffix = suffix;
        this.separator = separator;
    }
}
