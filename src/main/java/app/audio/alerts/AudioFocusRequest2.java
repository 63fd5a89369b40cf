package app.audio.alerts;

import static app.util.DebugFlags.DEBUG_ERRORS;
import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_PLAYBACK;

import android.os.SystemClock;

import app.media.StockAudioPolicyManager.StockAudioPolicyFacade;
import app.speech2.AudioPrompt.AudioFocusListener;
import app.speech2.AudioPrompt.AudioFocusListener.FocusChangeType;
import app.speech2.AudioPrompt.AudioFocusListener.FocusRequestResult;
import app.speech2.AudioPrompt.PromptType;
import app.speech2.AudioRequest;
import app.speech2.PromptSource;
import app.nav.base.voice.PromptConfig.PromptCategory;

import java.util.UUID;

/**
 * Represents a request for audio focus and tracks its state. When focus is lost,
 * playback is suspended and the request waits for playback to finish before
 * focus is released.
 */
public abstract class AudioFocusRequest2 implements AudioFocusListener {
    /**
     * States of focus request.
     */
    public enum FocusState {
        /** Created, no focus allocated from audio mgr. */
        CREATED,
        /** Request sent to audio mgr, waiting response. */
        REQUESTING_FOCUS,
        /** Audio focus obtained from audio mgr. */
        FOCUS_GAINED,
        /** Audio focus denied or lost. */
        FOCUS_DENIED,
        /** Request is expiring. */
        EXPIRING,
        /** Request has expired. */
        EXPIRED,
        /** Request has been cancelled. */
        CANCELLED;
    }
    /**
     * Provides unique identification within the system.
     */
    public final UUID uuid;
    
    /**
     * Current focus state.
     */
    public FocusState state;
    
    /**
     * The request object from audio mgr.
     */
    public AudioRequest focusRequest;

    /**
     * Audible alert triggered by this object.
     */
    public final PromptCategory alert;

    /**
     * Whether focus is requested from the audio mgr; otherwise focus
     * counts as gained at once.
     */
    public boolean requestFocus;
    
    /**
     * Set when timeout has been used.
     */
    public boolean timeoutUsed;

    /**
     * Set in onPlaybackStarted and onPlaybackFinished and waited to be
     * <code>false</code> by <code>waitForPlaybackFinish</code>.
     */
    public boolean playbackActive;
    
    /**
     * Obtained while waiting for playback to finish.
     * Also obtained while setting playback active false in onPlaybackFinished.
     */
    public final Object playbackLock;
    
    /**
     * requestFocus false makes requestFocusFrom mark focus gained at once, without asking the
     * audio mgr; the state always starts at CREATED, which requestFocusFrom needs before it will
     * move on to REQUESTING_FOCUS.
     */
    public AudioFocusRequest2(UUID uuid, PromptCategory alert, boolean requestFocus) {
        this.uuid = uuid;
        this.alert = alert;
        timeoutUsed = false;
        state = FocusState.CREATED;
        playbackLock = new Object();
        this.requestFocus = requestFocus;
    }
    
    public abstract void onGained();
    public abstract void onExpiring();
    public abstract void onDenied();
    public abstract void onLostFocus();
    public abstract void onSuspended();

    @Override
    public synchronized void onFocusChanged(PromptType type, FocusChangeType event, FocusRequestResult result) {
        if (DEBUG_LOGGING) {
            String text = "Audio focus event received. type: " + type + " event: " + event.name() + " result: " + result.name();
        }
        // Dispatch is by ordinal, so reordering FocusChangeType changes behaviour: 0 is the answer
        // to a request, 1 a full loss, and 2 and 3 are both handled as a transient loss.
        switch (event.ordinal()) {
            case 0:
                // Answer to the focus request.
                onFocusResult(result);
                break;
            case 1:
                onFocusLost();
                break;
            case 2:
            case 3:
                onTransientLoss();
                break;
            default:
                if (DEBUG_ERRORS) {
                    String text = "Unknown callback event: " + event;
                }
                break;
        }

    }

