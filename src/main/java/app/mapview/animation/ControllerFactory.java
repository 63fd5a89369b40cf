/*
 * Builds a voice controller for one of four lifecycle interface types, giving each implementation
 * the shared prompt host and, for three of them, the context.
 */
package app.mapview.animation;

import android.content.Context;

import app.audio.alerts.AudioAlertsPromptClient;
import app.audio.alerts.AudioFocusRegistry;
import app.audio.alerts.SpokenGuidanceClient;
import app.audio.alerts.PromptHost;
import app.audio.alerts.TtsPromptClient;
import app.nav.base.voice.NavigationInstruction;
import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceEvents;
import app.nav.base.voice.VoiceLifecycle;

public final class ControllerFactory {
    // Returns null for a type without an implementation
    public static <T extends VoiceLifecycle> T createController(Class<T> cls, PromptHost engine, Context context) {
        // Matching uses exact class equality, so passing an implementing class or a subinterface
        // as cls matches none of the branches; the casts to T are unchecked.
        if (cls.equals(NavigationInstruction.class)) {
            return (T) new SpokenGuidanceClient(engine, context);
        }
        if (cls.equals(SpeechSynthesizer.class)) {
            return (T) new TtsPromptClient(engine, context);
        }
        if (cls.equals(PromptConfig.class)) {
            // This is the only controller built without the context.
            return (T) new AudioFocusRegistry(engine);
        }
        if (cls.equals(VoiceEvents.class)) {
            return (T) new AudioAlertsPromptClient(engine, context);
        }
        return null;
    }
}
