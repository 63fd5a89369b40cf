/*
 * Holds a Paint whose shader is a vertical gradient over a height of 0 to 1. It starts as
 * black-to-transparent with DST_OUT, which erases the destination where it draws. setColor
 * switches it to an opaque color fading to the same color fully transparent, drawn normally.
 */
package app.util;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;

public class GradientPaint {
    public Matrix matrix;
    public Paint paint;
    public Shader shader;
    public int alpha;
    public int color;
    public float opacity;

    public GradientPaint(int alpha, float opacity) {
        this.alpha = alpha;
        this.opacity = opacity;
        this.matrix = new Matrix();
        this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0f, Color.BLACK, Color.TRANSPARENT, Shader.TileMode.CLAMP);
        this.paint = new Paint();
        this.paint.setDither(true);
        this.paint.setShader(this.shader);
        this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }


    /**
     * Returns the same Matrix instance on each call, reset to identity, so all callers share it.
     */
    public Matrix resetMatrix() {
        this.matrix.reset();
        return this.matrix;
    }

    public void setColor(int color) {
        // Zero and repeated colors are ignored, so after a color has been set, the paint cannot
        // return to erase mode through this method.
        if (color != 0) {
            if (color != this.color) {
                this.color = color;
                // Example: 0x00336699 gives a start of 0xFF336699 and an end of 0x00336699, the
                // same RGB with alpha 0.
                int startColor = (-16777216) | color;
                int endColor = 16777215 & startColor;
                this.shader = new LinearGradient(0.0f, 0.0f, 0.0f, 1.0F, startColor, endColor, Shader.TileMode.CLAMP);
                this.paint.setShader(this.shader);
                // Dropping DST_OUT makes the gradient paint color onto the destination instead of
                // erasing it.
                this.paint.setXfermode(null);
            }
        }
    }
}
