/*
 * Requests the list of voice content from a voice service and reports progress to a status
 * listener, retrying failed requests after growing delays. start keeps a held request id only if
 * pauseTask accepts it. It issues a new request when no id is held and no retry is waiting, then
 * reports INITIALIZING. A failure reports an error status and schedules a DelayedSessionStart
 * through a DelayedRunner; success reports OK and clears the id. stop cancels a held request, and
 * reset cancels a scheduled retry.
 */
package app.voice.session;

import android.content.Context;

import app.core.model.Content.ContentType;
import app.core.model.VoiceService;
import app.core.model.VoiceService.Callback2;
import app.geotag.DelayedRunnable;
import app.geotag.DelayedRunner;
import app.geotag.DelayedRunner.DelayedCallback;
import app.lifecycle2.Lifecycle;
import app.lifecycle2.StatusListener;
import app.lifecycle2.StatusListener.InitStatus;
import app.request.error.StorageError;
import app.util.DebugFlags;

import app.support.Log2;

import java.util.EnumSet;
import java.util.List;

public class VoiceContentSession implements Lifecycle, Callback2, DelayedCallback {
    // Delays in milliseconds between retries of a failed content request, used in turn.
    public static final int[] RETRY_DELAYS_MS = new int[]{5000, 10000, 60000, 300000, 600000};
    public final Context context;
    public Long contentRequestSessionId = null;
    /**
     * Index of the next delay to use in RETRY_DELAYS_MS; it wraps to 0 after the last entry.
     */
    public int retryIndex = 0;
    public DelayedRunner retryScheduler;
    public final VoiceService requestManager;
    /**
     * True from the moment a retry is scheduled until it fires or is cancelled. While it is set,
     * start() issues no request of its own.
     */
    public boolean retryPending = false;
    public boolean started = false;
    public final StatusListener statusListener;

    public VoiceContentSession(Context context, VoiceService voiceService, StatusListener statusListener) {
        this.requestManager = voiceService;
        this.context = context;
        this.statusListener = statusListener;
    }

    @Override
    public void start() {
        // A held id that pauseTask rejects is dropped, so the next check can issue a new request.
        if (this.contentRequestSessionId != null
                && !this.requestManager.pauseTask(this.contentRequestSessionId, this)) {
            this.contentRequestSessionId = null;
        }
        if (this.contentRequestSessionId == null && !this.retryPending) {
            this.contentRequestSessionId = this.requestManager.listContents(EnumSet.of(ContentType.VOICE), this);
        }
        this.statusListener.onStatus(InitStatus.INITIALIZING);
        this.started = true;
    }

    @Override
    public void stop() {
        if (this.contentRequestSessionId != null) {
            this.requestManager.cancelTask(this.contentRequestSessionId, this);
        }
        this.started = false;
    }

    @Override
    public void reset() {
        cancelRetry();
    }

    /**
     * Detaches the scheduler and removes every queued handler message, so a pending
     * DelayedSessionStart does not run; then the scheduler and flag are reset. With no scheduler
     * set, it does nothing.
     */
    public final void cancelRetry() {
        if (this.retryScheduler != null) {
            boolean verbose = DebugFlags.VERBOSE;
            this.retryScheduler.callbackRef.clear();
            this.retryScheduler.handler.removeCallbacksAndMessages(null);
            this.retryScheduler = null;
            this.retryPending = false;
        }
    }

    @Override
    public void onCancel() {
        this.contentRequestSessionId = null;
    }

    @Override
    public void onError2(Callback2.ErrorInfo errorInfo) {
        if (DebugFlags.VERBOSE) {
            Log2.newBuilder("onError() ").append(errorInfo.getErrorCode()).toString();
        }
        if (StorageError.API_DEPRECATED.equals(errorInfo.getErrorCode())) {
            this.statusListener.onStatus(InitStatus.API_DEPRECATED);
        } else {
            this.statusListener.onStatus(InitStatus.INITIALIZATION_ERROR);
        }
        // Any earlier scheduled retry is cancelled first, so at most one is pending. For example,
        // the first failure waits 5000 ms and moves retryIndex to 1. The fifth waits 600000 ms and
        // wraps retryIndex to 0, so the sixth waits 5000 ms again.
        this.contentRequestSessionId = null;
        cancelRetry();
        this.retryScheduler = new DelayedRunner(this.context, 1, this);
        this.retryScheduler.handler.postDelayed(new DelayedRunnable(this.retryScheduler),
                RETRY_DELAYS_MS[this.retryIndex]);
        this.retryPending = true;
        this.retryIndex++;
        if (this.retryIndex >= RETRY_DELAYS_MS.length) {
            this.retryIndex = 0;
        }
    }

    @Override
    public void onDone(Object result) {
        List list = (List) result;
        this.statusListener.onStatus(InitStatus.OK);
        this.contentRequestSessionId = null;
    }

    @Override
    public Runnable createRunnable(int requestId) {
        if (requestId != 1) {
            return null;
        }
        return new DelayedSessionStart(this);
    }
}
