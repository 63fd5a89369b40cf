/*
 * Measures how long each horizon step spends converting and consuming, and estimates load over
 * windows of about one second. A step begins at flushWindow, markConversionEnd splits it, and
 * recordSample closes it, so calls must come in that order for each step. Per-step durations
 * accumulate until flushWindow finds the window older than one second, computes active time over
 * the span of recorded steps, and starts a new window.
 */
package app.horizon;

import android.os.SystemClock;

import app.util.DebugFlags;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Timing information recorder for computing the [VehicleHorizon]*/
public final class VehicleHorizonTimingStats implements HorizonTimingSink {

    /**
     * Spans of this instance's steps; flushWindow empties it when a window ends.
     */
    public final List<Pair<Long, Long>> stepTimeSpans = new ArrayList<>();

    /**
     * Per-step durations in nanoseconds, one entry per recordSample, emptied by clearStats at each
     * window end.
     */
    public final List<Long> conversionTimesNanos = new ArrayList<>();
    public final List<Long> consumeTimesNanos = new ArrayList<>();
    public long windowStartNanos;
    /**
     * Set at the end of every flushWindow, so the step's start includes no window bookkeeping.
     */
    public long stepStartNanos;
    /**
     * If markConversionEnd is not called during a step, the previous step's value is reused.
     */
    public long conversionEndNanos;


    private void clearStats() {
        conversionTimesNanos.clear();
        consumeTimesNanos.clear();
        if (DebugFlags.enabled) {
            String format = String.format(java.util.Locale.US, "%s: clearing timing stats", instanceTag());
        }
    }

    public final String instanceTag() {
        // identityHashCode is printed as eight hex digits, so a hash of 255 gives
        // "VHCLApi@000000ff".
        Object[] args = new Object[] {System.identityHashCode(this)};
        String format = String.format(java.util.Locale.US, "VHCLApi@%08x", Arrays.copyOf(args, args.length));
        Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
        return format;
    }

    @Override
    public void flushWindow() {
        long now = SystemClock.elapsedRealtimeNanos();
        // clear stats once the current window is older than one second
        long refreshInterval = TimeUnit.SECONDS.toNanos(1);
        // windowStartNanos begins at zero, so the first flushWindow always counts as an expired
        // window.
        long intervalDuration = now - windowStartNanos;
        // Stats are reset only when more than one second has passed since the window started; a
        // new window starts only then.
        if (intervalDuration > refreshInterval) {
            clearStats();
            if (!stepTimeSpans.isEmpty()) {
                // The span runs from the first step's start to the last step's end, idle gaps
                // between steps included.
                long spanStart = ((Number) CollectionsKt.first(stepTimeSpans).getFirst()).longValue();
                long spanEnd = ((Number) CollectionsKt.last(stepTimeSpans).getSecond()).longValue();
                long spanDuration = spanEnd - spanStart;
                List<Long> durations = new ArrayList<>();
                for (Pair<Long, Long> pair : stepTimeSpans) {
                    long start = pair.getFirst();
                    long end = pair.getSecond();
                    durations.add(end - start);
                }
                long activeDuration = CollectionsKt.sumOfLong(durations);
                // Load is active time over span: steps of 20 ms and 30 ms inside a 200 ms span
                // give 50 / 200 * 100 = 25%.
                float loadPercentage = activeDuration / (float) spanDuration * 100;
                if (DebugFlags.enabled) {
                    long seconds = TimeUnit.NANOSECONDS.toSeconds(spanDuration);
                    String format = String.format(java.util.Locale.US, "%s: VH load %6.2f%% over %ds", instanceTag(), loadPercentage, seconds);
                }
                stepTimeSpans.clear();
            }
            windowStartNanos = now;
        }
        // Runs on every call, whether or not a window ended, so each flushWindow opens the next
        // step.
        stepStartNanos = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void markConversionEnd() {
        conversionEndNanos = SystemClock.elapsedRealtimeNanos();
    }

    @Override
    public void recordSample() {
        long end = SystemClock.elapsedRealtimeNanos();

        stepTimeSpans.add(new Pair<>(stepStartNanos, end));

        // Conversion is step start to the conversion mark, consumption is the mark to now; both
        // lists grow together.
        conversionTimesNanos.add(conversionEndNanos - stepStartNanos);
        consumeTimesNanos.add(end - conversionEndNanos);

        // report cumulative execution time per step
        long conversionSumMs = CollectionsKt.sumOfLong(conversionTimesNanos) / 1000000L;
        long consumeSumMs = CollectionsKt.sumOfLong(consumeTimesNanos) / 1000000L;
        if (DebugFlags.enabled) {
            String format = String.format(java.util.Locale.US, "%s: cumulative sums (%d samples): conversion %dms; consume %dms", instanceTag(), conversionTimesNanos.size(), conversionSumMs, consumeSumMs);
        }
    }
}
