/*
 * Message kinds for the prompt service: client registration, play, interrupt and query requests,
 * prompt outcome and readiness notices, and DESTROY.
 */
package app.prompt.playback;

public enum PlaybackClientEvent {
	REGISTER_CLIENT,
    UNREGISTER_CLIENT,

    PLAY_INSTRUCTION,
    INTERRUPT_INSTRUCTION,
    INSTRUCTION_QUERY,

    CLIENT_NOTIFY_PROMPT_STARTED,
    CLIENT_NOTIFY_PROMPT_COMPLETED,
    CLIENT_NOTIFY_PROMPT_INTERRUPTED,
    CLIENT_NOTIFY_PROMPT_FAILED,
    CLIENT_NOTIFY_STATE_READY,
    CLIENT_NOTIFY_STATE_NOT_READY,
    DESTROY
}
