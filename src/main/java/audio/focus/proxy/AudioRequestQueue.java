/*
 * Runs audio requests one at a time on a single worker thread, while submit blocks its caller
 * until the request ends. The caller polls every three seconds, and a cancellable request that has
 * not started is cancelled at that point. resultMessage turns result codes into text for debug
 * output.
 */
package audio.focus.proxy;

import app.util.DebugFlags;
import app.util.NamedThreadFactory;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class AudioRequestQueue {
    /**
     * A single thread runs tasks in submission order, so requests never run concurrently.
     */
    public ExecutorService executor = Executors.newSingleThreadExecutor(new NamedThreadFactory("SAP-ReqQueue"));

    public void submit(AudioRequest audioRequest) {
        Future future = this.executor.submit(audioRequest);
        Integer resultCode = null;
        try {
            // A timed-out get only triggers the cancel check below, and the loop then waits again.
            while (!future.isDone() && !future.isCancelled()) {
                try {
                    resultCode = (Integer) future.get(3L, TimeUnit.SECONDS);
                } catch (TimeoutException e) {
                    if (DebugFlags.DEBUG_UI) {
                        e.toString();
                    }
                    // Cancel is attempted only while running is false. cancel(false) never
                    // interrupts a thread, and onCancelled runs and the wait ends only when the
                    // cancel succeeds.
                    if (!audioRequest.running && audioRequest.isCancellable() && future.cancel(false)) {
                        audioRequest.onCancelled();
                        break;
                    }
                }
            }
            if (future.isDone()) {
                String value = audioRequest.type.toString();
                // resultCode is null when the task finished after a timed-out get or was
                // cancelled, because a cancelled future also reports done.
                CharSequence result = resultCode != null ? resultMessage(resultCode.intValue()) : "future is NULL";
                String sourceType = audioRequest.source.sourceType.toString();
                if (DebugFlags.DEBUG_UI) {
                    String message = value + "(" + sourceType + ") returned: " + result;
                }
                return;
            }
            future.isCancelled();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            if (DebugFlags.DEBUG_UI) {
                e.toString();
            }
        } catch (ExecutionException e) {
            if (DebugFlags.DEBUG_ERRORS) {
                e.toString();
            }
        }
    }

    /**
     * Maps 100 to 103 to outcomes, -100 to -103 to errors, and 201 to 204 to focus events; any
     * other code gives Unknown event. For example, -102 passes the first four checks and the
     * switch returns Source not in progress.
     */
    public CharSequence resultMessage(int code) {
        if (code == 100) {
            return "Success";
        }
        if (code == 101) {
            return "Request Granted";
        }
        if (code == 102) {
            return "Request Denied";
        }
        if (code == 103) {
            return "Request Denied, but source inserted in stack";
        }
        switch (code) {
            case -103:
                return "Source not in previous stack";
            case -102:
                return "Source not in progress";
            case -101:
                return "Source not registered";
            case -100:
                return "Source Type already registered";
            default:
                switch (code) {
                    case 201:
                        return "Gain";
                    case 202:
                        return "Loss";
                    case 203:
                        return "Loss Transient";
                    case 204:
                        return "Loss Transient May Duck";
                    default:
                        return "Unknown event";
                }
        }
    }
}
