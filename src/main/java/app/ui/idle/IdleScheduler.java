/*
 * Debounces idle notifications. Each call removes everything posted with the holder token, then
 * posts one IdleAction two seconds ahead, so only the latest call's run stays pending.
 */
package app.ui.idle;

import android.os.Handler;
import android.os.SystemClock;

public final class IdleScheduler {

    public static final IdleHandlerHolder handlerHolder = new IdleHandlerHolder();

    public static final void postIdle() {
        IdleHandlerHolder holder = handlerHolder;
        holder.handler.removeCallbacksAndMessages(holder);
        Handler handler = holder.handler;
        handler.postAtTime(new IdleRunnable(new IdleAction(holder)), holder, SystemClock.uptimeMillis() + 2000L);
    }
}
