/*
 * Helpers that read a boxed number from a ModelReader and fall back to a given default when the
 * read returns null.
 */
package app.model;

public final class ModelReaderKt {
    public static final Float getFloatOrDefault(ModelReader model, Enum key, float defaultValue) {
        Float value = model.getFloat(key);
        return value != null ? value.floatValue() : defaultValue;
    }

    /**
     * Example: if getInt returns null and the default is 5, the result is 5.
     */
    public static final Integer getIntOrDefault(ModelReader model, Enum key, int defaultValue) {
        Integer value = model.getInt(key);
        return value != null ? value.intValue() : defaultValue;
    }

    public static final Long getLongOrDefault(ModelReader model, Enum key, long defaultValue) {
        Long value = model.getLong(key);
        return value != null ? value.longValue() : defaultValue;
    }
}
