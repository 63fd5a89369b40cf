package com.obsatro.navui.sigviewkit.constrainthelpers;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintHelper;
import androidx.constraintlayout.widget.ConstraintLayout;

import l0.e.a.h.c;
import l0.e.a.h.d_2;
import l0.e.a.h.n;

/**
 * Shifts each referenced view into the horizontal gap between the widgets its left and right
 * anchors are attached to, after first centring it in the container.
 */
public final class HorizontalCenteringHelper extends ConstraintHelper {
    // Centers each referenced view in the container, then shifts it back between
    // the widgets that its left and right anchors are attached to.
    @Override // androidx.constraintlayout.widget.ConstraintHelper
    public void c(ConstraintLayout constraintLayout) {
        int leftBound;
        int rightBound;
        int count = this.t;
        for (int index = 0; index < count; index++) {
            View view = constraintLayout.F0(this.a[index]);
            d_2 widget = constraintLayout.G0(view);
            c leftAnchor = widget.f(c.b.LEFT);
            c leftTarget = leftAnchor.d;
            d_2 leftWidget = leftTarget.b_4;
            // If the anchor's target widget is an n, the container's left edge (0) is the bound.
            if (leftWidget instanceof n) {
                leftBound = 0;
            } else {
                leftBound = leftWidget.m();
            }
            c rightAnchor = widget.f(c.b.RIGHT);
            c rightTarget = rightAnchor.d;
            d_2 rightWidget = rightTarget.b_4;
            // If the anchor's target widget is an n, the container's full width is the right
            // bound.
            if (rightWidget instanceof n) {
                rightBound = constraintLayout.getWidth();
            } else {
                rightBound = rightWidget.I;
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
