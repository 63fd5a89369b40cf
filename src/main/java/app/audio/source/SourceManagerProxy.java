/*
 * Runs commands against a SourceManager one at a time, in the order they arrive. enqueue appends a
 * PendingRequest to a FIFO queue, and tryProcessRequest hands the head to a single-thread executor
 * only when the service is ready and the head is not already in progress. MethodCall.run performs
 * the matching SourceManager call and reports the outcome through callback, which dispatches a
 * message to handlerCallback. The head stays queued until finalizeRequest polls it, and that poll
 * starts the next request. Service connect and disconnect events toggle sourceReady and restart or
 * pause the queue. release sets a flag that enqueue, finalizeRequest, notifyResult, run and the
 * listener methods check, then tears everything down.
 */
package app.audio.source;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import support.text.StringBuilders;
import app.util.NamedThreadFactory;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import static app.util.DebugFlags.DEBUG_ERROR;
import static app.util.DebugFlags.DEBUG_UI;

public class SourceManagerProxy implements FocusController {

    /**
     * Each constant selects exactly one SourceManager call in MethodCall.run.
     */
    public static enum Command {
        REGISTER,
        UNREGISTER,
        REQUEST_CHANGE_SOURCE,
        REQUEST_CHANGE_SOURCE_INSERT,
        ON_AUDIO_SOURCE_STOPPED,
        UNREGISTER_ALL
    }

    /**
     * Called on the thread that ran the MethodCall, with that call as the argument.
     */
    public static interface RequestCallback {
        void onCallCompleted(MethodCall mcall);
        void onCallFailed(MethodCall mcall);
    }


    /**
     * inProgress becomes true when tryProcessRequest hands the call to the executor. It goes back
     * to false only on a disconnect or a rejected execution. The entry leaves the queue only
     * through finalizeRequest, or when release clears the queue.
     */
    public static class PendingRequest
    {
        public PendingRequest(MethodCall mcall)
        {
            this.call = mcall;
        }
        public boolean inProgress;
        public MethodCall call;
    }

    /**
     * Non-static, so it reads the proxy's released, sourceReady, sourceManager and callback at run
     * time rather than when it was created.
     */
    public class MethodCall implements Runnable
    {
        public MethodCall(Command method, int sourceId)
        {
            this.method = method;
            this.sourceId = sourceId;
        }
        @Override
        public void run()
        {
            boolean bNotify = false;
            // Exceptions other than the three caught still pass through finally and are reported
            // as failed before they reach the executor thread.
            try
            {
                // This early return still runs finally with bNotify false. For example, a call
                // that starts just after a disconnect sets sourceReady to false is reported
                // through onCallFailed, as long as the proxy is not released.
                if (released.get() || !sourceReady.get()) return;
                switch (method)
                {
                    case REGISTER:
                        sourceManager.startSource(sourceId);
                        break;
                    case UNREGISTER:
                        sourceManager.unregisterClientEventListener(sourceId);
                        break;
                    case REQUEST_CHANGE_SOURCE:
                        sourceManager.requestChangeSource(sourceId, false /* insert */);
                        break;
                    case REQUEST_CHANGE_SOURCE_INSERT:
                        sourceManager.requestChangeSource(sourceId, true /* insert */);
                        break;
                    case ON_AUDIO_SOURCE_STOPPED:
                        sourceManager.stopSource(sourceId);
                        break;
                    case UNREGISTER_ALL:
                        sourceManager.unregisterAll();
                        break;
                    default:
                        // Unknown method: nothing to call.
                        break;
                }
                // Reached whenever the switch finishes without throwing, including the default
                // branch, so an unmatched command counts as completed.
                bNotify = true;
            }
            catch (RemoteException e1)
            {
                // SourceManager API is not connected.
            }
            catch (IllegalStateException e2)
            {
                // Illegal state encountered.
            }
            catch (IllegalArgumentException e3)
            {
                // Illegal argument encountered.
            }
            finally {
                // Only a call that ran through is reported as completed; every other outcome is reported as failed.
                if (!released.get()) synchronized (released) {
                    // release nulls callback while holding the same lock, so callback cannot be
                    // cleared between this null check and the call below.
                    if (null != callback) {
                        if (bNotify)
                            callback.onCallCompleted(this);
                        else
                            callback.onCallFailed(this);
                    }
                }
            }
        }
        public final Command method;
        public final int sourceId;
    }