    /**
     * Cancels the request, suspending playback or ending the expiring request
     * depending on the state.
     */
    public synchronized void cancel() {
        // Only FOCUS_GAINED and EXPIRING need undoing; any other state is just overwritten with
        // CANCELLED. In the EXPIRING case expire() sets EXPIRED first, which is then replaced by
        // CANCELLED.
        switch (state) {
            case FOCUS_GAINED:
                onSuspended();
                break;
            case EXPIRING:
                onLostFocus();
                expire();
                break;
        }
        
        state = FocusState.CANCELLED;
    }
    
    /**
     * Not synchronized by itself; cancel() calls it while holding this object's lock.
     */
    public void expire() {
        state = FocusState.EXPIRED;
        onDenied();
        releaseFocus();
    }

    /**
     * Audio focus result from request.
     * 
     * @param focusResult granted or denied.
     */
    public final void onFocusResult(FocusRequestResult focusResult) {

        // A denial is handled before the state is checked, so it releases focus from any state,
        // including one already cancelled or expired.
        if (focusResult == FocusRequestResult.REQUEST_DENIED) {
            state = FocusState.FOCUS_DENIED;
            onLostFocus();
            onDenied();
            releaseFocus();
            return;
        }
        
        switch (state) {
            case REQUESTING_FOCUS:
                // Ordinal 0 is taken as granted and 1 as delayed; any other result leaves the
                // state at REQUESTING_FOCUS without a callback.
                switch (focusResult.ordinal()) {
                    case 0:
                        state = FocusState.FOCUS_GAINED;
                        onGained();
                        break;
                    case 1:
                        // No focus yet: apply the alert's denied behaviour.
                        switch (alert.expiryPolicy.ordinal()) {
                            // Ordinal 1 keeps waiting in REQUESTING_FOCUS for a later result;
                            // unlike the other two branches it calls no callback.
                            case 0:
                                state = FocusState.FOCUS_DENIED;
                                onDenied();
                                break;
                            case 1:
                                state = FocusState.REQUESTING_FOCUS;
                                break;
                            case 2:
                                state = FocusState.EXPIRING;
                                onExpiring();
                                break;
                            default:
                                throw new IllegalArgumentException("Unknown DeniedBehaviour: " + alert.expiryPolicy);
                        }
                        break;
                }
                break;
            case EXPIRING:
                switch (focusResult.ordinal()) {
                    case 0:
                        // The expiring request is ended through onLostFocus before onGained, so
                        // subclasses see the loss before the new gain.
                        state = FocusState.FOCUS_GAINED;
                        onLostFocus();
                        onGained();
                        break;
                    case 1:
                        break;
                    default:
                        throw new IllegalArgumentException("Unknown result: " + focusResult);
                }
                break;
            // A result arriving after cancel() still ends with focus given back, so a cancelled
            // request never keeps focus.
            case CANCELLED:
                onDenied();
                releaseFocus();
                break;
            default:
                if (DEBUG_ERRORS) {
                    String text = "Incorrect state transition. Focus gain received while in state: " + state;
                }
                break;
        }
    }

    /**
     * Focus lost. Suspends playback, waits for it to finish and releases focus.
     */
    public final void onFocusLost() {
        switch (state) {
            case FOCUS_GAINED:
                // The state changes before waiting, so other results that arrive meanwhile see
                // FOCUS_DENIED rather than FOCUS_GAINED; the wait holds this object's lock for up
                // to ten seconds.
                state = FocusState.FOCUS_DENIED;
                onSuspended();
                waitForPlaybackFinish();
                releaseFocus();
                break;
            default:
                if (DEBUG_ERRORS) {
                    String text = "Incorrect state transition. Focus loss received while in state: " + state;
                }
                break;
        }
    }

