/*
 * Plays a short sample for a voice the user selects, either as speech through the speech
 * synthesizer or as a scheduled instruction through the instruction engine. Both services come
 * from VoiceEngine. attach binds them and registers one listener on each, and detach unregisters
 * and stops them. The id of the last sample is kept in notificationId and cleared when a matching
 * done, cancel or error callback arrives. Each service's state callback sets a flag that gates
 * announceVoice, and when either service becomes inactive the instruction engine is fetched and
 * bound again.
 */
package app.screens;

import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.screen.NavUtils;
import app.util.ActionStats;
import app.util.AnalyticsEvent;
import app.util.DebugFlags;
import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;
import support.text.StringBuilders;

import java.util.UUID;

public class VoiceFeedbackController {
    /**
     * Null until rebindEngine runs, and null again if the service is unavailable; announceVoice
     * depends on instructionPlaying instead of checking this.
     */
    public NavigationInstruction voiceEngine;
    public SpeechSynthesizer    promptPlayer;
    public final VoiceEngine                     voiceSettings;
    /**
     * Used as a format string that takes the voice name as its argument.
     */
    public final String                          ttsVoiceName;
    /**
     * Set only by the instruction engine's state callback. The instruction sample is scheduled
     * only while it is true.
     */
    public boolean                               instructionPlaying;
    /**
     * Set only by the synthesizer's state callback. The spoken sample is played only while it is
     * true.
     */
    public boolean                               ttsActive;
    /**
     * Id of the most recent sample. A callback for any other id leaves it unchanged.
     */
    public UUID notificationId;

    public VoiceFeedbackController(Context context,
                                   VoiceEngine voiceSettings) {
        this.voiceSettings = voiceSettings;
        this.ttsVoiceName = context.getString(R.string.navui_voices_selection_feedback_tts_voice);
    }

    public void attach() {
        rebindEngine();

        // The listener is removed from the previous player before it is replaced, so repeated
        // attach calls do not register it twice.
        if (promptPlayer != null) {
            promptPlayer.removeCallback(promptListener);
        }
        promptPlayer = voiceSettings.getService(SpeechSynthesizer.class);
        if (promptPlayer != null) {
            promptPlayer.addCallback(promptListener);
        }
    }

    public void announceVoice(VoiceDescriptor voice) {
        PromptConfig.PromptCategory category = PromptConfig.PromptCategory.VOICE_SELECTION_AUDIO_FEEDBACK;
        VoiceDescriptor.VoiceKind voiceType = voice.getKind();
        // Ordinal 1 is spoken by the speech synthesizer, ordinals 0 and 2 by the instruction engine
        int ordinal = voiceType.ordinal();
        // Ordinal 0 skips this block and ordinal 2 passes the check below, so both reach the
        // instruction path. Ordinal 1 always returns here, and any other ordinal throws.
        if (ordinal != 0) {
            if (ordinal == 1) {
                // While speech is inactive the request is dropped silently.
                if (ttsActive) {
                    String ttsName = voice.getName();
                    // One voice name is replaced by a fixed Unicode string before it is formatted
                    // into the prompt.
                    if (ttsName.equals("Alexandros")) {
                        ttsName = "\u0391\u03bb\u03ad\u03be\u03b1\u03bd\u03b4\u03c1\u03bf\u03c2";
                    }
                    String prompt = String.format(ttsVoiceName, ttsName);
                    // The formatted text is escaped for SSML before being spoken, and the returned
                    // id becomes the one later callbacks are matched against.
                    notificationId = promptPlayer.speakNow(NavUtils.escapeToSsml(prompt), category);
                    if (DebugFlags.DEBUG_UI) {
                        StringBuilders.newBuilder("... of id: ").append(notificationId).toString();
                        return;
                    }
                }
                return;
            }
            if (ordinal != 2) {
                throw new IllegalArgumentException("Unknown VoiceType: " + voiceType);
            }
        }
        // The current instruction data is reused as an arrival confirmation message and scheduled
        // with the feedback category. Nothing happens while instructionPlaying is false.
        if (instructionPlaying) {
            NavigationInstruction.InstructionData data = voiceEngine.getCurrent();
            data.setManeuverType(NavigationInstruction.InstructionData.ManeuverType.ARRIVE);
            data.setKind(NavigationInstruction.InstructionKind.CONFIRMATION_MESSAGE);
            notificationId = voiceEngine.scheduleInstruction(data, data.getInstructionKind(),
                                                         true, category);
            if (DebugFlags.DEBUG_UI) {
                StringBuilders.newBuilder("... of id: ").append(notificationId).toString();
            }
        }
    }

