/*
 * Holds a main-looper Handler; DelayedIdleScheduler also uses the holder as its message token.
 */
package app.ui.idle;

import android.os.Handler;
import android.os.Looper;

public final class DelayedIdleHandlerHolder {

    public final Handler handler = new Handler(Looper.getMainLooper());
}
