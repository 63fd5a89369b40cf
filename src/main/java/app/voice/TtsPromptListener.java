/*
 * Keeps AlertPromptController informed of text-to-speech readiness. onStateChanged copies the
 * reported state into the controller's ttsReady flag, which playAlertPrompt checks before
 * speaking, so prompts arriving while the engine is not ready are dropped. The speech start, done,
 * cancel and error callbacks only reject a null id and log; they neither retry speech nor touch
 * pendingAlerts.
 */
package app.voice;

import app.nav.base.voice.SpeechSynthesizer;
import app.util.DebugFlags;

import java.util.UUID;

public final class TtsPromptListener implements SpeechSynthesizer.SpeechCallback {
    public final AlertPromptController controller;

    public TtsPromptListener(final AlertPromptController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onStateChanged(final boolean isReady) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Each report overwrites the flag, so the engine becoming unready again blocks later
        // prompts until it reports ready.
        controller.ttsReady = isReady;
    }

    @Override
    public void onSpeechStart(final UUID id) {
        // A null id throws NullPointerException; a valid id is only logged.
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "notifyPromptStartedPlayback " + id;
        }
    }

    @Override
    public void onSpeechDone(final UUID id) {
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "notifyPromptCompleted " + id;
        }

    }

    @Override
    public void onSpeechCancel(final UUID id) {
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "notifyPromptInterrupted " + id;
        }
    }

    @Override
    public void onSpeechError(final UUID id) {
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "notifyPromptRejected " + id;
        }
    }
}
