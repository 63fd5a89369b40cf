package app.audio.alerts;

import android.content.Context;

public class AudioAlertsClientSimple extends AudioAlertsPromptClient {

    public AudioAlertsClientSimple(TextToSpeechEngine config, Context context) {
        super(config, context);
    }

    /**
     * Stops the client; {@link #stopNow()} does nothing in this class.
     */
    public void stopPromptNow() {
        // Calls the parent's real stop, since this class's own stopNow is empty.
        super.stopNow();
    }

    /**
     * Empty on purpose, so callers of stopNow cannot stop this client; use stopPromptNow instead.
     */
    @Override
    public synchronized void stopNow() {
    }
}
