package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AlphaFrameLayout extends FrameLayout {

    /**
     * The alpha value for this view.
     */
    public float alpha = 1.0f;

    public AlphaFrameLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public float getViewAlpha() {
        return this.alpha;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        // Alpha is clamped to 0..1 by setViewAlpha, so 1 means fully opaque and skips the costly
        // offscreen layer.
        if (this.alpha < 1) {
            // only use a save layer if we need to apply the alpha to the view.
            canvas.saveLayerAlpha(null, (int) (this.alpha * F_255), Canvas.ALL_SAVE_FLAG);
            super.onDraw(canvas);
        } else {
            super.onDraw(canvas);
        }
    }

    public void setViewAlpha(final float alpha) {
        // Out-of-range input is clamped, for example 1.4 becomes 1 and -0.2 becomes 0.
        final float newAlpha = Math.min(1, Math.max(0, alpha));
        if (Math.abs(this.alpha - newAlpha) > F_EPSILON) {
            // force a redraw if the alpha changed
            this.alpha = newAlpha;
            invalidate();
        }
        // Drawing stays enabled only while alpha is below 1, so onDraw runs only when it has alpha
        // to apply.
        setWillNotDraw(this.alpha >= 1);
    }

    public AlphaFrameLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    private static final double F_EPSILON = 1e-7;

    private static final float F_255 = 255.0f;

}
