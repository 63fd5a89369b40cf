/*
 * Failure reasons sent to clients by ordinal, so their order matters.
 */
package app.prompt.playback;

public enum ErrorCode {
    ALL_FINE,
    PROMPT_REJECTED,
    FAILED_TO_GET_AUDIO_FOCUS,
    SERVICE_ERROR,
    ERROR_GENERATING_INSTRUCTION,
    INSTRUCTIONS_MUTED,
    INVALID_TIMING,
    EARLY_WARNINGS_DISABLED;

}
