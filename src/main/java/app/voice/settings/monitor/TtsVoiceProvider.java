/*
 * Connects the TTS engine to the VoiceSelector owner. load registers with the selector's
 * VoiceEngine. onActive fetches a SpeechSynthesizer, subscribes to its callbacks and starts a
 * 30-second timeout. onStateChanged then reports AVAILABLE or UNAVAILABLE to the selector, and if
 * it never arrives, VoiceTimeoutTask reports UNAVAILABLE. reload restarts this wait and unload
 * undoes all registrations.
 */
package app.voice.settings.monitor;

import android.os.Handler;
import android.os.Looper;

import app.context.ObservableContext;
import app.nav.base.voice.SpeechSynthesizer;
import app.nav.base.voice.VoiceDescriptor;
import app.nav.base.voice.VoiceEngine;
import voice.selection.VoiceSelector;
import app.voice.settings.base.ProviderHost;
import app.voice.settings.base.VoiceProviderBase;
import app.voice.settings.base.VoiceProviderBase.ProviderId;
import app.voice.settings.base.VoiceProviderBase.ProviderState;

import java.util.List;
import java.util.UUID;

/**
 * Provides the voices of the TTS engine and reports whether the engine is available.
 */
public class TtsVoiceProvider extends VoiceProviderBase implements SpeechSynthesizer.SpeechCallback, ObservableContext.ObservableContextListener {
    public VoiceEngine voiceService;
    public SpeechSynthesizer voiceRepository;
    /**
     * True only after the engine reported available while a synthesizer is held; getVoices depends
     * on it.
     */
    public boolean available = false;
    /**
     * Stays UNKNOWN while waiting for the engine; scheduleTimeout posts the timeout only in that
     * state.
     */
    public ProviderState state;

    /**
     * The task and the main-looper handler are created in the constructor, so timeouts can be
     * cancelled even before load.
     */
    public final Runnable timeoutTask;
    public final Handler  mainHandler;

    /**
     * Initializes a new instance of TtsVoiceProvider with the given host.
     *
     * @param owner The provider host.
     */
    public TtsVoiceProvider(ProviderHost owner) {
        super(owner);
        providerId = ProviderId.TTS_PROVIDER_ID;
        state = ProviderState.UNKNOWN;
        timeoutTask = new VoiceTimeoutTask(this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onInactive() { available = false; }

    @Override
    public void start() {
        // nothing to do when starting.
    }

    @Override
    public List<VoiceDescriptor> getVoices() {
        // Callers get null, not an empty list, when the engine is unavailable or no synthesizer is
        // held.
        if (available && voiceRepository != null ) return voiceRepository.getAvailableVoices();
        else return null;
    }

    @Override
    public void selectVoice(VoiceDescriptor voice) {
    }

    @Override
    public void setLanguages(List<String> languages) {
    }

    @Override
    public void reset() {
    }

    @Override
    public void load() {
        // If the selector has no voiceEngine, nothing is registered and voiceService stays null.
        VoiceSelector me=(VoiceSelector)owner;
        voiceService = me.voiceEngine;
        if(voiceService != null ) voiceService.addListener(this);
    }

    @Override
    public void unload() {
        // Cancelling first stops a pending timeout from reporting UNAVAILABLE to the selector
        // after unload.
        cancelTimeout();

        // removing ourselves from the listeners
        if (null != voiceService) {
            voiceService.removeListener(this);
        }
        
        if (null != voiceRepository) {
            voiceRepository.removeCallback(this);
            voiceRepository = null;
        }
        available = false;

        state = ProviderState.UNKNOWN;
        
        voiceService = null;
    }

    @Override
    public void reload() {
        // The state must become UNKNOWN before scheduleTimeout, or its guard would skip posting
        // the timeout.
        if (voiceRepository != null) {
            state = ProviderState.UNKNOWN;
            voiceRepository.shutdown();
            scheduleTimeout();
        } else {
            // Without a synthesizer there is nothing to wait for, so UNAVAILABLE is reported at
            // once.
            state = ProviderState.UNAVAILABLE;
        }
        ((VoiceSelector)owner).onProviderAvailabilityChanged(providerId, state); //we resend the current state
    }

    @Override
    public void onStateChanged(boolean available) {
        cancelTimeout();
        // The reported state follows the engine's flag, but the available field also needs a
        // synthesizer: onStateChanged(true) with no synthesizer reports AVAILABLE yet getVoices
        // still returns null.
        this.available = (available && voiceRepository != null);
        state = available ? ProviderState.AVAILABLE : ProviderState.UNAVAILABLE;
        ((VoiceSelector)owner).onProviderAvailabilityChanged(providerId, state);
    }

    @Override
    public void onSpeechStart(UUID utteranceId) { /* nothing to do here */ }

    @Override
    public void onSpeechDone(UUID utteranceId) { /* nothing to do here */ }

    @Override
    public void onSpeechError(UUID utteranceId) { /* nothing to do here */ }

    @Override
    public void onSpeechCancel(UUID utteranceId) { /* nothing to do here */ }

    /**
     * Synchronized on this provider, the same lock VoiceTimeoutTask holds while it writes the
     * state.
     */
    public final synchronized void cancelTimeout() {
        mainHandler.removeCallbacks(timeoutTask);
    }

    public final synchronized void scheduleTimeout() {
        cancelTimeout();
        // For example, if a reload without a synthesizer left the state UNAVAILABLE, a later
        // onActive posts no timeout.
        if(state != ProviderState.UNKNOWN) {
            return;
        }
        // give the engine 30 seconds to report its state
        mainHandler.postDelayed(timeoutTask, 30000L);
    }

    @Override
    public void onActive() {
        // Only the first activation after construction or unload fetches a synthesizer; later
        // calls do nothing.
        if (voiceRepository == null) {
            voiceRepository = voiceService.getService(SpeechSynthesizer.class);
            if (voiceRepository != null) {
                // The timeout is posted before subscribing, so a state report can cancel it as
                // soon as callbacks start.
                scheduleTimeout();
                voiceRepository.addCallback(this);
            } else {
                state = ProviderState.UNAVAILABLE;
                ((VoiceSelector)owner).onProviderAvailabilityChanged(providerId, state);
            }
        }
    }
}
