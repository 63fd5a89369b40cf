/*
 * Replaces a run of text with its own drawing: an optional icon, centred vertically on the text,
 * followed by the text in a fixed colour with optional underline. Each draw pass also turns the
 * span's rectangle into screen coordinates and passes it, with the focusing view's focus state, to
 * the out-of-bounds drawer. getSize and draw both add the icon's intrinsic width, so the reported
 * width matches what is drawn.
 */
package app.navui.binding;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;
import android.view.View;

import app.util.TouchDrawableHelper;

import kotlin.jvm.internal.Intrinsics;

/**
 * Draws text in a fixed colour, optionally preceded by an icon, and reports its
 * on-screen size and position to an out-of-bounds drawer.
 */
public final class FocusHighlightSpan extends ReplacementSpan {

    public final int color;
    public final Drawable icon;
    public final boolean underline;
    public final View focusingView;
    public final TouchDrawableHelper outOfBoundsDrawer;

    public FocusHighlightSpan(
            int color,
            View focusingView,
            Drawable icon,
            boolean underline,
            TouchDrawableHelper outOfBoundsDrawer,
            int defaultsMask) {
        super();
        Intrinsics.checkNotNullParameter(focusingView, "focusingView");
        Intrinsics.checkNotNullParameter(outOfBoundsDrawer, "outOfBoundsDrawer");
        // Bits of the mask select the default value of the optional arguments.
        Drawable iconOrDefault = (defaultsMask & 4) != 0 ? null : icon;
        // For example, a mask of 12 sets both bits and gives a null icon and no underline whatever
        // was passed, while a mask of 0 keeps both arguments.
        boolean underlineOrDefault = (defaultsMask & 8) != 0 ? false : underline;
        this.color = color;
        this.focusingView = focusingView;
        this.icon = iconOrDefault;
        this.underline = underlineOrDefault;
        this.outOfBoundsDrawer = outOfBoundsDrawer;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(paint, "paint");
        Drawable drawable = this.icon;
        if (drawable != null) {
            canvas.save();
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            int descent = fm.descent;
            // Centres the icon on the middle of the text. With descent 5 and ascent -15, offsetYdp
            // is 5 - 20/2 = -5, and a 16-pixel-high icon is moved to y - 5 - 8, so its top sits 13
            // pixels above the baseline.
            int offsetYdp = descent - ((descent - fm.ascent) / 2);
            canvas.translate(x, y + offsetYdp - ((drawable.getBounds().bottom - drawable.getBounds().top) / 2));
            drawable.draw(canvas);
            canvas.restore();
        }
        paint.setColor(this.color);
        paint.setUnderlineText(this.underline);
        Drawable drawable2 = this.icon;
        // The text is shifted right by the icon's intrinsic width so that it starts after the icon
        // instead of overlapping it.
        canvas.drawText(text, start, end, x + (drawable2 != null ? drawable2.getIntrinsicWidth() : 0), y, paint);
        int left = Math.round(x);
        int textWidth = Math.round(paint.measureText(text, start, end));
        Drawable drawable3 = this.icon;
        int width = textWidth + (drawable3 != null ? drawable3.getIntrinsicWidth() : 0);
        int height = bottom - top;
        int[] a = {0, 0};
        View view = this.focusingView;
        // Adds the view's screen offset to the span's view-local left and top, giving the
        // rectangle's top-left corner on screen.
        view.getLocationOnScreen(a);
        int screenTop = top + a[1];
        TouchDrawableHelper outOfBoundsDrawer = this.outOfBoundsDrawer;
        boolean elementHasFocus = this.focusingView.isFocused();
        Integer[] topLeft = {left + a[0], screenTop};
        Intrinsics.checkNotNullParameter(topLeft, "$this$toIntArray");
        int[] screenPosition = new int[2];
        for (int i = 0; i < 2; i++) {
            screenPosition[i] = topLeft[i];
        }
        outOfBoundsDrawer.updateVisibility(elementHasFocus, width, height, screenPosition);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Intrinsics.checkNotNullParameter(paint, "paint");
        Intrinsics.checkNotNullParameter(text, "text");
        Drawable drawable = this.icon;
        return (drawable != null ? drawable.getIntrinsicWidth() : 0) + Math.round(paint.measureText(text, start, end));
    }
}
