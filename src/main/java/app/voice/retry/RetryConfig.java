/*
 * Marker type for retry settings; RetryDelayFunction expects the one held by RetryWithDelay to be
 * a RetryPolicy.
 */
package app.voice.retry;

public interface RetryConfig {
}
