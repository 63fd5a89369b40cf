package app.action;

import app.data.Predicate;

/**
 * Accepts numbers whose float value is at least the threshold.
 */
public final class FloatThresholdPredicate<T> implements Predicate {
    public final float threshold;

    public FloatThresholdPredicate(final float threshold) {
        this.threshold = threshold;
    }

    @Override
    public boolean test(final Object value) {
        // Values equal to the threshold pass; a non-Number argument throws ClassCastException.
        return ((Number) value).floatValue() >= this.threshold;
    }
}
