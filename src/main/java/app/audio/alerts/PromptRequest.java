/*
 * Ties one spoken prompt (its text, client Messenger and owning PromptHandler) to the audio focus
 * flow. Each focus callback only posts a message to the handler, so the real work runs on the
 * handler thread. Gain posts -10 and denial posts -11. Suspension posts -104 at the front of the
 * queue, and expiry posts a delayed -103 that losing focus withdraws.
 */
package app.audio.alerts;

import android.os.Messenger;

import app.nav.base.voice.PromptConfig;

import java.util.UUID;

public class PromptRequest extends AudioFocusRequest2 {
    /**
     * Cleared by the handler on client close or teardown, after which notices for this request are
     * dropped.
     */
    public Messenger clientMessenger;
    public final PromptHandler handler;
    public final String promptText;

    public PromptRequest(UUID uUID, PromptConfig.PromptCategory promptCategory, boolean z, PromptHandler promptHandler, Messenger messenger, String str) {
        super(uUID, promptCategory, z);
        this.clientMessenger = messenger;
        this.promptText = str;
        this.handler = promptHandler;
    }

    @Override // app.audio.alerts.AudioFocusRequest2
    public void onLostFocus() {
        // Only the delayed -103 whose obj is this request is withdrawn.
        this.handler.removeMessages(-103, this);
    }

    @Override // app.audio.alerts.AudioFocusRequest2
    public void onGained() {
        this.handler.sendMessage(this.handler.obtainMessage(-10, this.uuid));
    }

    @Override // app.audio.alerts.AudioFocusRequest2
    public void onSuspended() {
        // Withdraws a pending -10 for this UUID, so speech cannot start after suspension. The stop
        // is placed at the front so it runs ahead of queued work.
        this.handler.removeMessages(-10, this.uuid);
        this.handler.sendMessageAtFrontOfQueue(this.handler.obtainMessage(-104, this.uuid));
    }

    @Override // app.audio.alerts.AudioFocusRequest2
    public void onExpiring() {
        // The delay is the base class's alert.priority value, used as milliseconds by
        // sendMessageDelayed.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(-103, this), this.alert.priority);
    }

    @Override // app.audio.alerts.AudioFocusRequest2
    public void onDenied() {
        this.handler.sendMessage(this.handler.obtainMessage(-11, this.uuid));
    }
}
