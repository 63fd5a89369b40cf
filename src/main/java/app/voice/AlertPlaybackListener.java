/*
 * Reacts to alert-sound playback events from the VoiceEvents player for an AlertPromptController.
 * When a sound finishes or is cancelled, the prompt type stored under its UUID in the controller's
 * pendingAlerts is removed and passed to playAlertPrompt, so the spoken text follows the sound. A
 * playback error only drops the entry, so no speech follows. Ids with no entry, such as the
 * OVER_SPEED_LIMIT sound that the controller schedules without recording it, cause no speech.
 */
package app.voice;

import app.nav.base.voice.VoiceEvents;
import app.util.DebugFlags;

import java.util.UUID;

public final class AlertPlaybackListener implements VoiceEvents.PromptCallbacks {
    public final AlertPromptController controller;

    public AlertPlaybackListener(final AlertPromptController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onStateChanged(final boolean isReady) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
    }

    @Override
    public void onPromptStarted(final UUID id) {
        // A null id throws NullPointerException before the map is touched.
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "alertPlaybackStarted " + id;
        }
    }

    @Override
    public void onPromptFinished(final UUID id) {
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "alertPlaybackCompleted " + id;
        }
        // Speak the prompt that was waiting for this alert sound
        final VoiceEvents.PromptType alert = controller.pendingAlerts.remove(id);
        if (alert != null) {
            AlertPromptController.playAlertPrompt(controller, alert);
        }
    }

    @Override
    public void onPromptCancelled(final UUID id) {
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "alertPlaybackInterrupted " + id;
        }
        // A cancelled sound is treated like a finished one, so its spoken prompt still plays.
        final VoiceEvents.PromptType alert = controller.pendingAlerts.remove(id);
        if (alert != null) {
            AlertPromptController.playAlertPrompt(controller, alert);
        }
    }

    @Override
    public void onPromptProgress(final int errorCode, final UUID id) {
        if (id == null) {
            throw new NullPointerException("id is null");
        }

        if (DebugFlags.DEBUG_ERRORS) {
            final String message = "alertPlaybackError " + id;
        }
        // On error the entry is removed without speaking, which also stops the map from keeping
        // ids that will never finish.
        controller.pendingAlerts.remove(id);
    }
}
