/*
 * A vertical ScrollView that acts as a NavScrollControl. Both constructors call initialize, which
 * sets up non-focusable smooth scrolling with a visible scrollbar and fading edge. In a
 * right-to-left layout, initialize moves the scrollbar to the left. Each scroll event tells the
 * SCROLL_LISTENER callbacks whether the view is at the bottom, at the top, or in between, and only
 * then does ScrollView's own handling run.
 */
package com.obsatro.navui.stockcontrolport;

import android.view.View;
import android.widget.ScrollView;

import com.obsatro.gplay.navapp.nds.R;
import com.obsatro.navui.controlport.NavScrollControl;
import com.obsatro.navui.core.Model;

import app.model.ModelReader;
import app.text.ControlTag;
import app.text.ControlUtils;
import app.text.NavActionListener;

import java.util.Collection;

@SuppressWarnings("checkstyle:classfanoutcomplexity")
public class StockScrollControl extends ScrollView implements NavScrollControl {
    public ControlTag controlContext;
    public ModelReader<NavScrollControl.Attribute> model;

    @Override
    public android.view.View getView() {
        return this;
    }

    public StockScrollControl(final ControlTag controlContext, final android.content.Context context, final android.util.AttributeSet attrs) {
        super(context, attrs, R.attr.navui_scrollControlStyle);
        initialize(controlContext);
    }

    public StockScrollControl(final ControlTag controlContext, final android.content.Context context, final android.util.AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        initialize(controlContext);
    }

    @Override
    public void scrollToEnd() {
        // Scrolls by getMaxScrollAmount, not to the child's full extent, so a long child may need
        // several calls to reach the end.
        this.smoothScrollBy(0, getMaxScrollAmount());
    }

    @Override
    public void scrollToStart() {
        this.smoothScrollBy(0, -getMaxScrollAmount());
    }

    public void initialize(final ControlTag scrollControl) {
        this.controlContext = scrollControl;
        this.setFocusable(false);
        this.setVerticalScrollBarEnabled(true);

        // Layout direction is read once here during construction, so the scrollbar side is fixed
        // at that point.
        if (this.isEnabled2()) {
            this.setVerticalScrollbarPosition(SCROLLBAR_POSITION_LEFT);
        }

        this.setSmoothScrollingEnabled(true);
        this.setVerticalFadingEdgeEnabled(true);
    }

    @Override
    public ControlTag getControlContext() {
        return this.controlContext;
    }

    @Override
    public Model<NavScrollControl.Attribute> getModel() {
        if (this.model == null) {
            this.setModel(Model.getModel(NavScrollControl.Attribute.class));
        }

        return this.model.getModel();
    }

    @Override
    public boolean isScrolling() {
        // True only when the first child is taller than this view; a height of 0, as before
        // layout, gives false.
        final int parentHeight = getHeight();
        final View child = getChildAt(0);

        if (child != null) {
            final int childHeight = child.getHeight();

            if (parentHeight == 0) {
                return false;
            }

            if (childHeight > parentHeight) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void setModel(final ModelReader<NavScrollControl.Attribute> m) {
        this.model = m;
    }

    @Override
    public void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        if (this.model == null) {
            return;
        }

        final Collection<NavActionListener> cb = this.model.getModelCallbacks(Attribute.SCROLL_LISTENER);

        // Bottom is reached when the last child's height equals the view height plus the offset t:
        // child 1500, view 500, t 1000 gives 0 and onDismiss. This check comes first, so a child
        // exactly as tall as the view at t 0 also gives onDismiss rather than onConfirm.
        if (getChildAt(getChildCount() - 1).getHeight() - (getHeight() + t) == 0) {
            // Top No Bottom Yes
            for (NavActionListener c : cb) {
                c.onDismiss();
            }
        } else {
            if (t == 0) {
                // Top Yes Bottom No
                for (NavActionListener c : cb) {
                    c.onConfirm();
                }
            } else {
                // Top No Bottom No
                for (NavActionListener c : cb) {
                    c.onCancel();
                }
            }
        }
        // Runs after the listeners, so they see the new offset before ScrollView's own handling.
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean isEnabled2() {
        return ControlUtils.isLayoutRtl(this);
    }

}
