/*
 * A determinate ProgressBar that, when it has no progress drawable, paints itself as a filled disc
 * with a pie wedge. The wedge sweeps clockwise from twelve o'clock in proportion to progress, and
 * an optional icon is drawn inset within the bounds. Listeners bound in setModel push the model's
 * progress value and icon into the view. onLayout computes the radius, arc bounds and icon bounds,
 * and onDraw then uses them. Both onLayout and setProgressIcon inset the icon by iconScale times
 * the width and height on every side.
 */
package com.obsatro.navui.stockcontrolport;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavCircularProgressIndicatorView;
import com.obsatro.navui.core.Model;

import app.model.ModelBindings;
import app.model.ModelReader;
import app.navui.binding.StyleAttrIds;
import app.screen.NavUtils;
import app.text.ControlTag;
import app.text.ControlUtils;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

public class StockCircularProgressIndicatorView extends ProgressBar implements NavCircularProgressIndicatorView {
    public final ModelBindings<IndicatorProperty> m = new ModelBindings<>();
    public final ControlTag controlContext;
    public ModelReader<IndicatorProperty> model;

    public final RectF arcBounds = new RectF();
    /**
     * Half the view width, used as both centre coordinates and radius, so the disc is centred at
     * (radius, radius).
     */
    public float radius;
    public final Paint progressPaint;
    public final Paint arcPaint;
    public Drawable progressIcon;
    /**
     * Fraction of the drawing width and height trimmed from each side of the icon; defaults to
     * 0.15.
     */
    public final float iconScale;

    public final Model.Listener iconListener = new Model.Listener() {
        @Override
        public void onChanged() {
            // May be null, in which case setProgressIcon clears the icon.
            final Drawable drawable = StockCircularProgressIndicatorView.this.model.getObject(IndicatorProperty.ICON);
            setProgressIcon(drawable);
        }
    };
    public final Model.Listener progressListener = new Model.Listener() {
        @Override
        public void onChanged() {
            final Integer progressValue = StockCircularProgressIndicatorView.this.model.getInt(IndicatorProperty.PROGRESS_VALUE);
            // A missing progress value leaves the current progress unchanged.
            if (progressValue != null) {
                StockCircularProgressIndicatorView.this.setProgress(progressValue);
            }
        }
    };

    public StockCircularProgressIndicatorView(ControlTag controlContext, Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        this.controlContext = controlContext;
        TypedArray attrArray = context.obtainStyledAttributes(attributeSet, StyleAttrIds.STOCK_CIRCULAR_PROGRESS_INDICATOR_VIEW, style, 0);

        // Forced determinate because onDraw derives the wedge angle from getProgress() and
        // getMax().
        setIndeterminate(false);

        progressPaint = new Paint();
        // Attribute 2 colors the background disc; a missing attribute gives 0, which is
        // transparent.
        progressPaint.setColor(attrArray.getColor(2, 0));
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        arcPaint = new Paint();
        // The wedge color comes from the theme's tertiary accent attribute, falling back to 0
        // (transparent).
        arcPaint.setColor(NavUtils.getColorOrDefault(context, R.attr.navui_colorAccentTertiary, 0));
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);

        progressIcon = attrArray.getDrawable(3);
        iconScale = attrArray.getFloat(4, 0.15f);

        attrArray.recycle();
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    @SuppressFBWarnings("NP_NONNULL_RETURN_VIOLATION")
    public Model<IndicatorProperty> getModel() {
        if (model == null) {
            this.setModel(Model.getModel(IndicatorProperty.class));
        }
        return model.getModel();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getProgressDrawable() == null) {
            canvas.drawCircle(radius, radius, radius, progressPaint);
            // Progress scaled to degrees in float arithmetic. For example, progress 25 of max 100
            // gives 25 * 360 / 100 = 90 degrees.
            final float currentProgress = getProgress() * 360.f / getMax();
            // A start angle of -90 is twelve o'clock. useCenter=true closes the arc through the
            // centre, drawing a pie wedge instead of a stroke.
            canvas.drawArc(arcBounds, -90.f, currentProgress, true, arcPaint);
        }

        if (progressIcon != null) {
            progressIcon.draw(canvas);
        }
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Geometry is only recomputed when the bounds changed; an icon set later gets its bounds
        // in setProgressIcon.
        if (!changed) {
            return;
        }

        radius = (float) getWidth() / 2;

        final Rect drawingRect = new Rect();
        getDrawingRect(drawingRect);
        arcBounds.set(drawingRect);

        // Here drawingRect is reused to hold the icon bounds, after arcBounds has already copied
        // the full rect.
        if (progressIcon != null) {
            final float iconScale = this.iconScale;
            final Drawable icon = this.progressIcon;
            // With a 100x100 drawing rect and scale 0.15, 15 px are trimmed from each side,
            // leaving the icon 70x70.
            final int widthScaled = (int) (drawingRect.width() * iconScale);
            final int heightScaled = (int) (drawingRect.height() * iconScale);
            drawingRect.set(drawingRect.left + widthScaled, drawingRect.top + heightScaled, drawingRect.right - widthScaled, drawingRect.bottom - heightScaled);
            icon.setBounds(drawingRect);
        }
    }

    @Override
    public void setModel(ModelReader<IndicatorProperty> model) {
        m.execute();
        this.model = model;
        if (model == null) {
            return;
        }
        ModelBindings<IndicatorProperty>.FilterScope binder = m.createFilterScope(model);
        binder.bindListener(IndicatorProperty.PROGRESS_VALUE, progressListener);
        binder.bindListener(IndicatorProperty.ICON, iconListener);
    }

    public void setProgressIcon(final Drawable icon) {
        // Passing the same drawable instance again does nothing.
        if (icon != null && progressIcon != icon) {
            progressIcon = icon;
            final Rect drawingRect = new Rect();
            getDrawingRect(drawingRect);
            final int widthScaled = (int) (drawingRect.width() * iconScale);
            final int heightScaled = (int) (drawingRect.height() * iconScale);
            // If called before the first layout, the drawing rect may be empty. In that case
            // onLayout recomputes these bounds once it runs with changed set.
            icon.setBounds(drawingRect.left + widthScaled, drawingRect.top + heightScaled, drawingRect.right - widthScaled, drawingRect.bottom - heightScaled);
            invalidate();
        } else if (icon == null) {
            progressIcon = null;
            invalidate();
        }
    }
}
