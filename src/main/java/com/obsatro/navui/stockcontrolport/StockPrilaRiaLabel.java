/*
 * A label that keeps a second, inner StockLabel in step with itself: each overridden styling
 * setter applies the value to this view through super and then to the inner label. The inner label
 * is created in initAttributes before the base initialization, and the size calculator is built on
 * it only afterwards. The nested calculator measures text on that inner label in one of two ways.
 * It can strip the label's layout params, background and padding for a moment and measure the
 * view. Or it can read glyph bounds from the label's text paint.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavPrilaRiaLabel;

import app.text.ControlTag;
import app.text.TextWeight;
import app.util.Dimensions;

@SuppressWarnings("checkstyle:classfanoutcomplexity")
@SuppressLint("ViewConstructor")
public class StockPrilaRiaLabel extends StockLabel implements NavPrilaRiaLabel {

    /**
     * Measures text on the label it is given rather than on the outer label, so measuring does not
     * disturb the view on screen.
     */
    public static class LabelSizeCalculator implements SizeCalculator {

        public final StockLabel label;

        public LabelSizeCalculator(final StockLabel baseLabel) {
            this.label = baseLabel;
        }

        @Override
        public final Dimensions measureSize(final String textLabel) {
            // An empty string is measured as "0", so the result is one digit's size rather than a
            // zero size.
            final String text = (textLabel.isEmpty() ? "0" : textLabel);
            // The label's layout params, padding and background are saved here because the steps
            // below overwrite them, and they are put back before returning.
            final ViewGroup.LayoutParams layoutParams = this.label.getLayoutParams();
            final int paddingLeft = this.label.getPaddingStart();
            final int paddingRight = this.label.getPaddingEnd();
            final int paddingTop = this.label.getPaddingTop();
            final int paddingBottom = this.label.getPaddingBottom();
            final Drawable background = this.label.getBackground();
            // With WRAP_CONTENT, no background and zero padding, the measured size covers only the
            // text, since a background drawable can otherwise impose a minimum size.
            this.label.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            this.label.setBackground(null);
            this.label.setPaddingRelative(0, 0, 0, 0);
            this.label.setText((text.isEmpty() ? "0" : text));
            // A measure spec of 0 is UNSPECIFIED with size 0, so the label reports its natural
            // size without a parent constraint.
            this.label.measure(0, 0);
            final int width = this.label.getMeasuredWidth();
            final int height = this.label.getMeasuredHeight();
            final Dimensions dimensions = new Dimensions(width, height);
            this.label.setLayoutParams(layoutParams);
            this.label.setPaddingRelative(paddingLeft, paddingTop, paddingRight, paddingBottom);
            this.label.setBackground(background);
            return dimensions;
        }

        @Override
        public int getPadding() {
            // Reports the label's max height as the padding, the value that setMaxPrilaRiaHeight
            // sets.
            return this.label.getMaxHeight();
        }

        @Override
        public Dimensions measureFullSize(final String text) {
            final String numericText = (text.isEmpty() ? "0" : text);
            final TextView textView = (TextView) this.label.getView();
            final Paint textPaint = textView.getPaint();
            final Rect textBounds = new Rect();
            Dimensions dimension;
            int width;
            int height;

            // Texts of four or more characters are measured exactly from their own glyph bounds.
            if (numericText.length() > 3) {
                textPaint.getTextBounds(numericText, 0, numericText.length(), textBounds);
                dimension = new Dimensions(textBounds.width(), textBounds.height());
            } else {
                // For "12", the loop measures "00", "11" … "99" and averages them, so the result
                // depends only on length and non-digit characters; integer division truncates,
                // e.g. summed widths of 187 give 18.
                int sumWidth = 0;
                int sumHeight = 0;

                // Short texts are measured as the average over every digit replacing all digits
                for (int i = 0; i <= 9; i++) {
                    final String measureText = numericText.replaceAll("\\d", String.valueOf(i));
                    // measureText has the same length as numericText because each digit is
                    // replaced by exactly one digit, so the end index stays valid.
                    textPaint.getTextBounds(measureText, 0, numericText.length(), textBounds);
                    sumWidth += textBounds.width();
                    sumHeight += textBounds.height();
                }

                width = sumWidth / 10;
                height = sumHeight / 10;
                dimension = new Dimensions(width, height);
            }

            return dimension;
        }
    }

    /**
     * Inner label that mirrors every styling call and is what the size calculator measures; null
     * until initAttributes runs.
     */
    public StockLabel label;
    /**
     * Built in initAttributes over the inner label and returned by getSizeCalculator.
     */
    public SizeCalculator sizeCalculator;

    @Override
    public void setLeftDrawable(final Context context, final int drawable) {
        super.setLeftDrawable(context, drawable);
        // Drawables are set on both labels so the inner label's measured size matches the outer
        // one's.
        this.label.setLeftDrawable(context, drawable);
    }

    @Override
    public void setRightDrawable(final Context context, final int drawable) {
        super.setRightDrawable(context, drawable);
        this.label.setRightDrawable(context, drawable);
    }

    @Override
    public NavPrilaRiaLabel.SizeCalculator getSizeCalculator() {
        return this.sizeCalculator;
    }

    /**
     * Uses the navui_labelStyle theme attribute as the default style.
     */
    public StockPrilaRiaLabel(final ControlTag controlCtx, final android.content.Context context, final android.util.AttributeSet attrs) {
        super(controlCtx, context, attrs, R.attr.navui_labelStyle);
    }

    public StockPrilaRiaLabel(final ControlTag controlCtx, final android.content.Context context, final android.util.AttributeSet attrs, final int defStyle) {
        super(controlCtx, context, attrs, defStyle);
    }

    @Override
    public void initAttributes(final ControlTag controlContext, final android.content.Context context, final android.util.AttributeSet attrs,
                                   final int defStyle) {
        // The overridden setters dereference this.label, so it must exist before super.initAttributes
        // runs and may call them.
        this.label = new StockLabel(controlContext, context, attrs, defStyle);
        super.initAttributes(controlContext, context, attrs, defStyle);
        // Created only after super.initAttributes, so it wraps an inner label that already carries
        // every styled attribute.
        this.sizeCalculator = new LabelSizeCalculator(this.label);
    }

    @Override
    public void setBackground(final Drawable background) {
        super.setBackground(background);
        // The base view constructor may call this before initAttributes has created the inner label.
        if (this.label != null) {
            this.label.setBackground(background);
        }
    }

    @Override
    public void setIncludeFontPadding(final boolean includePad) {
        super.setIncludeFontPadding(includePad);
        this.label.setIncludeFontPadding(includePad);
    }

    @Override
    public void setLayoutParams(final ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        this.label.setLayoutParams(params);
    }

    @Override
    public void setLineSpacing(final float add, final float mult) {
        super.setLineSpacing(add, mult);
        this.label.setLineSpacing(add, mult);
    }

    @Override
    public void setLines(final int lines) {
        super.setLines(lines);
        // As in setBackground: the base view constructor may call this before the inner label exists.
        if (this.label != null) {
            this.label.setLines(lines);
        }
    }

    @Override
    public void setMaxEms(final int maxByEms) {
        super.setMaxEms(maxByEms);
        this.label.setMaxEms(maxByEms);
    }

    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        // As in setBackground: the base view constructor may call this before the inner label exists.
        if (this.label != null) {
            this.label.setMaxLines(maxLines);
        }
    }

    @Override
    public void setMaxPrilaRiaHeight(final int maxHeight) {
        // Stored as the max height on both labels, where the calculator's getPadding reads it
        // back.
        super.setMaxHeight(maxHeight);
        this.label.setMaxHeight(maxHeight);
    }

    @Override
    public void setMaxWidth(final int maxPixels) {
        super.setMaxWidth(maxPixels);
        this.label.setMaxWidth(maxPixels);
    }

    @Override
    public void setNavTypeface(final TextWeight weight) {
        super.setNavTypeface(weight);
        this.label.setNavTypeface(weight);
    }

    @Override
    public void setTextSize(final int sizeUnit, final float size) {
        super.setTextSize(sizeUnit, size);
        this.label.setTextSize(sizeUnit, size);
    }

    @Override
    public void setWidth(final int pixels) {
        super.setWidth(pixels);
        this.label.setWidth(pixels);
    }

}
