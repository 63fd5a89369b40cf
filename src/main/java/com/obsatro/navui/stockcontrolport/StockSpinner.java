/*
 * An ImageView that shows an AnimationDrawable taken from styled attribute 0, runs it only while
 * attached to a window, and sizes itself from the animation's current frame unless the parent
 * gives an exact size. The model is only stored; getModel creates a default one lazily, and no
 * bindings are made.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.obsatro.navui.controlport.NavSpinner;
import com.obsatro.navui.core.Model;

import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;

/**
 * Stock spinner.
 */
public class StockSpinner extends ImageView implements NavSpinner {

    public ModelReader<Attribute> model;
    public ControlTag controlContext;
    /**
     * The constructor casts attribute 0 to AnimationDrawable; attach, detach and measure all use
     * this field directly.
     */
    public AnimationDrawable animation;

    /**
     *
     * @param context
     *            Context to create the view in.
     * @param attrs
     *            AttributeSet to use for the view.
     */
    public StockSpinner(ControlTag tag, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.controlContext = tag;
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_SPINNER, defStyle, 0);

        this.animation = (AnimationDrawable) typedArray.getDrawable(0);

        setImageDrawable(this.animation);

        typedArray.recycle();
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Model<Attribute> getModel() {
        if (this.model == null) {
            // Get and save the model.
            this.setModel(Model.getModel(Attribute.class));
        }

        return this.model.getModel();
    }

    /**
     * @see android.view.View#onAttachedToWindow()
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The animation starts after super on attach and stops before super on detach, so it runs
        // only while attached.
        this.animation.start();
    }

    /**
     * @see android.view.View#onDetachedFromWindow()
     */
    @Override
    public void onDetachedFromWindow() {
        this.animation.stop();
        super.onDetachedFromWindow();
    }

    /**
     * @see android.view.View#onMeasure(int, int)
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY uses the given size; AT_MOST and UNSPECIFIED both use the current frame's
        // intrinsic size, so AT_MOST 200 with a 48-pixel frame gives 48.
        Drawable current = this.animation.getCurrent();

        int measuredWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : current
                .getIntrinsicWidth();

        int measuredHeight = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : current
                .getIntrinsicHeight();

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void setModel(ModelReader<Attribute> model) {
        // Only stores the model; unlike the other controls, no updaters are bound, so model
        // changes do not reach this view.
        this.model = model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

}
