/*
 * The three voice mute levels that VoiceMuteController.getMuteState can return.
 */
package voice.mute;

public enum VoiceMuteState {
    UNMUTED,
    ALERTS_ONLY,
    MUTED
}
