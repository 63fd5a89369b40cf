package com.obsatro.welnenix.map.sdk;

import android.os.SystemClock;

/**
 * Calculates the rate of change of some set of values, over time.
 *
 * @param <T>
 *            The type of the values, that are stored.
 */
public abstract class RateOfChangeCalculator<T> {
    private static final String TAG = "RateOfChangeCalculator";

    /**
     * The same object is kept as the rate after every reset, so rates are never changed in place.
     */
    private final T mZeroCoord;
    private T mLastValue;
    private long mLastTimeMillis;
    private T mRate;
    /**
     * Changes smaller than this within the time threshold do not update the rate or the last
     * sample.
     */
    private final float mValueThreshold;
    private final long mTimeThresholdMillis;

    /**
     * Subclass must return the distance between the parameters.
     *
     * @param val1
     *            The first value in the distance.
     * @param val2
     *            The second value in the distance.
     * @return The distance between {@code val1} and {@code val2}. Must be non-negative.
     */
    public abstract float distance(T val1, T val2);

    /**
     * Subclass must return the weighted sum of the parameters:
     * {@code val1 * weight1 + val2 * weight2}
     *
     * @param weight1
     *            The weight for the first value
     * @param val1
     *            The first value to use for average.
     * @param weight2
     *            The weight for the second value
     * @param val2
     *            The second value to use for average
     * @return The weight sum of {@code val1} and {@code val2}
     */
    public abstract T weightedSum(float weight1, T val1, float weight2, T val2);

    /**
     * Subclass must return the rate between {@code from} and {@code to}.
     *
     * @param from
     *            The first value
     * @param to
     *            The second value
     * @param elapsedTimeMilis
     *            The time elapsed between the given values
     * @return The rate between {@code from} and {@code to}.
     */
    public abstract T calcRate(T from, T to, long elapsedTimeMilis);

    /**
     * Subclass must return a cloned value.
     *
     * @param source
     *            The value to clone.
     * @return Clone of {@code source}
     */
    public abstract T clone(T source);

    /**
     * Constructor. The valueThreshold is used when calculating the rate.
     *
     * @param valueThreshold
     *            Changes within the time threshold that are not above this distance are ignored.
     *            This must be positive.
     * @param timeThresholdMillis
     *            Resulting rates are computed to approximate the rate of change over this period of time.
     * @param zeroCoord
     *            Value that the rate has when starting/resetting.
     * @param startRate
     *            The initial rate
     * @param startValue
     *            The initial value
     */
    public RateOfChangeCalculator(float valueThreshold, long timeThresholdMillis, T zeroCoord, T startRate, T startValue) {
        mValueThreshold = valueThreshold;
        mTimeThresholdMillis = timeThresholdMillis;
        mZeroCoord = zeroCoord;
        mRate = startRate;
        mLastValue = startValue;

        // Sets the rate to zero and the time to the current uptime, so startRate is always
        // replaced at once.
        reset();
    }

    /**
     * Updates the values with the current uptime as timestamp.
     *
     * @param curVal
     *            The current values to add.
     */
    public void addValue(T curVal) {
        addValue(curVal, SystemClock.uptimeMillis());
    }

    /**
     * Gets the timestamp of the last value used for the rate.
     *
     * @return The timestamp in milliseconds.
     */
    public long getLastTimeMillis() {
        return mLastTimeMillis;
    }

    /**
     * Gets the calculated rate of change.
     *
     * @return The rate-of-change calculated from the given values.
     */
    public T getRateOfChange() {
        return mRate;
    }

    /**
     * Reset the calculator, by setting rate back to zero.
     */
    public void reset() {
        reset(mZeroCoord);
    }

    /**
     * Updates the values, and recalculates the rate of change.
     * <p>
     * If more time than the time threshold has passed, the rate is replaced by the rate since the last value.
     * <p>
     * If less time has passed and the value moved beyond the value threshold, then a weighted sum of this and the
     * previous rate is calculated, weighted by the elapsed time.
     * <p>
     * If the timestamp is earlier than previous, it resets with the new timestamp.
     *
     * @param curVal
     *            The current values to add.
     * @param tickTotalMillis
     *            The tick count when the value was set.
     */
    public void addValue(T curVal, long tickTotalMillis) {
        // Timestamps are milliseconds and must share the same clock as reset;
        // SystemClock.uptimeMillis matches MotionEvent.getEventTime.
        final long tickDelta = tickTotalMillis - mLastTimeMillis;
        if (tickDelta < 0) {
            //Time went backwards, so reset
            reset(clone(curVal), tickTotalMillis);
        } else if (tickDelta > mTimeThresholdMillis) {
            //Big time difference estimates an approximate rate over nearby values.
            //Weight not added yet, as the rate must be overwritten entirely by this new value.
            mRate = calcRate(mLastValue, curVal, tickDelta);

            mLastValue = clone(curVal);
            mLastTimeMillis = tickTotalMillis;
        } else if (0 == tickDelta) {
            //Time is the same, so same value must be reused, not 0 speed
            mLastValue = clone(curVal);
            //Do not update time
        } else {
            // Ignored samples do not move mLastValue or the time, so small changes add up until
            // they pass the threshold.
            final float distance = distance(curVal, mLastValue);

            //Ignore movements within the threshold
            if (distance > mValueThreshold) {
                //Add a weighted sum of the previous rate and current rate, which depends on the time span.
                final float weightHere = (float)tickDelta / mTimeThresholdMillis;
                final float weightPast = 1.0f - weightHere;

                final T instantRate = calcRate(mLastValue, curVal, tickDelta);
                mRate = weightedSum(weightHere, instantRate, weightPast, mRate);

                mLastValue = clone(curVal);
                mLastTimeMillis = tickTotalMillis;
            }

            //If movement is within the threshold, then it is ignored. The old speed is kept till a new threshold is generated
        }
    }

    /**
     * Sets/resets all values, for new calculations. This includes setting rate back to zero.
     *
     * @param initialValue
     *            The new initial value for calculations.
     */
    public void reset(T initialValue) {
        reset(initialValue, SystemClock.uptimeMillis());
    }

    /**
     * Resets the calculator, to use the given initial value and time.
     *
     * @param initialValue
     *            The new initial value for calculations.
     * @param initialTimeMillis
     *            The timestamp of the {@code initialValue}
     */
    public void reset(T initialValue, long initialTimeMillis) {
        // The value is stored without cloning, so the caller must not change it afterwards.
        mRate = mZeroCoord;
        mLastValue = initialValue;
        mLastTimeMillis = initialTimeMillis;
    }
}
