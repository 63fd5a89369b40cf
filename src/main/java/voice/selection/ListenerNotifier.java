/*
 * Runnable that calls onComplete on each handler in the selector's listener set; the selector
 * posts it to the main looper after rebuilding voices.
 */
package voice.selection;

import app.nav.base.voice.VoiceEngine;

public class ListenerNotifier implements Runnable {
    public final VoiceSelector selector;

    public ListenerNotifier(final VoiceSelector selector) {
        this.selector = selector;
    }

    @Override
    public void run() {
        for (final VoiceEngine.UtteranceHandler listener : this.selector.listeners) {
            listener.onComplete();
        }
    }
}
