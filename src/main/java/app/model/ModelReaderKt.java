package app.model;

/**
 * Unboxing helpers: each returns the model's value for the key, or the given default when the
 * model holds null.
 */
public final class ModelReaderKt {
    public static final Float getFloatOrDefault(ModelReader mr, Enum e, float defaultValue) {
        Float f = mr.getFloat(e);
        return f != null ? f.floatValue() : defaultValue;
    }

    public static final Integer getIntOrDefault(ModelReader mr, Enum e, int defaultValue) {
        Integer i = mr.getInt(e);
        return i != null ? i.intValue() : defaultValue;
    }

    public static final Long getLongOrDefault(ModelReader mr, Enum e, long defaultValue) {
        Long l = mr.getLong(e);
        return l != null ? l.longValue() : defaultValue;
    }
}
