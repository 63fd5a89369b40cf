/*
 * Holds a request id, a weakly referenced callback and a delay read from an integer resource,
 * along with a Handler made after NavUtils.checkMainThread; DelayedRunnable reads the id and the
 * reference. Holding the callback weakly lets it be garbage-collected before the delayed work
 * runs.
 */
package app.geotag;

import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;

import com.obsatro.gplay.navapp.nds.R;

import app.screen.NavUtils;
import app.util.DebugFlags;

import java.lang.ref.WeakReference;

public class DelayedRunner {
    public static final String TAG = "n";
    public long delayMillis = 0L;
    public final Handler handler;
    public final int requestId;
    public final WeakReference<DelayedCallback> callbackRef;

    public interface DelayedCallback {
        Runnable createRunnable(int requestId);
    }

    /**
     * Falls back to 0 ms when the resource is missing, so a missing value means no extra delay.
     */
    public static long loadDelay(Context context) {
        long delay;
        try {
            delay = context.getResources().getInteger(R.integer.mobile_fake_extension_for_spinner_visibility_in_ms);
        } catch (Resources.NotFoundException e) {
            if (DebugFlags.DEBUG_LOG) {
                e.getMessage();
            }
            delay = 0L;
        }
        return delay;
    }

    public DelayedRunner(Context context, int requestId, DelayedCallback callback) {
        NavUtils.checkMainThread();
        this.handler = new Handler();
        // Checked before the reference is built so the weak reference never wraps null; a null
        // context leaves delayMillis at 0.
        if (callback == null) {
            throw new RuntimeException("DelayedCallback cannot be null. Nullable callbacks cannot be delayed");
        }
        this.requestId = requestId;
        if (context != null) {
            this.delayMillis = loadDelay(context);
        }
        this.callbackRef = new WeakReference<>(callback);
    }
}
