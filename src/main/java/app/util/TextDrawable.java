package app.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Drawable that draws a line of styled text with its own paint. After changing the paint or the
 * text, call updateLayout so the size and the drawn text follow.
 */
public class TextDrawable extends Drawable {
    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public CharSequence text = "";
    public StaticLayout layout;

    public TextDrawable(final Context context) {
        this.paint.density = context.getResources().getDisplayMetrics().density;
        updateLayout();
    }

    /** Lays the text out again at its natural width. */
    public void updateLayout() {
        final CharSequence value = this.text == null ? "" : this.text;
        final int width = (int) Math.ceil(Layout.getDesiredWidth(value, this.paint));
        this.layout = new StaticLayout(value, this.paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return this.layout.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return this.layout.getHeight();
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        canvas.save();
        canvas.translate(bounds.left, bounds.top);
        this.layout.draw(canvas);
        canvas.restore();
    }

    @Override
    public void setAlpha(final int alpha) {
        this.paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
