/*
 * A horizontal row of dot images, one per page. The dot for the current page uses the style's
 * drawable, and the other dots use a copy of it with reduced alpha. setTotalPages adds or removes
 * dots at the end, creating new ones through the control context cast to a view factory.
 * setCurrentPage swaps the drawables of the old and new dot. Because setCurrentPage checks its
 * argument against the dot count, setTotalPages must be called first, and currentPage stays -1
 * while no page is active.
 */
package com.obsatro.navui.stockcontrolport;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.obsatro.navui.controlport.NavImage;
import com.obsatro.navui.controlport.NavPageIndicator;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavEmptyView;

import app.ui.binding.StockViewFactory;
import app.navui.binding.StyleAttrIds;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.model.ModelReader;

/**
 * Implements the basic operations for working with page indicators. States of pages can be changed with the setCurrentPage method. To change the amount of dots
 * shown there is a setTotalPages method. It is a specialized LinearLayout with useful operations for page indicators
 *
 */
public class StockPageIndicator extends LinearLayout implements NavPageIndicator {

    public StockPageIndicator(final ControlTag controlContext, final Context context, final AttributeSet attrs, final int style) {
        super(context, attrs);

        this.controlContext = controlContext;
        this.context = context;

        TypedArray stockPageIndicatorTypedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.STOCK_PAGE_INDICATOR, style, style);

        // Alpha of the inactive dots as a percentage of the alpha of the active dot
        this.inactiveAlphaPercent = stockPageIndicatorTypedArray.getFloat(2, 50);

        // Drawable used as dot for all the states
        this.activeDrawable = stockPageIndicatorTypedArray.getDrawable(1);
        if (this.activeDrawable != null) {
            // The bitmap is copied into a separate drawable, so the alpha set below fades only the
            // inactive dots. The cast requires the style's drawable to be a bitmap.
            Bitmap bm = ((BitmapDrawable) activeDrawable).getBitmap().copy(Bitmap.Config.ARGB_8888, true);
            this.inactiveDrawable = new BitmapDrawable(getResources(), bm);
            // The percentage is converted to 0..255, so the default 50 gives 50 × 255 / 100 =
            // 127.5, which becomes 127.
            this.inactiveDrawable.setAlpha((int) (inactiveAlphaPercent * 255 / 100));
        }
        // Padding applied to the left of each dot, starting from the second
        this.dotPadding = (int) (stockPageIndicatorTypedArray.getDimension(0, 0) + 0.5);

        stockPageIndicatorTypedArray.recycle();

        setOrientation(HORIZONTAL);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public ControlTag getControlContext() {
        return controlContext;
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

    @Override
    public void setCurrentPage(final int currentPage) {
        // With zero pages every argument throws, because the valid range is empty.
        if (currentPage < 0 || currentPage >= getChildCount()) {
            throw new IllegalArgumentException("currentPage is outside valid range " + currentPage + "/" + getChildCount());
        }

        // Selecting the page that is already current changes nothing; otherwise the previous dot,
        // if it still exists, goes back to inactive.
        if (this.currentPage != currentPage) {
            if (this.currentPage >= 0 && this.currentPage < getChildCount()) {
                ((NavImage) getChildAt(this.currentPage)).setImageDrawable(inactiveDrawable);
            }
            this.currentPage = currentPage;
            ((NavImage) getChildAt(currentPage)).setImageDrawable(activeDrawable);
        }
    }

    @Override
    public void setTotalPages(final int totalPages) {
        if (totalPages < 0) {
            throw new IllegalArgumentException("totalPages can't be negative");
        }

        // Dots are removed from the end, so the remaining dots keep their indices and the current
        // page stays active if it is still in range.
        while (getChildCount() > totalPages) {
            removeViewAt(getChildCount() - 1);
        }
        while (getChildCount() < totalPages) {
            NavImage imageView = ((StockViewFactory) controlContext).createView(NavImage.class, context, null);
            imageView.setImageDrawable(inactiveDrawable);
            // The first dot gets no padding, so padding only separates dots: three dots with a
            // padding of 4 add 8 pixels of gaps.
            if (getChildCount() > 0) {
                imageView.getView().setPadding(dotPadding, 0, 0, 0);
            }
            addView(imageView.getView());
        }

        // Resetting to -1 means the next setCurrentPage will not try to restore a dot that has
        // been removed.
        if (currentPage >= getChildCount()) {
            // The current page no longer exists
            this.currentPage = -1;
        }
    }

    @Override
    public int getLayoutDirection() {
        // 0 is View.LAYOUT_DIRECTION_LTR, so the dots report a left-to-right layout regardless of
        // locale.
        return 0;
    }

    @Override
    @Deprecated
    public Model getModel() {
        // The indicator has no model: getModel defers to ControlUtils.getModelUnsupported, and
        // setModel ignores its argument.
        ControlUtils.getModelUnsupported(this);
        throw null;
    }

    @Override
    public void setModel(final ModelReader<NavEmptyView.EmptyViewProperty> model) {
    }

    public ControlTag controlContext = null;
    public Context context = null;
    /**
     * -1 means no dot is active; it is set by setCurrentPage and reset when the pages shrink past
     * it.
     */
    public int currentPage = -1;
    public Drawable activeDrawable = null;
    public Drawable inactiveDrawable = null;
    public float inactiveAlphaPercent = 0;
    public int dotPadding = 0;
}
