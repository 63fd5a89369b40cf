/*
 * Posts an IdleTask to run on the main looper two seconds after each call. Earlier posts are not
 * removed, so repeated calls queue one run each.
 */
package app.ui.idle;

import android.os.Handler;
import android.os.SystemClock;

public final class DelayedIdleScheduler {

    public static final DelayedIdleHandlerHolder holder = new DelayedIdleHandlerHolder();


    public static final void postIdle() {
        DelayedIdleHandlerHolder holder = DelayedIdleScheduler.holder;
        Handler handler = holder.handler;
        handler.postAtTime(new DelayedIdleRunnable(new IdleTask(holder)), holder, SystemClock.uptimeMillis() + 2000L);
    }
}
