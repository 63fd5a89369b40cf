/*
 * Acts as an action that clears every pending callback and message from the handler it wraps.
 */
package app.nav.ui;

import android.os.Handler;

import app.util.Action;

public final class HandlerCallbacksCanceller implements Action {

    public final Handler handler;

    public HandlerCallbacksCanceller(Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void execute() {
        handler.removeCallbacksAndMessages(null);
    }

}