    /**
     * This creates a new instance of {@link SourceManager} proxy.
     *
     * @param context The context of the application.
     */
    public SourceManagerProxy(Context context, SourceListener clientCallback, boolean fullyIntegrated)
    {
        if (null == context)
        {
            throw new IllegalArgumentException("The given context is null.");
        }
        if (null == clientCallback)
        {
            throw new IllegalArgumentException("The given audio client callback is null.");
        }

        // Field initializers run before this body, so sourceCallback, handler, executor and the
        // queue already exist here. clientCallback is set before SourceManager is built, so it is
        // already in place for any listener event.
        try {
            this.clientCallback = clientCallback;
            sourceManager = new SourceManager(context, sourceCallback, fullyIntegrated);
        } catch (IllegalArgumentException e1) {
            // The failure is passed on to the caller.
            throw e1;
        } catch (SecurityException e2) {
            // The failure is passed on to the caller.
            throw e2;
        }
    }

    /**
     * Returns null after release. Example: while connected, enqueue(REGISTER) starts at once, and
     * a following enqueue(REQUEST_CHANGE_SOURCE) waits behind it until finalizeRequest removes the
     * REGISTER entry.
     */
    public final PendingRequest enqueue(Command method, int sourceId)
    {
        if (released.get()) return null;
        PendingRequest newRequest = new PendingRequest(new MethodCall(method, sourceId));
        pendingRequests.add(newRequest);
        tryProcessRequest(pendingRequests);
        return newRequest;
    }

    /**
     * The head is removed only if it is marked in progress. A head whose flag a disconnect has
     * reset stays queued, and the tryProcessRequest call at the end can start it again.
     */
    public final void finalizeRequest()
    {
        if (released.get()) return;
        Queue<SourceManagerProxy.PendingRequest> queue = pendingRequests;
        PendingRequest prevRequest = queue.peek();
        if (null != prevRequest)
        {
            if (prevRequest.inProgress)
            {
                queue.poll();   // Remove the head, which is the item currently being finalized.
            }
            else
            {
                if (DEBUG_ERROR) StringBuilders.newBuilder("finalizeRequest(").append(prevRequest.call.method).append("): CallRequest is not in progress.").toString();
            }
        }
        tryProcessRequest(pendingRequests);
    }

    /**
     * -9999 serves as the marker for no event. REQUEST_CHANGE_SOURCE_INSERT falls to default, so
     * it raises no client event. When bSuccess is false the head stays queued and in progress, so
     * nothing further starts until finalizeRequest runs or a disconnect clears the flag.
     */
    public final void notifyResult(MethodCall mcall, boolean bSuccess)
    {
        if (released.get()) return;
        int eventId = -9999;
        int eventType = -9999;
        // Only source changes and stopped sources are reported back to the client.
        switch (mcall.method) {
            case REQUEST_CHANGE_SOURCE:
                eventId = 201;
                eventType = 102;
                break;
            case ON_AUDIO_SOURCE_STOPPED:
                eventId = 202;
                eventType = 102;
                break;
            default:
                break;
        }
        if (-9999 != eventId && -9999 != eventType)
            clientCallback.onSourceEvent(mcall.sourceId, eventId, eventType);
        if (bSuccess)
            finalizeRequest();
    }


    /**
     * This release the resources used by this proxy. Calling to this instance after this call will
     * result in the undefined behaviour.
     */
    public void release()
    {
        // The flag is raised before any teardown, so a running call or a late listener event stops
        // acting on the proxy. shutdownNow also interrupts a call in progress on the executor.
        released.set(true);
        synchronized (released) {
            callback = null;
        }
        executor.shutdownNow();
        handler.removeMessages(MSG_REQUEST_COMPLETED);
        handler.removeMessages(MSG_REQUEST_FAILED);
        pendingRequests.clear();
        if (null != sourceManager) {
            try {
                sourceManager.disconnect();
            } catch (IllegalStateException e1) {
                // Ignored while releasing.
            } catch (RemoteException e2) {
                // Ignored while releasing.
            }
        }
    }