    /**
     * Unregisters and stops both services but keeps the references, so a later attach replaces
     * them cleanly.
     */
    public void detach() {
        if (voiceEngine != null) {
            voiceEngine.unsetCallback(audioListener);
            voiceEngine.stop();
        }
        if (promptPlayer != null) {
            promptPlayer.removeCallback(promptListener);
            promptPlayer.stop();
        }
    }

    public final void rebindEngine() {
        // The callback is taken off the old engine first, so the listener is only ever registered
        // on one engine at a time.
        if (voiceEngine != null) {
            voiceEngine.unsetCallback(audioListener);
        }
        voiceEngine = voiceSettings.getService(NavigationInstruction.class);
        if (voiceEngine != null) {
            voiceEngine.setCallback(audioListener);
        }
    }

    public final NavigationInstruction.DistanceUnit audioListener =
            new NavigationInstruction.DistanceUnit() {
        @Override
        public void onInstructionDone(UUID instructionId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onAudioInstructionCompleted(" + instructionId + ")";
            }
            // Only the matching id is cleared. The finished event below is recorded for every
            // completed instruction, whatever its id.
            if (notificationId != null && instructionId.equals(notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + instructionId + ")";
                }
                notificationId = null;
            }
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INTRODUCTION_MESSAGE_FINISHED);
            }
        }

        @Override
        public void onInstructionStart(UUID instructionId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onAudioInstructionStarted(" + instructionId + ")";
            }
            if (notificationId == null || !instructionId.equals(notificationId)) {
                boolean debugError = DebugFlags.DEBUG_ERROR;
            }
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.CANNED_VOICE_INTRODUCTION_MESSAGE);
            }
        }

        @Override
        public void onInstructionCancel(UUID instructionId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onAudioInstructionInterrupted(" + instructionId + ")";
            }
            if (notificationId != null && instructionId.equals(notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + instructionId + ")";
                }
                notificationId = null;
            }
        }

        @Override
        public void onStateChanged(boolean value) {
            boolean debugLogging = DebugFlags.DEBUG_LOGGING;
            // Rebinds only on a change from active to inactive. For example, true then false
            // rebinds, while false then false does not.
            if (!value && instructionPlaying) {
                rebindEngine();
            }
            instructionPlaying = value;
        }

        @Override
        public void onInstructionProgress(UUID instructionId, int errorCode) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "onFailedToPlayAudioInstruction(" + instructionId + ", " + errorCode + ")";
            }
            if (notificationId != null && instructionId.equals(notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + instructionId + ")";
                }
                notificationId = null;
            }
        }
    };

    public final SpeechSynthesizer.SpeechCallback promptListener = new SpeechSynthesizer.SpeechCallback() {
        @Override
        public void onSpeechStart(UUID promptId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "notifyPromptStartedPlayback(" + promptId + ")";
            }
            if ((notificationId == null) || !promptId.equals(notificationId)) {
                boolean debugError = DebugFlags.DEBUG_ERROR;
            }
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.TTS_VOICE_INTRODUCTION_MESSAGE);
            }
        }

        @Override
        public void onSpeechError(UUID promptId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "notifyPromptInterrupted(" + promptId + ")";
            }
            if ((notificationId != null) && promptId.equals(notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + promptId + ")";
                }
                notificationId = null;
            }
        }

        @Override
        public void onSpeechCancel(UUID promptId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "notifyPromptRejected(" + promptId + ")";
            }
            if ((notificationId != null) && promptId.equals(notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + promptId + ")";
                }
                notificationId = null;
            }
        }

        @Override
        public void onSpeechDone(UUID promptId) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "notifyPromptCompleted(" + promptId + ")";
            }
            if (notificationId != null && promptId.equals(notificationId)) {
                if (DebugFlags.DEBUG_UI) {
                    String message = "Clearing notification id(" + promptId + ")";
                }
                notificationId = null;
            }
            // Recorded for every completed prompt, whether or not its id matched.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.VOICE_INTRODUCTION_MESSAGE_FINISHED);
            }
        }

        @Override
        public void onStateChanged(boolean speaking) {
            boolean debugLogging = DebugFlags.DEBUG_LOGGING;
            // When speech stops after being active, the instruction engine, not the synthesizer,
            // is bound again.
            if (!speaking && ttsActive) {
                rebindEngine();
            }
            ttsActive = speaking;
        }
    };

}
