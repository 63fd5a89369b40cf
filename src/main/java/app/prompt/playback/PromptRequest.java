/*
 * Tracks one client prompt as an audio-focus request, driven by focus callbacks from its base
 * class and by playback results from its manager. When focus is gained and the manager is
 * registered, the manager starts the request. reportResult then collects one result per tracked
 * part and, once all parts have reported, completes, interrupts or fails the whole prompt. Expiry
 * is delayed through an ExpiryTask posted on the manager's host, and that task is removed again
 * when focus is lost.
 */
package app.prompt.playback;

import android.os.Messenger;

import app.nav.base.voice.PromptConfig.PromptCategory;
import app.nav.base.voice.VoiceDescriptor.VoiceVersion;
import app.audio.alerts.AudioFocusRequest2;
import app.guidance.instruction.BaseInstruction;
import d.a.a.u2.v.voice.VoiceRegistry;
import app.util.DebugFlags;
import support.text.StringBuilders;

import java.util.ArrayList;
import java.util.UUID;

public class PromptRequest
extends AudioFocusRequest2 {
    /**
     * Set by onExpiring and cleared by onLostFocus; it is kept so the posted callback can be
     * removed later.
     */
    public ExpiryTask expiryTask;
    public final BaseInstruction instructionBuilder;
    public final VoicePromptManager manager;
    public final Messenger replyTo;
    /**
     * Ids of the parts tracked for this prompt; the overall result is decided only when results
     * reaches the same size.
     */
    public final ArrayList<UUID> requestIds;
    /**
     * One entry per reported part, in arrival order; it is cleared on interruption.
     */
    public final ArrayList<PromptResult> results;
    public final VoiceVersion voiceSource;
    public final VoiceRegistry promptData;

    public PromptRequest(UUID requestId, PromptCategory promptCategory, boolean requestFocus, BaseInstruction instruction, VoicePromptManager manager, Messenger replyTo, VoiceVersion voiceSource, VoiceRegistry promptData) {
        super(requestId, promptCategory, requestFocus);
        this.instructionBuilder = instruction;
        this.manager = manager;
        this.requestIds = new ArrayList<>();
        this.results = new ArrayList<>();
        this.replyTo = replyTo;
        this.voiceSource = voiceSource;
        this.promptData = promptData;
    }

    @Override
    public void onDenied() {
        // A denied focus request is handed back to the manager to be rejected.
        this.manager.rejectRequest(this);
    }

    @Override
    public void onExpiring() {
        if (DebugFlags.verbose) {
            StringBuilders.newBuilder("Started expiring: ").append(this.uuid).toString();
        }
        // Removes any earlier expiry callback first, so only one task is pending for this request.
        this.onLostFocus();
        this.expiryTask = new ExpiryTask(this);
        // The delay comes from the alert's priority field.
        this.manager.host.postDelayed(this.expiryTask, this.alert.priority);
    }

    @Override
    public void onGained() {
        VoicePromptManager voicePromptManager = this.manager;
        boolean registered;
        // The manager's flag is read under the manager's lock; if the manager is unregistered,
        // gaining focus does nothing.
        synchronized (voicePromptManager) {
            registered = voicePromptManager.registered;
        }
        if (registered) {
            // The state is rechecked under this request's lock, and only FOCUS_GAINED starts
            // playback, so a state change made under the same lock cannot race the start.
            synchronized (this) {
                if (this.state == AudioFocusRequest2.FocusState.FOCUS_GAINED) {
                    voicePromptManager.startRequest(this);
                } else if (DebugFlags.warnings) {
                    String message = "playInstruction was called, but request in state: " + this.state;
                }
            }
        }
    }

    @Override
    public void onLostFocus() {
        if (this.expiryTask != null) {
            this.manager.host.removeCallbacks(this.expiryTask);
            this.expiryTask = null;
        }
    }

    @Override
    public void onSuspended() {
        // Suspension stops the manager's playback as a whole, not just this request.
        this.manager.stopPlayback();
    }

    /**
     * Adds the result, then derives an overall one. While fewer results than tracked ids exist, it
     * is NOT_COMPLETED and nothing happens. Once the counts match, INTERRUPTED beats ERROR, which
     * beats COMPLETED. Example with three ids: after COMPLETED and INTERRUPTED the sizes are 3 and
     * 2, so NOT_COMPLETED; a third COMPLETED makes them 3 and 3, and the presence of INTERRUPTED
     * decides. After an interruption clears both lists, a later report gives sizes 0 and 1 and
     * stays NOT_COMPLETED.
     */
    public void reportResult(PromptResult promptResult) {
        PromptResult completed = PromptResult.COMPLETED;
        AudioFocusRequest2.FocusState focusState = AudioFocusRequest2.FocusState.FOCUS_DENIED;
        synchronized (this) {
            this.results.add(promptResult);
            promptResult = this.requestIds.size() != this.results.size() ? PromptResult.NOT_COMPLETED : (this.results.contains(PromptResult.INTERRUPTED) ? PromptResult.INTERRUPTED : (this.results.contains(PromptResult.ERROR) ? PromptResult.ERROR : completed));
            if (DebugFlags.verbose) {
                String message = "Overall result: " + promptResult;
            }
            switch (promptResult) {
                default: {
                    break;
                }
                case ERROR: {
                    // Focus is released only if this request asked for it; the request is then
                    // marked denied and rejected.
                    if (this.requestFocus) {
                        this.releaseFocus();
                    }
                    this.state = focusState;
                    this.manager.rejectRequest(this);
                    break;
                }
                case INTERRUPTED: {
                    // Forgets every part, unregisters their ids from the manager, and tells the
                    // client its prompt was interrupted.
                    this.results.clear();
                    for (UUID requestId : this.requestIds) {
                        this.manager.requests.remove(requestId);
                    }
                    this.requestIds.clear();
                    PromptService.ClientRequest clientRequest = new PromptService.ClientRequest(this.replyTo, this.uuid);
                    this.manager.host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_INTERRUPTED, clientRequest);
                    // While focus is still being requested or is expiring, the request stays
                    // registered; in any other state it is released and rejected, as for an error.
                    if (this.state != AudioFocusRequest2.FocusState.REQUESTING_FOCUS && this.state != AudioFocusRequest2.FocusState.EXPIRING) {
                        if (this.requestFocus) {
                            this.releaseFocus();
                        }
                        this.state = focusState;
                        this.manager.rejectRequest(this);
                        break;
                    }
                    break;
                }
                case COMPLETED: {
                    // A fully completed prompt gives up focus, leaves the manager, and only then
                    // notifies its client.
                    if (this.requestFocus) {
                        this.releaseFocus();
                    }
                    this.manager.removeRequest(this);
                    PromptService.ClientRequest clientRequest = new PromptService.ClientRequest(this.replyTo, this.uuid);
                    this.manager.host.postMessage(PlaybackClientEvent.CLIENT_NOTIFY_PROMPT_COMPLETED, clientRequest);
                    break;
                }
            }
        }
    }

    /**
     * NOT_COMPLETED means some tracked parts have not reported yet; the other values are overall
     * outcomes.
     */
    public enum PromptResult {
        NOT_COMPLETED,
        COMPLETED,
        INTERRUPTED,
        ERROR;

    }

    /**
     * Posted by onExpiring; when run, it expires the request unless focus has been regained in the
     * meantime.
     */
    public static class ExpiryTask
    implements Runnable {
        public final PromptRequest request;

        public ExpiryTask(PromptRequest promptRequest) {
            this.request = promptRequest;
        }

        @Override
        public void run() {
            if (this.request != null && this.request.state != AudioFocusRequest2.FocusState.FOCUS_GAINED) {
                if (DebugFlags.verbose) {
                    StringBuilders.newBuilder("Request expired: ").append(this.request.uuid).toString();
                }
                this.request.expire();
            }
        }
    }
}
