/*
 * Runs when a voice content retry delay expires. It clears the session's pending-retry flag and,
 * only if the session is still started, issues a new voice content listing request. The returned
 * request id replaces the session's stored id, and the listener is told that initialization is
 * under way again.
 */
package app.voice.session;

import app.core.model.Content.ContentType;
import app.lifecycle2.StatusListener.InitStatus;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.EnumSet;

public final class DelayedSessionStart implements Runnable {
    public final VoiceContentSession session;

    @Override
    public final void run() {
        // Cleared before the started check, so a session stopped in the meantime issues a fresh
        // request from its next start().
        this.session.retryPending = false;
        if (this.session.started) {
            this.session.contentRequestSessionId = this.session.requestManager
                    .listContents(EnumSet.of(ContentType.VOICE), this.session);
            this.session.statusListener.onStatus(InitStatus.INITIALIZING);
            if (DebugFlags.VERBOSE) {
                Log2.newBuilder("onDelayedUICallback() mContentRequestSessionId = ").append(this.session.contentRequestSessionId)
                        .toString();
            }
        }
    }

    public DelayedSessionStart(VoiceContentSession voiceContentSession) {
        this.session = voiceContentSession;
    }
}
