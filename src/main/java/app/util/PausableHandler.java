/*
 * Android Handler whose delivery can be paused: while paused, dispatched messages are held on a
 * stack and replayed at the front of the queue on resume. Its methods synchronize on the handler,
 * so pausing, resuming and dispatch never interleave.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Stack;

public class PausableHandler extends Handler {

    public final Stack<Message> pendingMessages;
    public boolean dispatchEnabled;

    public PausableHandler(Looper looper) {
        super(looper);
        this.pendingMessages = new Stack<>();
        this.dispatchEnabled = true;
    }

    public synchronized boolean isDispatchEnabled() {
        return dispatchEnabled;
    }

    public synchronized void pauseDispatch() {
        dispatchEnabled = false;
    }

    public synchronized void resumeDispatch() {
        dispatchEnabled = true;
        while (!pendingMessages.isEmpty()) {
            // Popping the stack while sending each message to the queue front restores the order:
            // with A then B held, B is sent first and A then goes ahead of it.
            sendMessageAtFrontOfQueue(pendingMessages.pop());
        }
    }

    @Override
    public synchronized void dispatchMessage(Message msg) {
        if (dispatchEnabled) {
            super.dispatchMessage(msg);
        } else {
            // A copy is held because the Looper recycles the original Message once dispatch
            // returns.
            pendingMessages.add(Message.obtain(msg));
        }
    }
}
