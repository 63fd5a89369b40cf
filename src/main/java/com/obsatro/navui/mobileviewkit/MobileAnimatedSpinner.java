/*
 * Image view that spins its drawable continuously around its own centre. The drawable, turn
 * duration and a static flag are read from styled attributes in the constructor. onMeasure builds
 * a RotateAnimation around the measured centre and, unless the view is static, starts it once. The
 * model is only stored and drives nothing in this class.
 */
package com.obsatro.navui.mobileviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.BaseModel;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAnimatedSpinner;

import app.mobile.viewbinding.ViewAttrIds;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class MobileAnimatedSpinner extends AppCompatImageView implements NavAnimatedSpinner {

    public RotateAnimation rotation;
    public Model<AnimatedSpinnerProperty> model;
    public int duration;
    /**
     * Set on the first non-static measure so the rotation is started only once, even though
     * onMeasure runs many times.
     */
    public boolean animationStarted;
    public boolean isStatic;
    public ViewHost viewContext;

    public MobileAnimatedSpinner(final ViewHost viewContext, final Context context, final AttributeSet attrs) {
        this(viewContext, context, attrs, R.attr.navui_spinnerStyle);
    }

    public MobileAnimatedSpinner(final ViewHost viewContext, final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.viewContext = viewContext;
        // Attributes are read by index into ViewAttrIds.pageAttrs, with defStyle as the default
        // style attribute: index 1 is the drawable, 2 the duration in milliseconds (default 1500)
        // and 0 the static flag (default false).
        TypedArray a = context.obtainStyledAttributes(attrs, ViewAttrIds.pageAttrs, defStyle, 0);
        // mutate gives this view its own drawable state, so changes to it do not affect other
        // users of the same resource.
        Drawable drawable = a.getDrawable(1).mutate();
        this.duration = a.getInteger(2, 1500);
        this.isStatic = a.getBoolean(0, false);
        // Recycled only after all reads, since a recycled TypedArray must not be used.
        a.recycle();
        setImageDrawable(drawable);

    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public Model<AnimatedSpinnerProperty> getModel() {
        if (this.model == null) {
            setModel(new BaseModel<AnimatedSpinnerProperty>(AnimatedSpinnerProperty.class));

        }
        return this.model;
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {

        final int w = View.MeasureSpec.getSize(widthMeasureSpec);
        final int h = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The pivot is half the measured size; for example, 48 by 64 pixels gives a pivot at 24,
        // 32.
        final float centerX = getMeasuredWidth() / 2.0f;
        final float centerY = getMeasuredHeight() / 2.0f;
        if (!this.isStatic) {
            // A later measure with a new size neither rebuilds nor restarts a running rotation, so
            // its pivot stays at the first measured centre.
            if (!this.animationStarted) {
                this.animationStarted = true;
                createRotation(centerX, centerY);
                startAnimation(this.rotation);
            }
        } else {
            // For a static spinner the rotation is rebuilt on every measure but never started
            // here.
            createRotation(centerX, centerY);

        }
    }

    @Override
    public void setModel(final Model<AnimatedSpinnerProperty> model) {
        this.model = model;

    }

    public final void createRotation(final float x, final float y) {
        // Turns from 0 to 359 degrees at constant speed and repeats forever; with the default 1500
        // ms, one full turn takes 1.5 seconds.
        this.rotation = new RotateAnimation(0, 359, x, y);
        this.rotation.setInterpolator(new LinearInterpolator());
        this.rotation.setRepeatCount(Animation.INFINITE);
        this.rotation.setDuration(this.duration);
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

}
