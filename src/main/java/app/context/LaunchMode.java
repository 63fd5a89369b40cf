/*
 * Enum of two launch modes, with no fields or behavior of its own.
 */
package app.context;

public enum LaunchMode {
    STANDALONE,
    START_FOR_RESULT
}
