/*
 * A LinearLayout that draws a focus indicator through TouchDrawableHelper and can cut a mask
 * drawable's shape out of its own drawing. Focus changes and layout passes both hand the helper
 * the current size and a cached screen location, which onLayout marks stale so the next lookup
 * refreshes it. setMask drops any cached mask bitmap and turns drawing on only while a mask is
 * set. draw then renders into an offscreen bitmap, clears the masked pixels and copies the result
 * to the real canvas.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavLinearContainer;
import com.obsatro.navui.viewkit.NavLinearContainer.LinearContainerAttribute;

import app.ui.binding.StockViewFactory;
import app.navui.binding.StyleAttrIds;
import app.ui.search.AppUtilsKt;
import app.util.TouchDrawableHelper;
import app.util.DebugFlags;
import app.navview.ViewHost;
import app.navview.LayoutDirectionHelper;

public class SigLinearContainer extends LinearLayout implements NavLinearContainer {
    public Model<LinearContainerAttribute> model;
    public ViewHost viewContext;
    public Drawable mask;
    public Bitmap maskBitmap;
    /**
     * Reused two-element array holding the x and y screen position, refreshed only when
     * locationDirty is set.
     */
    public final int[] locationOnScreen;
    public Paint maskPaint;
    public boolean locationDirty;
    public TouchDrawableHelper focusUi;

    public SigLinearContainer(ViewHost context, Context androidContext, AttributeSet attrs) {
        this(context, androidContext, attrs, R.attr.navui_speedBubbleExtendedButtonStyle);
    }

    public SigLinearContainer(ViewHost context, Context androidContext, AttributeSet attrs, int defStyle) {
        super(androidContext, attrs);
        this.locationOnScreen = new int[2];
        initialize(context, androidContext, attrs, defStyle);
    }

    @Override
    public View getView() {
        return this;
    }

    public void initialize(ViewHost context, Context androidContext, AttributeSet attrs, int defStyle) {
        this.viewContext = context;
        context.getControlContext();
        // Flag 2 is Paint.FILTER_BITMAP_FLAG; the CLEAR transfer mode makes drawing with this
        // paint erase pixels instead of painting them.
        this.maskPaint = new Paint(2);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // Requires the control context to be a StockViewFactory; the id passed in is the one the
        // view has during construction.
        this.focusUi = new TouchDrawableHelper(getId(), ((StockViewFactory) this.viewContext.getControlContext()).fontSource);
        TypedArray attributes = androidContext.obtainStyledAttributes(attrs, StyleAttrIds.focusUi);
        this.focusUi.loadAttributes(attributes, AppUtilsKt.getPrefIconOrder());
        attributes.recycle();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }

    @Override
    public Model<LinearContainerAttribute> getModel() {
        if (this.model == null) {
            setModel(Model.getModel(LinearContainerAttribute.class));
        }
        return this.model;
    }

    @Override
    public void setModel(Model<LinearContainerAttribute> model) {
        this.model = model;
    }

    public boolean takeFocus() {
        return requestFocus();
    }

    @Override
    public void onFocusChanged(boolean hasFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(hasFocus, direction, previouslyFocusedRect);
        this.focusUi.updateVisibility(hasFocus, getWidth(), getHeight(), getViewLocationOnScreen());
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        boolean z = DebugFlags.DEBUG_UI;
        // Layout may move the view, so the cached screen location is marked stale before the
        // helper is updated.
        this.locationDirty = true;
        this.focusUi.updateVisibility(hasFocus(), getWidth(), getHeight(), getViewLocationOnScreen());
    }

    @Override
    public void draw(Canvas canvas) {
        if (this.mask == null) {
            super.draw(canvas);
            return;
        }
        // A new canvas-sized bitmap is allocated on every masked draw, and the view draws into it
        // instead of onto the screen.
        Bitmap offscreen = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas offscreenCanvas = new Canvas(offscreen);
        super.draw(offscreenCanvas);
        // A background drawable must exist whenever a mask is set, because its bounds size the
        // mask bitmap.
        Rect bounds = getBackground().getBounds();
        // Rebuild the alpha mask when it is missing or the bounds changed.
        if (this.maskBitmap == null || !this.mask.getBounds().equals(bounds)) {
            if (this.maskBitmap != null) {
                this.maskBitmap.recycle();
            }
            this.maskBitmap = null;
            Drawable mask = this.mask;
            Bitmap newMask = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ALPHA_8);
            Canvas maskCanvas = new Canvas(newMask);
            // Setting the mask's bounds here makes the equality check above pass on later draws
            // until the background bounds change.
            mask.setBounds(bounds);
            mask.draw(maskCanvas);
            this.maskBitmap = newMask;
        }
        // The paint clears the pixels covered by the mask.
        offscreenCanvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.maskPaint);
        canvas.drawBitmap(offscreen, 0.0f, 0.0f, null);
    }

    @Override
    public ViewHost getViewContext() {
        return this.viewContext;
    }

    /**
     * Until the first layout sets locationDirty, this returns the array's initial {0, 0}.
     */
    private int[] getViewLocationOnScreen() {
        if (this.locationDirty) {
            getLocationOnScreen(this.locationOnScreen);
            this.locationDirty = false;
        }
        return this.locationOnScreen;
    }

    public void setFocusUiDrawable(Drawable icon) {
        this.focusUi.icon = icon;
        this.focusUi.applyTint();
    }

    public Drawable getFocusUiDrawable() {
        return this.focusUi.icon;
    }

    /**
     * A new mask invalidates the cached bitmap, and setWillNotDraw(false) is applied only while a
     * mask exists, so draw, which does the masking, is not skipped.
     */
    public void setMask(Drawable mask) {
        this.mask = mask;
        if (this.maskBitmap != null) {
            this.maskBitmap.recycle();
            this.maskBitmap = null;
        }
        setWillNotDraw(mask == null);
    }
}
