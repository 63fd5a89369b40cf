/*
 * Plays instructions through the speech synthesizer taken from the host's settings and reports
 * each prompt's outcome to the host through postMessage. play speaks the instruction text and maps
 * the synthesizer's utterance UUID to the client request in pendingRequests. The synthesizer
 * callbacks look up that map and post started, interrupted, failed or completed messages.
 * currentUtterance holds the client id of the last spoken prompt, and cancel and silence compare
 * against it. Playback needs onStateChanged(true) first, and after setPaused drops the engine,
 * play reports failure.
 */
package app.prompt.playback;

import app.nav.base.voice.PromptConfig;
import app.nav.base.voice.SpeechSynthesizer;
import app.guidance.instruction.BaseInstruction;
import app.support.Log2;
import app.prompt.playback.PromptService.ClientRequest;
import app.screen.NavUtils;
import app.util.DebugFlags;

import java.util.HashMap;
import java.util.Objects;
import java.util.UUID;

public class TtsInstructionPlayer implements PromptPlayer, SpeechSynthesizer.SpeechCallback {
    public final PromptService host;
    public SpeechSynthesizer ttsEngine;
    public volatile boolean enabled = false;
    /**
     * Maps synthesizer utterance UUIDs to client requests. It is created only when a synthesizer
     * exists, which is also the only case where callbacks are registered, so the callbacks never
     * see it null.
     */
    public HashMap<UUID, ClientRequest> pendingRequests;
    /**
     * Holds the client's request id, not the synthesizer UUID. The done, error and cancel
     * callbacks clear it.
     */
    public UUID currentUtterance = null;

    public TtsInstructionPlayer(PromptService host) {
        super();
        this.host = host;
        this.ttsEngine = host.currentSettings.getService(SpeechSynthesizer.class);
        if (ttsEngine != null) {
            this.ttsEngine.addCallback(this);
            this.pendingRequests = new HashMap<>();
        }
    }

    @Override
    public synchronized void onStateChanged(boolean ready) {
        this.enabled = ready;
    }

    @Override
    public synchronized void onSpeechStart(UUID uuid) {
        ClientRequest req = pendingRequests.get(uuid);
        if (req != null) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Started playing TTS instruction: ").append(uuid).toString();
            }
            this.host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_STARTED, req);
        }
    }

    @Override
    public synchronized void onSpeechDone(UUID uuid) {
        // Unlike the error and cancel callbacks, this leaves the entry in pendingRequests.
        ClientRequest req = pendingRequests.get(uuid);
        if (req != null) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("TTS instruction interrupted: ").append(uuid).toString();
            }
            this.currentUtterance = null;
            this.host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_INTERRUPTED, req);
        }
    }

    @Override
    public synchronized void onSpeechError(UUID uuid) {
        ClientRequest req = pendingRequests.get(uuid);
        if (req != null) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("TTS instruction failed: ").append(uuid).toString();
            }
            pendingRequests.remove(uuid);
            this.currentUtterance = null;
            this.host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_FAILED, req);
        }
    }

    /**
     * The synthesizer client reports a prompt spoken to its end here (the prompt service's
     * completed message).
     */
    @Override
    public synchronized void onSpeechCancel(UUID uuid) {
        ClientRequest req = pendingRequests.get(uuid);
        if (req != null) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Prompt completed: ").append(uuid).toString();
            }
            pendingRequests.remove(uuid);
            this.currentUtterance = null;
            this.host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_COMPLETED, req);
        }
    }

    @Override
    public void setPaused(boolean pause) {
        // The argument is not read. Every call detaches the callback and drops the engine, so
        // later play calls post a failure.
        if (this.ttsEngine != null) {
            this.ttsEngine.removeCallback(this);
            this.ttsEngine = null;
        }
        synchronized (this) {
            this.enabled = false;
        }
    }

    @Override
    public synchronized boolean isSpeaking2() {
        // True only while the player is enabled, has an engine and has a prompt outstanding, and
        // even then only if the engine reports speaking.
        return this.enabled && this.ttsEngine != null && this.currentUtterance != null? this.ttsEngine.isSpeaking(): false;
    }

    @Override
    public void play(BaseInstruction instructionBuilder, ClientRequest req, boolean interruptable, PromptConfig.PromptCategory category) {
        final PlaybackClientEvent postEvent = PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_FAILED;

        // speak and the map insertion run under the same lock the callbacks take, so a callback
        // from another thread waits until the UUID is mapped.
        synchronized (this) {
            if (!this.enabled || this.ttsEngine == null) {
                this.host.postMessage(postEvent, req);
                return;
            }
            String text = instructionBuilder.getText();
            UUID ttsReq = this.ttsEngine.speak(NavUtils.wrapInSpeakTag(text), category, interruptable);
            // A null UUID means the synthesizer refused the utterance, which is reported as a
            // failure, as in the disabled case.
            if (ttsReq != null) {
                this.pendingRequests.put(ttsReq, req);
                this.currentUtterance = req.requestId;
            } else {
                this.host.postMessage(postEvent, req);
            }
        }
    }

    @Override
    public synchronized void cancel(UUID requestId) {
        // The comparison is by reference. silence passes currentUtterance itself, so that path
        // reaches stopCurrentInstruction. A queued request is instead removed by matching its
        // client id among the map values.
        if (requestId == this.currentUtterance) {
            this.stopCurrentInstruction();
        } else if (this.pendingRequests != null
                && this.pendingRequests.values().removeIf(r -> Objects.equals(r.requestId, requestId))) {
            if (DebugFlags.DEBUG_TRACE) {
                Log2.newBuilder("Removed instruction before playback began: ").append(requestId).toString();
            }
        }
    }

    @Override
    public synchronized void silence() {
        UUID tmp = this.currentUtterance;
        if (tmp != null) {
            this.cancel(tmp);
        }
    }

    public synchronized void stopCurrentInstruction() {
        if (DebugFlags.DEBUG_TRACE) {
            Log2.newBuilder("stopCurrentInstruction (").append(this.currentUtterance).append(")").toString();
        }

        // stopSpeaking() is only called while enabled with a current utterance; the callbacks clear
        // currentUtterance.
        if (this.enabled && this.ttsEngine != null && this.currentUtterance != null) {
            this.ttsEngine.stopSpeaking();
        }
    }
}
