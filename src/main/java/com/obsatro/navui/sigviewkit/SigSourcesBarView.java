/*
 * Hosts the sources bar as a SigHorizontalScrollView, found by id inside an inflated
 * SigFrameLayout. The constructor reads a fading-edge length from the style and sets up the scroll
 * view for smooth, decelerating scrolling without a page indicator. Two active-item indices are
 * carried across saveState and restoreState under fixed Bundle keys. setModel only stores the
 * ListKey model and registers no listeners.
 */
package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.internal.SigFrameLayout;

import app.navui.binding.ModelBackedComponent;
import app.navui.binding.StyleAttrIds;
import app.navview.ViewHost;
import app.navview.ListKey;
import app.navview.LayoutDirectionHelper;
import app.navview.ViewWrapper;

public class SigSourcesBarView extends ModelBackedComponent<ListKey> implements ViewWrapper<ListKey> {
    /**
     * Read once from index 0 of the style array and applied to the scroll view; 0 when the
     * attribute is not set.
     */
    public final int fadingEdgeLength;
    /**
     * Both indices start at 0 and change in this class only through restoreState.
     */
    public int activeItemIndexLeft = 0;
    public int activeItemIndexRight = 0;
    public final SigHorizontalScrollView scrollView;

    public SigSourcesBarView(ViewHost viewHost, Context context, AttributeSet attrs) {
        this(viewHost, context, attrs, 0);
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // A Bundle without these keys yields 0 from getInt, so restoring from an older state
        // resets both indices.
        this.activeItemIndexLeft = savedInstanceState.getInt("ACTIVE_ITEM_INDEX_LEFT");
        this.activeItemIndexRight = savedInstanceState.getInt("ACTIVE_ITEM_INDEX_RIGHT");
    }

    @Override
    public void saveState(Bundle stateToReturn) {
        super.saveState(stateToReturn);
        // Keys must match those read in restoreState exactly, or the indices come back as 0.
        stateToReturn.putInt("ACTIVE_ITEM_INDEX_LEFT", this.activeItemIndexLeft);
        stateToReturn.putInt("ACTIVE_ITEM_INDEX_RIGHT", this.activeItemIndexRight);
    }

    @Override
    public void setModel(Model sourcesBarModel) {
        // Replaces the model reference without adding or removing any listeners.
        this.model = sourcesBarModel;
    }

    public SigSourcesBarView(ViewHost viewHost, Context context, AttributeSet attrs, int defStyleAttr) {
        super(viewHost, context, ListKey.class);
        inflateView(SigFrameLayout.class, attrs, defStyleAttr, R.attr.navui_sourcesBarViewStyle, R.layout.navui_sigsourcesbarview);
        this.scrollView = (SigHorizontalScrollView) findViewTyped(R.id.navui_sourcesBarHorizontalScrollView);
        ViewGroup containerView = (ViewGroup) this.rootView.findViewById(R.id.navui_sourcesBarItemContainer);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleAttrIds.attrIds074, R.attr.navui_sourcesBarViewStyle, 0);
        typedArray.getDimensionPixelSize(2, 0);
        typedArray.getDimensionPixelSize(4, 0);
        this.fadingEdgeLength = typedArray.getDimensionPixelSize(0, 0);
        // Scroll position is not restored by the scroll view itself.
        this.scrollView.setRestoreScrollX(false);
        this.scrollView.setFadingEdgeLength(this.fadingEdgeLength);
        this.scrollView.setFadingEdgeStrength(1.0f);
        this.scrollView.setPageIndicatorEnabled(false);
        this.scrollView.setSmoothScrollingEnabled(true);
        // The DecelerateInterpolator makes smooth scrolls slow down toward their end.
        this.scrollView.setScroller(new Scroller(context, new DecelerateInterpolator()));
        // The frame root is made not focusable, which leaves focus to the views inside it.
        this.rootView.setFocusable(false);
        typedArray.recycle();
    }

    @Override
    public boolean isVisible() {
        return LayoutDirectionHelper.isRightToLeft(this);
    }
}
