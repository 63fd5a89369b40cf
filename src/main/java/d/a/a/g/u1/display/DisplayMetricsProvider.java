/*
 * Answers context and density queries from a context set through setContext, falling back to the
 * application context given at construction while none is set or after destroy.
 */
package d.a.a.g.u1.display;

import android.content.Context;
import android.util.DisplayMetrics;

import app.util.ScreenDensity;

import kotlin.jvm.internal.Intrinsics;

public final class DisplayMetricsProvider implements ContextAware {
    public Context context;
    public final Context applicationContext;

    public DisplayMetricsProvider(Context context) {
        Intrinsics.checkNotNullParameter(context, "applicationContext");
        this.applicationContext = context;
    }

    @Override
    public void destroy() {
        this.context = null;
    }

    @Override
    public Context getContext() {
        Context context = this.context;
        return context == null ? this.applicationContext : context;
    }

    @Override
    public int getWindowType() {
        Context context = this.context;
        if (context == null) {
            context = this.applicationContext;
        }
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Averages the physical horizontal and vertical dpi and rounds, e.g. xdpi 400.0 and ydpi
        // 402.0 give 802 / 2.0 = 401.
        int round = (int) Math.round(((double) (displayMetrics.xdpi + displayMetrics.ydpi)) / 2.0d);
        ScreenDensity[] densities = ScreenDensity.values();
        ScreenDensity.values();
        // The averaged physical dpi is kept only when its nearest bucket matches the reported densityDpi
        if (ScreenDensity.nearestBucket(round, densities[5]).dpi != displayMetrics.densityDpi) {
            // Otherwise the system density wins, e.g. with densityDpi 420 the result is 401 only
            // if the bucket found for 401 has dpi 420, else 420.
            round = displayMetrics.densityDpi;
        }
        return round;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }
}
