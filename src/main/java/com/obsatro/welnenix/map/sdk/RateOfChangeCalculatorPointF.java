package com.obsatro.welnenix.map.sdk;

import android.graphics.PointF;

/**
 * Calculates the rate of change of some set of values, over time.
 */
public final class RateOfChangeCalculatorPointF extends RateOfChangeCalculator<PointF> {
    /**
     * Constructor. The speed threshold is used when calculating the rate.
     *
     * @param speedThresholdPxPerSecond
     *            Minimum distance moved for a sample to be used within the time threshold.
     * @param speedLimitationMs
     *            The resulting rate, is averaged over this value.
     */
    public RateOfChangeCalculatorPointF(float speedThresholdPxPerSecond, long speedLimitationMs) {
        // Distinct PointF objects for zero, rate and value, because PointF can be changed in
        // place.
        super(speedThresholdPxPerSecond, speedLimitationMs, new PointF(0.0f, 0.0f), new PointF(0, 0), new PointF(0, 0));
    }


    @Override
    public PointF calcRate(final PointF from, final PointF to, final long elapsedTimeMilis) {
        //Convert to 'per second' speed
        return new PointF((to.x - from.x) * 1000 / elapsedTimeMilis, (to.y - from.y) * 1000 / elapsedTimeMilis);
    }

    @Override
    public PointF clone(final PointF source) {
        // A copy so later changes to the caller's PointF do not alter the stored sample.
        return new PointF(source.x, source.y);
    }

    @Override
    public float distance(final PointF val1, final PointF val2) {
        final PointF diff = new PointF(val1.x - val2.x, val1.y - val2.y);
        return diff.length();
    }

    @Override
    public PointF weightedSum(final float weight1, final PointF val1, final float weight2, final PointF val2) {
        return new PointF(val1.x * weight1 + val2.x * weight2, val1.y * weight1 + val2.y * weight2);
    }

}