    /**
     * Focus only temporarily lost. If the alert has a positive priority and the
     * timeout has not been used yet, playback is suspended and the request expires.
     * Otherwise the loss is handled as a full focus loss.
     */
    public final void onTransientLoss() {
        switch (state) {
            case FOCUS_GAINED:
                // The timeout can be used once per request: a second transient loss, or any
                // transient loss for an alert whose priority is zero or less, counts as a full
                // loss.
                if (alert.priority <= 0 || timeoutUsed) {
                    onFocusLost();
                    break;
                } else {
                    state = FocusState.EXPIRING;
                    timeoutUsed = true;
                    onSuspended();
                    waitForPlaybackFinish();
                    onExpiring();
                }
                break;
            default:
                if (DEBUG_ERRORS) {
                    String text = "Incorrect state transition. Focus loss received while in state: " + state;
                }
                break;
        }
    }
    
    /**
     * Called when the audio alert has stopped playing back. Wakes up
     * threads waiting for playback to finish.
     */
    public void onPlaybackFinished() {
        if (DEBUG_PLAYBACK) {
            String text = "Playback FINISHED: " + uuid;
        }
        // notifyAll wakes waitForPlaybackFinish, which checks playbackActive under this same lock.
        synchronized (playbackLock) {
            playbackActive = false;
            playbackLock.notifyAll();
        }
    }

    /**
     * Called when the audio alert starts playing back.
     */
    public void onPlaybackStarted() {
        if (DEBUG_PLAYBACK) {
            String text = "Playback STARTED: " + uuid;
        }
        synchronized (playbackLock) {
            playbackActive = true;
        }
    }

    /**
     * Releases audio focus from audio mgr if it was requested.
     */
    public void releaseFocus() {
        synchronized (this) {
            // Both checks are needed: with requestFocus false the audio mgr was never asked, and
            // the null reset keeps a second call from abandoning twice.
            if (focusRequest != null && requestFocus) {
                ((StockAudioPolicyFacade) focusRequest).abandon();
                focusRequest = null;
                if (DEBUG_PLAYBACK) {
                }
            }
        }
    }

    /**
     * Requests focus from the audio mgr.
     *
     * @param manager the audio mgr
     */
    public void requestFocusFrom(PromptSource manager) {
        synchronized (this) {
            if (requestFocus) {
                // Whether the request accepted
                boolean accepted = false;
                if (manager != null) {
                    focusRequest = manager.requestPrompt(alert.category, this);
                    // A request is only taken as accepted while the state is still CREATED; a
                    // request from any other state, even one the mgr returned, ends up as denied.
                    accepted = focusRequest != null && state == FocusState.CREATED;
                }
                if (accepted) {
                    state = FocusState.REQUESTING_FOCUS;
                    // The expiry policies with ordinals 1 and 2, which wait or expire when
                    // delayed, start muted; every other policy starts unmuted.
                    switch (alert.expiryPolicy.ordinal()) {
                        case 1:
                        case 2:
                            ((StockAudioPolicyFacade) focusRequest).setMuted(true);
                            break;
                        default:
                            ((StockAudioPolicyFacade) focusRequest).setMuted(false);
                            break;
                    }
                } else {
                    state = FocusState.FOCUS_DENIED;
                    onDenied();
                }
            } else {
                state = FocusState.FOCUS_GAINED;
                onGained();
            }
        }
    }
    
    /**
     * Waits about ten seconds at most for playback to finish.
     */
    public final void waitForPlaybackFinish() {
        if (DEBUG_PLAYBACK) {
            String text = "Waiting for playback to finish: " + uuid;
        }
        synchronized (playbackLock) {
            long starttime = SystemClock.elapsedRealtime();
            try {
                while (playbackActive) {
                    // The loop also covers spurious wakeups; once about 10000 ms have passed since
                    // the start, it gives up even if playback is still active. An interrupt ends
                    // the wait quietly.
                    if (SystemClock.elapsedRealtime() - starttime < 10000L) {
                        playbackLock.wait(10000L);
                    } else {
                        break;
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
