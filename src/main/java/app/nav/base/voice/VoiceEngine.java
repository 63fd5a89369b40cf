/*
 * Voice engine contract built on ObservableContext. It hands out lifecycle services by class
 * through the generic getService, lists and filters available voices, reports mute state and
 * whether each PromptType is enabled, and registers volume and utterance-completion listeners.
 * getService bounds its type parameter to VoiceLifecycle, so every service it returns has start
 * and stop.
 */
package app.nav.base.voice;

import app.context.ObservableContext;
import app.settings.PreferenceStore;

import java.util.List;

public interface VoiceEngine extends ObservableContext {

    void setEventListener(UtteranceHandler textToSpeechListener);

    <T extends VoiceLifecycle> T getService(Class<T> serviceClass);

    void addVolumeListener(VolumeListener volumeListener);

    void removeVolumeListener(VolumeListener volumeListener);

    void setLanguages(List<String> languages);

    void release();

    List<VoiceDescriptor> getAvailableVoices();

    boolean isPromptEnabled(VoiceEvents.PromptType promptType);

    void reset();

    PreferenceStore getPreferences();

    void onStart();

    void pause();

    boolean isMuted();

    List<VoiceDescriptor> filterVoices(List<VoiceDescriptor> voices);

    void setListener(UtteranceHandler listener);

    interface VolumeListener {
        void onVolumeChanged(boolean volumeChanged);
    }

    interface UtteranceHandler {
        void onComplete();
    }
}
