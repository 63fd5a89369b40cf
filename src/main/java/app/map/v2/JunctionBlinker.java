/*
 * Passes junction-view visibility changes to JunctionImageViewListener2 subscribers. While the
 * view is visible, a check reschedules itself on a main-looper Handler. Each time it runs, it
 * calls the CompletionListener subscribers if the view's drawable differs from the one it saw last
 * time. Hiding the view cancels the pending check and drops the remembered drawable.
 */
package app.map.v2;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.obsatro.welnenix.map.extension.junctionview.sdk.JunctionImageView;

import app.mapview.MapCallbacks;

import java.util.concurrent.CopyOnWriteArraySet;

public class JunctionBlinker implements MapCallbacks {

    public final JunctionImageView junctionView;

    public final Handler handler;

    /**
     * Both listener sets are copy-on-write, so a listener can be added or removed while a
     * notification loop runs. Adding the same listener twice has no effect.
     */
    public final CopyOnWriteArraySet<MapCallbacks.JunctionImageViewListener2> bindings = new CopyOnWriteArraySet<>();

    public final CopyOnWriteArraySet<MapCallbacks.CompletionListener> bindings2 = new CopyOnWriteArraySet<>();

    public Drawable drawable;

    /**
     * Stops a second chain of checks from starting when visible arrives twice in a row.
     */
    public boolean blinking;

    public final BlinkRunnable blinkRunnable = new BlinkRunnable();

    public class BlinkRunnable implements Runnable {
        private BlinkRunnable() {
        }

        @Override
        public void run() {
            blink();
        }
    }

    public JunctionBlinker(JunctionImageView junctionImageView) {
        this.junctionView = junctionImageView;
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Passes the junction view's visibility on to the view listeners, and blinks while the view
     * shows.
     */
    public final void onJunctionImageViewChanged(boolean visible) {
        for (MapCallbacks.JunctionImageViewListener2 listener : this.bindings) {
            listener.onJunctionImageViewChanged(visible);
        }
        if (visible && !blinking) {
            blinking = true;
            blink();
        } else if (!visible && blinking) {
            blinking = false;
            this.handler.removeCallbacks(blinkRunnable);
            // Because the remembered drawable is null, the first check after the view reappears
            // always notifies the completion listeners.
            drawable = null;
        }
    }

    public final void blink() {
        if (drawable != this.junctionView.getDrawable() || this.drawable == null) {
            for (MapCallbacks.CompletionListener listener : this.bindings2) {
                listener.onComplete();
            }
        }

        long interval = this.junctionView.getManeuverBlinkingInterval();
        // Each check posts the next one. With an interval of 500 ms, the check repeats every 500
        // ms until removeCallbacks cancels it.
        this.handler.postDelayed(blinkRunnable, interval);

        // The drawable is stored after posting, so the next check compares against the drawable
        // seen now.
        drawable = this.junctionView.getDrawable();
    }
}
