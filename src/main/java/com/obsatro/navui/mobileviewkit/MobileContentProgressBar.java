/*
 * Combines an image progress bar and a spinner progress bar, inflated from one layout, and drives
 * both from a single content-progress model. setModel splits that model into two filtered views,
 * one per child, mapping shared parent keys such as PROGRESS_VALUE onto each child's own keys, so
 * one put on the parent model reaches both children. The spinner also gets a measure callback that
 * makes the image bar draw with a clearing paint at the spinner's vertical centre. A change
 * listener on the parent model applies the indicator animation to the spinner's view. init fills
 * the child fields and must run before setModel, which it does because the constructor calls it.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.FilterModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavContentProgressBar;
import com.obsatro.navui.viewkit.NavImageProgressBar;
import com.obsatro.navui.viewkit.NavSpinnerProgressBar;

import app.navview.LayoutDirectionHelper;
import app.navview.ViewHost;
import app.text.ViewClickListener;

/**
 * Mobile implementation of NavContentProgressBar interface.
 */
public class MobileContentProgressBar  extends FrameLayout implements NavContentProgressBar {

    /**
     * Both child fields are set in init by findViewById on the inflated layout and are null before
     * then.
     */
    public NavSpinnerProgressBar spinnerProgressBar;
    public NavImageProgressBar imageProgressBar;
    public Model<NavContentProgressBar.ProgressBarProperty> model;
    public ViewHost viewContext;

    /**
     * Registered on PROGRESS_INIDICATOR_ANIMATION in setModel, it reads the current value and sets
     * it on the spinner's view; the cast assumes whatever is stored under that key is an
     * Animation.
     */
    public Model.Listener animationListener = new Model.Listener() {
        @Override
        public void onChanged() {
            Animation progressAnimation = (Animation)
                    model.getObject(NavContentProgressBar.ProgressBarProperty.PROGRESS_INIDICATOR_ANIMATION);
            // set animation
            MobileContentProgressBar.this.spinnerProgressBar.getView().setAnimation(
                    progressAnimation);
        }
    };

    /**
     * Registered under the spinner's MEASURE_CALLBACK key, so the spinner calls it with a measured
     * view; the centre is half the measured height by integer division, so heights 48 and 49 both
     * give centerY 24.
     */
    public Model.Callback2 measureListener = new ViewClickListener() {
        @Override
        public void onViewClicked(View view) {
            int height = view.getMeasuredHeight();
            int centerY = height / 2;
            Paint paint = getTransparentPaint();
            MobileContentProgressBar.this.imageProgressBar.drawProgress(paint, centerY);
        }
    };

    /**
     * Builds a new Paint on every call with all-zero ARGB and the CLEAR transfer mode, so whatever
     * it fills is erased to transparent rather than painted over, and anti-aliasing softens the
     * cleared edge.
     */
    private Paint getTransparentPaint() {
        Paint paint = new Paint();
        paint.setARGB(0x00, 0x00, 0x00, 0x00);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        return paint;
    }

    public MobileContentProgressBar(final ViewHost viewHost, final Context context, final AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    public MobileContentProgressBar(final ViewHost viewHost, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs);
        // initialise view with context and attributes from xml
        init(viewHost, context);
    }

    public void init(ViewHost viewHost, Context context) {

        this.viewContext = viewHost;

        // Passing this with attachToRoot true makes the inflated views children of this
        // FrameLayout, which is why the following findViewById calls on this can find them.
        LayoutInflater.from(context).inflate(R.layout.mobile_sigcontentprogressbar, this, true);

        this.imageProgressBar = (NavImageProgressBar) findViewById(R.id.mobile_contentImageProgressBar);
        this.spinnerProgressBar = (NavSpinnerProgressBar) findViewById(R.id.mobile_contentSpinnerProgressBar);
    }

    @Override
    public void setModel(final Model<NavContentProgressBar.ProgressBarProperty> model) {
        // A null model is stored as is and nothing is wired, and a later getModel call then builds
        // a fresh BaseModel.
        this.model = model;

        if (model != null) {
            // This filter exposes only the four mapped parent keys to the image bar, under
            // NavImageProgressBar.Attribute names.
            FilterModel<NavImageProgressBar.Attribute, NavContentProgressBar.ProgressBarProperty> modelFilter = new FilterModel<NavImageProgressBar.Attribute, NavContentProgressBar.ProgressBarProperty>(model, NavImageProgressBar.Attribute.class);
            modelFilter.addFilter(NavImageProgressBar.Attribute.PROGRESS_VALUE, NavContentProgressBar.ProgressBarProperty.PROGRESS_VALUE);
            modelFilter.addFilter(NavImageProgressBar.Attribute.FOREGROUND_DRAWABLE, NavContentProgressBar.ProgressBarProperty.FOREGROUND_DRAWABLE);
            modelFilter.addFilter(NavImageProgressBar.Attribute.BACKGROUND_DRAWABLE, NavContentProgressBar.ProgressBarProperty.BACKGROUND_DRAWABLE);
            modelFilter.addFilter(NavImageProgressBar.Attribute.PROGRESS_TYPE, NavContentProgressBar.ProgressBarProperty.PROGRESS_TYPE);
            this.imageProgressBar.setModel(modelFilter);
            // PROGRESS_VALUE is mapped here as well as for the image bar, so both children read
            // the same parent value; POSTFIX reaches only the spinner.
            FilterModel<NavSpinnerProgressBar.SpinnerProgressKey, NavContentProgressBar.ProgressBarProperty> spinnerModelFilter = new FilterModel<NavSpinnerProgressBar.SpinnerProgressKey, NavContentProgressBar.ProgressBarProperty>(model, NavSpinnerProgressBar.SpinnerProgressKey.class);
            spinnerModelFilter.addFilter(NavSpinnerProgressBar.SpinnerProgressKey.PROGRESS_VALUE, NavContentProgressBar.ProgressBarProperty.PROGRESS_VALUE);
            spinnerModelFilter.addFilter(NavSpinnerProgressBar.SpinnerProgressKey.POSTFIX, NavContentProgressBar.ProgressBarProperty.POSTFIX);
            spinnerModelFilter.addModelCallback(NavSpinnerProgressBar.SpinnerProgressKey.MEASURE_CALLBACK, measureListener);
            this.spinnerProgressBar.setModel(spinnerModelFilter);
            // The listener is added on the parent model rather than on a filter because the
            // animation key is mapped into neither child.
            this.model.addModelChangedListener(NavContentProgressBar.ProgressBarProperty.PROGRESS_INIDICATOR_ANIMATION, animationListener);
        }
    }

    @Override
    public Model<NavContentProgressBar.ProgressBarProperty> getModel() {
        // The default model is created through setModel, so it gets the same child filters and
        // listeners as a model supplied from outside.
        if (model == null) {
            setModel(new BaseModel<NavContentProgressBar.ProgressBarProperty>(NavContentProgressBar.ProgressBarProperty.class));
        }
        return model;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ViewHost getViewContext() {
        return viewContext;
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