    public final SourceListener sourceCallback = new SourceListener()
    {
        @Override
        public void onSourceEvent(int id, int eventId, int eventType) {
            if (!released.get())
                clientCallback.onSourceEvent(id, eventId, eventType);
        }

        @Override
        public void onServiceDisconnected() {
            // Cleared even after release, so any later run returns early.
            sourceReady.set(false);
            if (!released.get())
            {
                Queue<SourceManagerProxy.PendingRequest> queue = pendingRequests;
                PendingRequest prevRequest = queue.peek();
                if (null != prevRequest)
                {
                    prevRequest.inProgress = false; // Let the current request be retried on next service connection.
                }
                clientCallback.onServiceDisconnected();
            }
        }

        @Override
        public void onServiceConnected() {
            if (!released.get())
            {
                // This must come before tryProcessRequest, which starts the head only while
                // sourceReady is true.
                sourceReady.set(true);
                tryProcessRequest(pendingRequests);
                clientCallback.onServiceConnected();
            }
        }
    };

    private final static int MSG_REQUEST_COMPLETED = 1;
    private final static int MSG_REQUEST_FAILED = 2;
    /**
     * Declared before handler so it is already built when handler is created from it.
     */
    public final Handler.Callback handlerCallback = new ProxyMessageHandler(this);
    /**
     * Handler(Callback) binds to the Looper of the constructing thread, so the proxy must be built
     * on a thread that has one.
     */
    public final Handler handler = new Handler(handlerCallback);
    public RequestCallback callback = new RequestCallback() {
        @Override
        public void onCallCompleted(MethodCall mcall)
        {
            // dispatchMessage handles the message directly on the calling thread, which is the
            // executor thread, instead of queuing it to the Looper.
            Handler h = handler;
            if (h != null)
                h.dispatchMessage(h.obtainMessage(MSG_REQUEST_COMPLETED));
        }
        @Override
        public void onCallFailed(MethodCall mcall)
        {
            Handler h = handler;
            // Only a failure message carries the MethodCall as its obj. A completion message
            // carries none.
            if (h != null)
                h.dispatchMessage(h.obtainMessage(MSG_REQUEST_FAILED, mcall));
        }
    };

    /**
     * Only the head is examined. A request starts only when it is at the front, not yet running,
     * and the service is ready. In every other case it simply waits for a later call from enqueue,
     * finalizeRequest or onServiceConnected.
     */
    public final void tryProcessRequest(Queue<PendingRequest> queue)
    {
        PendingRequest nextRequest = queue.peek();
        if (null != nextRequest)
        {
            if (!nextRequest.inProgress)
            {
                if (sourceReady.get())
                {
                    nextRequest.inProgress = true;
                    try {
                        // If this throws IllegalThreadStateException, the head stays marked in
                        // progress and is not retried from here.
                        executor.execute(nextRequest.call);
                    } catch (IllegalThreadStateException e1) {
                        // The request is ignored and the client is not notified.
                    } catch (RejectedExecutionException e2) {
                        // The executor is shut down; the head is no longer marked in progress.
                        nextRequest.inProgress = false;
                    }
                }
                else
                    if (DEBUG_UI) StringBuilders.newBuilder("tryProcessRequest(): SourceManager API is not ready. This request ").append(nextRequest.call.method).append(" is queued.").toString();
            }
            else
                if (DEBUG_UI) StringBuilders.newBuilder("tryProcessRequest(): Previous request ").append(nextRequest.call.method).append(" is still ongoing. This request is queued.").toString();
        }
    }

    // SERVICES
    public final ExecutorService executor = Executors.newFixedThreadPool(1, new NamedThreadFactory("SAP-SrcMgrProxy"));

    // VARIABLES
    public SourceManager sourceManager;
    public SourceListener clientCallback;
    /**
     * Concurrent because it is used both from callers of enqueue and, through the callback path,
     * from the executor thread.
     */
    public Queue<PendingRequest> pendingRequests = new ConcurrentLinkedQueue<PendingRequest>();
    public AtomicBoolean sourceReady = new AtomicBoolean(false);   // SourceManager API is ready or not.
    /**
     * Also used as the lock that guards callback.
     */
    public AtomicBoolean released = new AtomicBoolean(false);
}
