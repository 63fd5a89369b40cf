/*
 * Settings target that funnels work onto one android Handler bound to the constructing thread's
 * Looper. post() and postWithToken() build Messages with the runnable as callback and tag obj with
 * this handler or the caller's token, so cancelPending can remove them by token. postDelayed and
 * removeCallbacks go straight to the Handler, and execute() drops everything queued.
 */
package app.screen;

import android.os.Handler;
import android.os.Message;

import app.settings.SettingsTarget;
import app.util.DebugFlags;

public final class SystemHandler implements SettingsTarget {
    public static final Companion Companion = new Companion();
    /**
     * Created with no Looper argument, so this class must be instantiated on a thread with a
     * Looper.
     */
    public final Handler handler = new Handler();
    public final LockHolder lock = new LockHolder();

    public final class LockHolder {
        public final Object lock = new Object();
    }

    /**
     * Removes callbacks and messages whose obj equals token; a null token removes everything.
     */
    public void cancelPending(Object token) {
        if (DebugFlags.DEBUG_LOGGING) {
            String log = "removeCallbacksAndMessages- " + token;
        }
        this.handler.removeCallbacksAndMessages(token);
    }

    @Override
    public void execute() {
        // Called from NavActivityHost.clear(); afterwards no earlier post, delayed or tokened,
        // will run.
        this.handler.removeCallbacksAndMessages(null);
    }

    public static final class Companion {
        private Companion() {
        }
    }

    public void post(Runnable runnable) {
        if (DebugFlags.DEBUG_LOGGING) {
            String log = "postRunnable - " + runnable;
        }
        if (NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockSystemHandler", "postRunnable");
        }
        // Message.obtain takes a pooled Message carrying the runnable as its callback; obj = this
        // lets cancelPending(this) remove these posts.
        Message message = Message.obtain(this.handler, runnable);
        message.obj = this;
        message.what = 0;
        this.handler.sendMessage(message);
    }

    public void postDelayed(Runnable runnable, long delay) {
        if (DebugFlags.DEBUG_LOGGING) {
            String log = "postDelayed - " + runnable + "delay: " + delay;
        }
        // Posted without a token, so only removeCallbacks or execute can cancel it.
        this.handler.postDelayed(runnable, delay);
    }

    public void removeCallbacks(Runnable runnable) {
        if (DebugFlags.DEBUG_LOGGING) {
            String log = "removeCallbacks- " + runnable;
        }
        this.handler.removeCallbacks(runnable);
    }

    public void postWithToken(Runnable runnable, Object token) {
        if (DebugFlags.DEBUG_LOGGING) {
            String log = "postRunnable - " + runnable + " - token: " + token;
        }
        if (NavUtils.timingEnabled) {
            NavUtils.timeStamp("StockSystemHandler", "postRunnable(Runnable, Object)");
        }
        Message message = Message.obtain(this.handler, runnable);
        // what is 1 here and 0 in post(), telling tokened posts from plain ones.
        message.obj = token;
        message.what = 1;
        this.handler.sendMessage(message);
    }
}
