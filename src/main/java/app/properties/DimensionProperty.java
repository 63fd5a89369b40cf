package app.properties;

import app.event.PairProperty;

/**
 * A pair property holding the key and value of a dimension.
 */
public final class DimensionProperty extends PairProperty<String, String> {
    /**
     * Key and value go to PairProperty without the null checks that StringPairProperty makes.
     */
    public DimensionProperty(final String key, final String value) {
        super(key, value);
    }

    @Override
    public String toString() {
        return "DimensionProperty{ " + super.toString() + '}';
    }
}
