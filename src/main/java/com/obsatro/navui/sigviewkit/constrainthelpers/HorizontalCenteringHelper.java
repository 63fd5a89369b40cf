package com.obsatro.navui.sigviewkit.constrainthelpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.solver.widgets.ConstraintAnchor;
import androidx.constraintlayout.solver.widgets.ConstraintWidget;
import androidx.constraintlayout.solver.widgets.WidgetContainer;

/**
 * Shifts each referenced view into the horizontal gap between the widgets its left and right
 * anchors are attached to, after first centring it in the container.
 */
public final class HorizontalCenteringHelper extends ConstraintHelper {
    // Centers each referenced view in the container, then shifts it back between
    // the widgets that its left and right anchors are attached to.
    @Override // androidx.constraintlayout.widget.ConstraintHelper
    public void updatePostLayout(ConstraintLayout constraintLayout) {
        int leftBound;
        int rightBound;
        int count = this.mCount;
        for (int index = 0; index < count; index++) {
            View view = constraintLayout.getViewById(this.mIds[index]);
            ConstraintWidget widget = constraintLayout.getViewWidget(view);
            ConstraintAnchor leftAnchor = widget.getAnchor(ConstraintAnchor.Type.LEFT);
            ConstraintAnchor leftTarget = leftAnchor.getTarget();
            ConstraintWidget leftWidget = leftTarget.getOwner();
            // If the anchor's target widget is the container, the container's left edge (0) is the bound.
            if (leftWidget instanceof WidgetContainer) {
                leftBound = 0;
            } else {
                leftBound = leftWidget.getRight();
            }
            ConstraintAnchor rightAnchor = widget.getAnchor(ConstraintAnchor.Type.RIGHT);
            ConstraintAnchor rightTarget = rightAnchor.getTarget();
            ConstraintWidget rightWidget = rightTarget.getOwner();
            // If the anchor's target widget is the container, its full width is the right
            // bound.
            if (rightWidget instanceof WidgetContainer) {
                rightBound = constraintLayout.getWidth();
            } else {
                rightBound = rightWidget.getLeft();
            }
            // Integer division rounds down, so an odd remainder leaves the extra pixel on the
            // right.
            int left = (constraintLayout.getWidth() - view.getWidth()) / 2;
            int right = view.getWidth() + left;
            // Shift only when the centred view crosses a bound. It moves toward the side with more
            // room. Example: container 1000, view 200 gives 400..600. With leftBound 450 and
            // rightBound 1000, the free right space (0) is not more than 450, so shift = 400 - 450
            // = -50 and the view lands at 450..650.
            int shift = (left < leftBound || right > rightBound) ? constraintLayout.getWidth() - rightBound > leftBound ? right - rightBound : left - leftBound : 0;
            int newRight = right - shift;
            view.setLeft(left - shift);
            view.setRight(newRight);
        }
    }

    public HorizontalCenteringHelper(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public HorizontalCenteringHelper(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }
}
