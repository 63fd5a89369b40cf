/*
 * ImageSpan that draws its drawable followed by its own text field. The span places both itself
 * and ignores the text range it is given. getSize reports the width as the drawable's right edge
 * plus the measured text width, and reserves the drawable's height above the baseline. draw can
 * tint the drawable and the text and can bold the text, then draws both on a translated canvas.
 * The public fields padding, boldText, tintEnabled, tintColor, context and text are read on every
 * call, so a change shows on the next layout or redraw.
 */
package app.navui.binding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import app.util.StateDrawables;

public class ImageTextSpan extends ImageSpan {

    public int padding = 0;

    public boolean boldText = false;

    public boolean tintEnabled = false;

    public int tintColor = 0;

    public Context context = null;

    public String text = null;

    public ImageTextSpan(final Context context, final Drawable drawable, final String text, final int padding, final int verticalAlignment) {
        super(drawable, verticalAlignment);
        this.padding = padding;
        this.context = context;
        this.text = text;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text, final int start, final int end, final float x, final int top, final int y, final int bottom, final Paint paint) {

        // The current color is saved so the tint can be undone once drawing is done.
        final int originalTextColor = paint.getColor();

        // Get the drawable bounds if available to calculate proper position
        final Rect drawableBounds;
        final Drawable drawable = this.getDrawable();
        if (drawable != null) {
            if (tintEnabled && context != null) {
                StateDrawables.tintDrawable(this.context, drawable, tintColor);
            }
            drawableBounds = drawable.getBounds();
        } else {
            drawableBounds = new Rect(0, 0, 0, 0);
        }

        // Puts the drawable's bottom on the line bottom. For example, bottom 40 with bounds bottom
        // 24 gives drawableTop 16; ALIGN_BASELINE then lifts it further by the font descent.
        int drawableTop = bottom - drawableBounds.bottom;
        if (mVerticalAlignment == ImageSpan.ALIGN_BASELINE) {
            drawableTop -= paint.getFontMetricsInt().descent;
        }

        if (tintEnabled) {
            paint.setColor(tintColor);
        }

        if (boldText) {
            final Typeface old = paint.getTypeface();
            int oldStyle = old != null ? old.getStyle() : 0;
            // Keeps any style bits already set and adds BOLD, so an italic typeface asks for bold
            // italic.
            final int need = Typeface.BOLD | oldStyle;

            final Typeface typeface = old == null ? Typeface.defaultFromStyle(need) : Typeface.create(old, need);

            // Emulate style bits the typeface cannot provide
            final int fake = need & ~typeface.getStyle();
            if ((fake & Typeface.BOLD) != 0) {
                paint.setFakeBoldText(true);
            }
            if ((fake & Typeface.ITALIC) != 0) {
                paint.setTextSkewX(-0.25f);
            }
            paint.setTypeface(typeface);
        }

        // Begin translation (will restore later)
        canvas.save();
        // The save and restore pair keeps this translation from affecting anything drawn after the
        // span.
        canvas.translate(x + padding, drawableTop);

        // Draw drawable if available
        if (drawable != null) {
            drawable.draw(canvas);
        }

        // Draw text if available
        if (this.text != null) {
            // The canvas is already shifted by x + padding, so the text starts at absolute x +
            // bounds.right. Its baseline lands at the line bottom minus the font descent.
            canvas.drawText(this.text, drawableBounds.right - padding, bottom - drawableTop - paint.getFontMetricsInt().descent, paint);
        }

        // Restore translation (dont want it to be global)
        canvas.restore();

        if (tintEnabled) {
            paint.setColor(originalTextColor);
        }
    }

    @Override
    public int getSize(final Paint paint, final CharSequence text, final int start, final int end, final Paint.FontMetricsInt fm) {

        final Drawable drawable = getDrawable();
        final Rect drawableBounds = drawable.getBounds();
        int textWidth = this.text == null ? 0 : (int) paint.measureText(this.text);

        if (fm != null) {
            // Reserves the drawable's height above the baseline and nothing below it. For example,
            // bounds bottom 24 gives ascent and top -24, and descent and bottom 0.
            fm.ascent = -drawableBounds.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        // Padding is not counted. For example, bounds right 24 and text width 30 give a width of
        // 54.
        return drawableBounds.right + textWidth;
    }
}
