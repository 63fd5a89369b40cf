/*
 * Draws a bar with rounded ends, horizontal or vertical, over a full-length background track, and
 * fills a share of its length taken from an integer level on a 0 to 10000 scale. Colours,
 * thickness and orientation come from styled attributes that the constructor reads once. A model
 * supplies the level and a speech status through two listeners. The level listener passes each new
 * value to setLevelAsync, which stores the fraction, picks the fill colour and requests a redraw.
 * The speech status listener toggles visibility, and onDraw reads only the stored fraction and the
 * two paints.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavAsrMicStateView;
import com.obsatro.navui.viewkit.NavVuMeterView;

import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class SigVuMeterView extends View implements NavVuMeterView {
    public ViewHost viewContext;
    
    public int normalColor;
    public int highColor;
    public int lowColor;

    /**
     * Last applied raw level; it starts at 0, so a first update to 0 changes nothing and triggers
     * no redraw.
     */
    public int level = 0;
    /**
     * Filled share of the bar length, computed as level / 10000 (for example 5000 gives 0.5); it
     * is not clamped, so levels outside 0 to 10000 give fractions outside 0 to 1.
     */
    public float levelFraction = 0f;
    public boolean vertical;
    
    /**
     * Bar thickness in pixels; half of it is used as the radius of the rounded ends.
     */
    public float barThickness;
    public final Paint levelPaint;
    public final Paint backgroundPaint;
    
    public Model<VuMeterProperty> model;
    
    public SigVuMeterView(ViewHost viewContext, Context context, AttributeSet attrs) {
        this(viewContext, context, attrs, 0);
    }

    public SigVuMeterView(ViewHost viewContext, Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        this.levelPaint = new Paint();
        this.backgroundPaint = new Paint();
        
        this.viewContext = viewContext;
        
        // The attributes are read by position (indices 0 to 5), and each getter falls back to the
        // literal default when the attribute is absent; vertical is set only when index 5 holds 1.
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleAttrIds.VU_METER_VIEW, defStyle, 0);
        this.normalColor = ta.getColor(0, 0xff00e7ff);
        this.highColor = ta.getColor(2, 0xffff3108);
        this.lowColor = ta.getColor(3, 0xff00a2bd);
        this.barThickness = ta.getDimension(1, 8);
        this.vertical = ta.getInt(5, 0) == 1;
        int backgroundColor = ta.getColor(4, 0x33ffffff);
        ta.recycle();
        
        this.levelPaint.setStyle(Paint.Style.FILL);
        this.levelPaint.setAntiAlias(true);
        this.backgroundPaint.setColor(backgroundColor);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAntiAlias(true);
        // SRC mode makes the background fill replace the pixels under it instead of blending with
        // them, so its own alpha is what shows.
        this.backgroundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        
        // Rendering into the view's own hardware layer keeps the SRC transfer mode of the
        // background paint within this view's pixels.
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = this.getWidth();
        int height = this.getHeight();
        
        float cx = width / 2f;
        float cy = height / 2f;
        float halfBarThickness = barThickness / 2f;
        
        if (vertical) {
            float px = cx - halfBarThickness;
            float px2 = cx + halfBarThickness;
            
            drawVerticalBar(canvas, px, 0, px2, height, halfBarThickness, backgroundPaint);
            // The vertical fill grows from the bottom: with height 200 and fraction 0.25 the top
            // is (1 - 0.25) * 200 = 150, so the bar covers 150 to 200.
            drawVerticalBar(canvas, px, (1 - levelFraction) * height, px2, height, halfBarThickness, levelPaint);
        } else {
            float py = cy - halfBarThickness;
            float py2 = cy + halfBarThickness;
            
            drawHorizontalBar(canvas, 0, py, width, py2, halfBarThickness, backgroundPaint);
            // The horizontal fill grows from the left edge to width * levelFraction.
            drawHorizontalBar(canvas, 0, py, width * levelFraction, py2, halfBarThickness, levelPaint);
        }
    }
    
    /**
     * Builds a pill from two end circles joined by a rectangle between their centres, and draws
     * nothing unless the length exceeds 2 * radius; with radius 4, a length of 8 is skipped and a
     * length of 10 gets circles at left + 4 and right - 4. centerY is top + radius, so the shape
     * assumes bottom - top equals 2 * radius.
     */
    public static void drawHorizontalBar(Canvas canvas, float left, float top, float right, float bottom, float radius, Paint paint) {
        if (right - left > 2 * radius) {
            float leftCenterX = left + radius;
            float rightCenterX = right - radius;
            float centerY = top + radius;
            canvas.drawCircle(leftCenterX, centerY, radius, paint);
            canvas.drawCircle(rightCenterX, centerY, radius, paint);
            canvas.drawRect(leftCenterX, top, rightCenterX, bottom, paint);
        }
    }
    
    /**
     * This is the vertical counterpart of drawHorizontalBar, with the circles at top + radius and
     * bottom - radius; a fill no longer than the thickness is not drawn.
     */
    public static void drawVerticalBar(Canvas canvas, float left, float top, float right, float bottom, float radius, Paint paint) {
        if (bottom - top > 2 * radius) {
            float topCenterY = top + radius;
            float bottomCenterY = bottom - radius;
            float centerX = left + radius;
            canvas.drawCircle(centerX, topCenterY, radius, paint);
            canvas.drawCircle(centerX, bottomCenterY, radius, paint);
            canvas.drawRect(left, topCenterY, right, bottomCenterY, paint);
        }
    }
    
    @Override
    public void setModel(Model<VuMeterProperty> model) {
        // Adds both listeners to the given model; a null model only clears the stored reference.
        this.model = model;
        
        if (model != null) {
            model.addModelChangedListener(
                    VuMeterProperty.LEVEL_VALUE,
                    levelListener);
            model.addModelChangedListener(
                    VuMeterProperty.SPEECH_STATUS,
                    speechStatusListener);
        }
    }
    
    @Override
    public Model<VuMeterProperty> getModel() {
        if (model == null) {
            // On first access, fetches the model for VuMeterProperty through Model.getModel and
            // goes through setModel, so the listeners are registered as well.
            setModel(Model.getModel(VuMeterProperty.class));
        }
        return model;
    }
    
    public final Model.Listener levelListener = new Model.Listener() {
        
        @Override
        public void onChanged() {
            Integer newLevel = model.getObject(VuMeterProperty.LEVEL_VALUE);
            // Null level values are ignored and leave the current bar unchanged.
            if (newLevel != null) {
                applyLevel(SigVuMeterView.this, newLevel);
            }
        }
    };
    
    public static void applyLevel(final SigVuMeterView vuMeterView, final int theNewLevel) {
        vuMeterView.setLevelAsync(theNewLevel);
    }
    
    public final Model.Listener speechStatusListener = new Model.Listener() {
        
        @Override
        public void onChanged() {
            NavAsrMicStateView.MicState speechStatus = model.getObject(VuMeterProperty.SPEECH_STATUS);
            // Only the mic state with ordinal 1 shows the meter
            if (speechStatus.ordinal() != 1) {
                // INVISIBLE, unlike GONE, keeps the view's space in the layout while hidden.
                setVisibility(View.INVISIBLE);
            } else {
                setVisibility(View.VISIBLE);
            }
        }
    };
    
    private void setLevelAsync(int newLevel) {
        // An unchanged level skips the recolouring and the redraw.
        if (this.level != newLevel) {
            this.level = newLevel;
            this.levelFraction = newLevel / 10000f;
            // Colour bands: below 4000 uses low, above 7000 uses high, and 4000 to 7000 inclusive
            // uses normal; so 7000 gives normal and 7001 gives high.
            if (this.level < 4000) {
                levelPaint.setColor(lowColor);
            } else if (this.level > 7000) {
                levelPaint.setColor(highColor);
            } else {
                levelPaint.setColor(normalColor);
            }
            // Requests a redraw, so onDraw runs later with the new fraction and colour.
            invalidate();
        }
    }
    
    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }
    
    @Override
    public View getView() {
        return this;
    }
    
    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
