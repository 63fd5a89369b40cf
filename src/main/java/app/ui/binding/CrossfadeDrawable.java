/*
 * Cross-fades the second layer of a layer drawable over the first by redrawing itself with a
 * changing alpha on that layer. When state is not 1, the next draw records the start time and
 * moves to state 1. Each later draw turns the elapsed time into an alpha between fromAlpha and
 * toAlpha and keeps invalidating until the fade ends. After that, a pending animationRequested
 * sets up the next fade; without one, a non-null listener's button has its background state reset
 * to normal.
 */
package app.ui.binding;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.SystemClock;

import com.obsatro.navui.controlport.NavButton;

public class CrossfadeDrawable extends LayerDrawable {
    /**
     * A marker with no methods; draw casts any non-null listener to ButtonHolder, so other
     * implementations would fail that cast.
     */
    public interface Listener {
        
    }

    /**
     * Read only on a draw after a fade has ended, where it sets up a fade in the other direction
     * and is then cleared.
     */
    public boolean animationRequested;

    // Save the color filters so we can re-apply them when the drawables are redrawn
    public final ColorFilter[] colorFilters;
    /**
     * Length of the running fade. It is totalDuration for a full fade, or a shorter length when a
     * fade is turned around partway.
     */
    public int durationMillis;
    public long fadeStartTime;

    // The starting alpha value
    public int fromAlpha;

    public Listener listener        = null;

    // These variables are for animating the transition of the background.
    // A state of 1 means a fade is running; any other value starts a new fade on the next draw.
    public int     state           = 2;
    public int     totalDuration;
    public boolean reversed;
    /**
     * Alpha for layer 1; while it is 0 that layer is not drawn at all.
     */
    public int     secondAlpha     = 0;

    public int     toAlpha;

    /**
     * colorFilters needs at least as many entries as layers, because one filter is copied per
     * layer index; with no layers the copy stays null.
     */
    public CrossfadeDrawable(Drawable[] layers, ColorFilter[] colorFilters) {
        super(layers);

        if (layers.length > 0) {
            this.colorFilters = new ColorFilter[layers.length];
            for (int i = 0; i < layers.length; i++) {
                this.colorFilters[i] = colorFilters[i];
            }
        } else {
            this.colorFilters = null;
        }
        animationRequested = false;
    }

    @Override
    public void draw(Canvas canvas) {
        
        boolean doInvalidate = false;
        
        switch (state) {
            case 1:
                // This constantly animates the drawables
                if (fadeStartTime < 0) {
                    break;
                }

                // For example, fromAlpha 0, toAlpha 255, durationMillis 300 and 150 ms elapsed
                // give 0.5, so secondAlpha becomes 127; at 300 ms or later the value is clamped to
                // 1 and invalidation stops.
                float normalized = (float) (SystemClock.uptimeMillis() - fadeStartTime) / durationMillis;
                doInvalidate = !(normalized >= 1.f);
                normalized = Math.min(normalized, 1.f);

                secondAlpha = (int) (fromAlpha + ((toAlpha - fromAlpha) * normalized));

                break;
            default:
                // The frame that starts a fade still draws with the old secondAlpha; the alpha
                // only starts to move on the next frame.
                state = 1;
                fadeStartTime = SystemClock.uptimeMillis();
                doInvalidate = true;
                break;
        }

        int draws = 0;

        // Filters are set again on every draw so that the saved per-layer filters stay applied.
        Drawable dr2 = getDrawable(0 + draws);
        if (colorFilters != null && colorFilters[draws] != null) {
            dr2.setColorFilter(colorFilters[draws]);
        }

        dr2.draw(canvas);

        draws++;

        if (secondAlpha > 0) {
            dr2 = getDrawable(draws);
            if (colorFilters != null && colorFilters[draws] != null) {
                dr2.setColorFilter(colorFilters[draws]);
            }
            dr2.setAlpha(secondAlpha);
            dr2.draw(canvas);
            // Put opacity back to full after this layer is drawn, so the layer is not left
            // translucent.
            dr2.setAlpha(255);
        }

        if (!doInvalidate) {
            if (animationRequested) {
                animationRequested = false;
                int total = totalDuration;
                long dt = SystemClock.uptimeMillis() - fadeStartTime;

                // The whole fade has run, so a full-length fade starts back from whichever end
                // secondAlpha is at.
                if (dt > durationMillis) {
                    if (secondAlpha == 0) {
                        fromAlpha = 0;
                        toAlpha = 255;
                        reversed = false;
                        secondAlpha = 0;
                    } else {
                        fromAlpha = 255;
                        toAlpha = 0;
                        reversed = true;
                        secondAlpha = 255;
                    }
                    totalDuration = total;
                    durationMillis = total;
                    state = 0;

                    doInvalidate = true;
                } else {
                    // The fade is turned around partway and starts from the current alpha. For
                    // example, going forward with dt 100 flips reversed to true and gives a 100 ms
                    // way back.
                    reversed = !reversed;
                    fromAlpha = secondAlpha;
                    toAlpha = reversed ? 0 : 255;
                    if (reversed) {
                        durationMillis = (int) dt;
                    } else {
                        durationMillis = (int) (this.totalDuration - dt);
                    }
                    state = 0;
                }
            } else if (listener != null) {
                // The fade has finished, so the button background goes back to normal
                ((ButtonHolder) listener).button.getModel().putEnum(NavButton.ButtonProperty.BACKGROUND_STATE,
                                                                    NavButton.ButtonState.NORMAL);
            }
        }

        if (doInvalidate) {
            invalidateSelf();
        }
    }
}
