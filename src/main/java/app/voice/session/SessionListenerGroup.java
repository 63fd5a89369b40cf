/*
 * Runs queued lifecycles one at a time and forwards their status to an outer listener. start moves
 * the head of the pending queue to the active list and starts it. A status with ordinal 4 triggers
 * the next start, or OK once the queue is empty, while every other status is passed on unchanged.
 * stop stops each session started so far.
 */
package app.voice.session;

import app.lifecycle2.Lifecycle;
import app.lifecycle2.StatusListener;
import app.lifecycle2.StatusListener.InitStatus;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SessionListenerGroup implements Lifecycle, StatusListener {
    public final List<Lifecycle> activeSessions;
    public final StatusListener listener;
    public final List<Lifecycle> pendingSessions;

    public SessionListenerGroup(StatusListener statusListener) {
        Intrinsics.checkNotNullParameter(statusListener, "listener");
        this.listener = statusListener;
        this.pendingSessions = new ArrayList();
        this.activeSessions = new ArrayList();
    }

    @Override
    public void start() {
        // With an empty queue, start does nothing.
        if (!this.pendingSessions.isEmpty()) {
            Lifecycle remove = this.pendingSessions.remove(0);
            remove.start();
            this.activeSessions.add(remove);
        }
    }

    @Override
    public void stop() {
        for (Lifecycle stop : this.activeSessions) {
            stop.stop();
        }
    }

    @Override
    public void reset() {
        // Only forgets the sessions; active ones keep running unless stop() was called first.
        this.pendingSessions.clear();
        this.activeSessions.clear();
    }

    @Override
    public void onStatus(InitStatus initStatus) {
        Intrinsics.checkNotNullParameter(initStatus, "status");
        // Ordinal 4 finishes the current step: start the next pending session, or report OK when none is left.
        if (initStatus.ordinal() != 4) {
            this.listener.onStatus(initStatus);
        } else if (this.pendingSessions.isEmpty()) {
            this.listener.onStatus(InitStatus.OK);
        } else {
            start();
        }
    }
}
