/*
 * When an utterance finishes, re-registers the voice selection screen's listener on its voice
 * repository and then refreshes the voice list.
 */
package app.screens2;

import app.nav.base.voice.VoiceEngine;

public final class DownloadCallback implements VoiceEngine.UtteranceHandler {
    public final VoiceSelectionFragment screen;

    public DownloadCallback(VoiceSelectionFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onComplete() {
        VoiceSelectionFragment screen = this.screen;
        screen.voiceRepository.setEventListener(screen.voiceListener);
        screen.refreshVoiceList();
    }
}
