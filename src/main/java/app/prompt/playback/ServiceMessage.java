/*
 * Reply codes sent as Message.what by ordinal, so their order matters.
 */
package app.prompt.playback;

public enum ServiceMessage {
    ERROR,
    PROMPT_COMPLETED,
    PROMPT_INTERRUPTED,
    PROMPT_FAILED,
    INSTRUCTION_RESPONSE,
    SERVICE_READINESS_CHANGE,
    PROMPT_STARTED;

}
