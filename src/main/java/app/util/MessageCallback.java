package app.util;

import android.os.Handler;
import android.os.Message;

import m0.a.h0.e.e.h;
import m0.a.r;

/**
 * Hands every message to the target and returns true, so the Handler does no further handling of
 * its own.
 */
public final class MessageCallback implements Handler.Callback {
    public final r target;

    public final boolean handleMessage(Message msg) {
        ((h.a) this.target).n((Message)msg);
        return true;
    }

    public MessageCallback(r target) {
        this.target = target;
    }
}
