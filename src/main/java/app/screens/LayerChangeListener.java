/*
 * Receives a VoiceEngine value and gives the owning VoiceSelectionController a new
 * VoiceFeedbackController built on that engine.
 */
package app.screens;

import app.data.ValueConsumer;
import app.nav.base.voice.VoiceEngine;

public final class LayerChangeListener implements ValueConsumer {
    public final VoiceSelectionController host;

    @Override
    public final void accept(Object engine) {
        VoiceSelectionController voiceSelectionController = this.host;
        VoiceEngine voiceEngine = (VoiceEngine) engine;
        // Each value replaces the controller's previous picker with a fresh one, which is attached
        // right after it is built.
        voiceSelectionController.voicePicker = new VoiceFeedbackController(voiceSelectionController.context, voiceEngine);
        voiceSelectionController.voicePicker.attach();
    }

    public LayerChangeListener(VoiceSelectionController voiceSelectionController) {
        this.host = voiceSelectionController;
    }
}
