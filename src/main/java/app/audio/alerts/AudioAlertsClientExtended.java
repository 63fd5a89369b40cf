package app.audio.alerts;

import android.content.Context;

public class AudioAlertsClientExtended extends TtsPromptClient {

    public AudioAlertsClientExtended(PromptHost config, Context context) {
        super(config, context);
    }

    /**
     * Stops the client; {@link #stop()} does nothing in this class.
     */
    public void stopPromptNow() {
        // Calls the parent's real stop, since this class's own stop is empty.
        super.stop();
    }

    /**
     * Empty on purpose, so callers of stop cannot stop this client; use stopPromptNow instead.
     */
    @Override
    public synchronized void stop() {
    }
    
}
