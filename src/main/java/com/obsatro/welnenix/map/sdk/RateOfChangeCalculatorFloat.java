package com.obsatro.welnenix.map.sdk;

/**
 * Calculates the rate of change of some set of values, over time.
 */
public final class RateOfChangeCalculatorFloat extends RateOfChangeCalculator<Float> {
    /**
     * Constructor. The valueThreshold is used when calculating the rate.
     *
     * @param speedThresholdPxPerSecond
     *            Minimum change of the value for a sample to be used within the time threshold.
     * @param speedLimitationMs
     *            The resulting rate, is averaged over this value.
     */
    public RateOfChangeCalculatorFloat(float speedThresholdPxPerSecond, long speedLimitationMs) {
        // Zero start value, rate and reset rate; Float is immutable, which is why clone returns
        // the same object.
        super(speedThresholdPxPerSecond, speedLimitationMs, 0.0f, 0.0f, 0.0f);
    }

    @Override
    public Float calcRate(final Float from, final Float to, final long elapsedTimeMilis) {
        // Units per second; elapsedTimeMilis is always positive here, since the base class never
        // calls this with a zero gap.
        return (to.floatValue() - from.floatValue()) * 1000.0f / elapsedTimeMilis;
    }

    @Override
    public float distance(final Float val1, final Float val2) {
        return Math.abs(val1.floatValue() - val2.floatValue());
    }

    @Override
    public Float weightedSum(final float weight1, final Float val1, final float weight2, final Float val2) {
        final float sum = val1.floatValue() * weight1 + val2.floatValue() * weight2;
        return new Float(sum);
    }

    @Override
    public Float clone(final Float source) {
        return source;
    }

}
