package app.voice.settings.monitor;

import voice.selection.VoiceSelector;
import app.voice.settings.base.VoiceProviderBase.ProviderState;

/**
 * Posted by TtsVoiceProvider with a delay; marks the provider unavailable if the engine has not
 * reported its state before the delay ends.
 */
public final class VoiceTimeoutTask implements Runnable {
	public final TtsVoiceProvider owner;
	public VoiceTimeoutTask(TtsVoiceProvider owner) {
		this.owner = owner;
	}
	@Override public final void run() {
		// The engine did not report its state in time: treat it as unavailable.
		synchronized (owner) {
			// Locking on the provider serializes this update with its synchronized scheduleTimeout
			// and cancelTimeout.
			owner.state = ProviderState.UNAVAILABLE;
			((VoiceSelector) owner.owner).onProviderAvailabilityChanged(owner.providerId, owner.state);
		}
	}
}
