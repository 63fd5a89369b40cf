/*
 * Holds a main-looper Handler; IdleScheduler also uses the holder as its message token.
 */
package app.ui.idle;

import android.os.Handler;
import android.os.Looper;

public final class IdleHandlerHolder {

    public final Handler handler = new Handler(Looper.getMainLooper());
}
