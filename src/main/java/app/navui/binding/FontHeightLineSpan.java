/*
 * Forces each line the span covers to a fixed pixel height, whatever the font. Android layout
 * calls chooseHeight with the line's font metrics, and the span rewrites top, ascent, descent and
 * bottom in place. Lines shorter than the target are stretched upward. Taller lines are fitted
 * with a baseline estimate built from a cached ratio of glyph bounds to font ascent.
 */
package app.navui.binding;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.LineHeightSpan;

/**
 * Class which introduces an own line spacing method. This spacing uses fixed display height independent of font.
 */
public class FontHeightLineSpan implements LineHeightSpan.WithDensity {

    /**
     * Display height which is used for line spacing.
     */
    public final int lineHeight;

    /**
     * Pre-calculated ratio between the text bounds' top and the font ascent.
     */
    public float ratio = 0;

    /**
     * Public constructor.
     *
     * @param lineHeight The line height which should been used.
     */
    public FontHeightLineSpan(final int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(final CharSequence text, final int start, final int end, final int spanStart,
            final int lineHeight,
            final Paint.FontMetricsInt fontMetricsInt) {
        // The paint argument is never read, so the density-free form and the density form behave
        // the same.
        chooseHeight(text, start, end, spanStart, lineHeight, fontMetricsInt, null);
    }

    @Override
    public void chooseHeight(final CharSequence text, final int start, final int end, final int spanStart,
            final int lineHeight, final Paint.FontMetricsInt fontMetricsInt,
            final TextPaint paint) {

        final int userDefinedHeight = this.lineHeight;
        // Example: top -30 and bottom 8 give a height of 38.
        final int currentHeight = fontMetricsInt.bottom - fontMetricsInt.top;

        // Example: a target of 50 with top -30 and bottom 8 gives 38 < 50, so top becomes 8 - 50 =
        // -42 and ascent becomes descent - 50. The extra space goes above the text.
        if (currentHeight < userDefinedHeight) {
            fontMetricsInt.top = fontMetricsInt.bottom - userDefinedHeight;
            fontMetricsInt.ascent = fontMetricsInt.descent - userDefinedHeight;
        } else {
            // Multiplier was not already created
            if (ratio == 0) {
                // The ratio is measured once, from the first text that reaches this branch, with a
                // fresh Paint at size 100. Every later line reuses it, and the span's own text
                // size has no effect on it.
                final Paint testPaint = new Paint();
                testPaint.setTextSize(100);

                final Rect textBounds = new Rect();
                testPaint.getTextBounds(text.toString(), 0, text.length(), textBounds);

                // Top and ascent are both negative above the baseline, so the ratio is positive;
                // for example, -70 / -93 gives about 0.75. Text with empty bounds leaves the ratio
                // at 0, so it is measured again next time.
                ratio = textBounds.top / testPaint.ascent();
            }

            // This estimates the room the glyphs need above the baseline. Example: top -40 with
            // ratio 0.75 gives ceil(30) = 30.
            final int baseLine = (int) Math.ceil(-fontMetricsInt.top * ratio);

            // Case 1: the target minus the descent still covers the estimate, so the line gets the
            // full target height as in the short-line case. Example: target 40 and descent 8 give
            // 32 >= 30.
            if (userDefinedHeight - fontMetricsInt.descent >= baseLine) {
                fontMetricsInt.top = fontMetricsInt.bottom - userDefinedHeight;
                fontMetricsInt.ascent = fontMetricsInt.descent - userDefinedHeight;
            } else if (userDefinedHeight >= baseLine) {
                // Case 2: only the target covers the estimate. The baseline sits at the estimate
                // and the descent is cut so that top to bottom equals the target. Example: target
                // 35 gives ascent and top -30, and descent and bottom 5.
                final int correction = -baseLine;
                fontMetricsInt.ascent = correction;

                final int desiredTop = correction + userDefinedHeight;
                fontMetricsInt.bottom = fontMetricsInt.descent = desiredTop;

                fontMetricsInt.top = correction;
            } else {
                // Case 3: the target is below the estimate. The whole height goes above the
                // baseline and nothing is left below it.
                fontMetricsInt.ascent = fontMetricsInt.top = -userDefinedHeight;
                fontMetricsInt.descent = fontMetricsInt.bottom = 0;
            }
        }
    }
}
