/*
 * Receives playback events for spoken guidance instructions. Each callback only builds a log
 * message when DEBUG_LOGGING is set, and none changes state. Starts, completions, cancellations
 * and failures therefore have no effect on GuidanceAudioController or on later instructions.
 */
package app.voice;

import app.nav.base.voice.NavigationInstruction;
import app.util.DebugFlags;

import java.util.UUID;

public final class GuidanceAudioListener implements NavigationInstruction.DistanceUnit {
    @Override
    public void onStateChanged(final boolean isReady) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
    }

    @Override
    public void onInstructionStart(final UUID id) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onAudioInstructionStarted " + id;
        }
    }

    @Override
    public void onInstructionDone(final UUID id) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onAudioInstructionCompleted " + id;
        }

    }

    @Override
    public void onInstructionCancel(final UUID id) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onAudioInstructionInterrupted " + id;
        }
    }

    @Override
    public void onInstructionProgress(final UUID id, final int errorCode) {
        if (DebugFlags.DEBUG_LOGGING) {
            final String message = "onFailedToPlayAudioInstruction UUID " + id + " errorCode " + errorCode;
        }
    }
}
