package com.obsatro.navui.sigviewkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import app.ui.nip.ChildViewIterator;
import app.util.DebugFlags;

/**
 * FirstWidthFitLayout is a custom FrameLayout, in which the first child's width is checked to fit
 * within a given maximum width, in the order they were added.
 * <p>
 * Only the first child that fits within the given maximum width will be set to be visible, all
 * other children will be set to be gone.
 * If none of the children fit within the given maximum width, all children will be set to be
 * gone.
 */
public final class FirstWidthFitLayout extends FrameLayout {

    public FirstWidthFitLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // An unspecified mode means there is no width limit, so the first child always fits.
        final int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ?
                Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        View firstFitChild = null;
        final ChildViewIterator children = new ChildViewIterator(this);
        while (children.hasNext()) {
            final View curChild = children.next();
            // Children are measured with no width limit, so each one reports its natural width,
            // not one clipped to this layout.
            curChild.measure(
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            final int curWidth = curChild.getMeasuredWidth();
            if (DebugFlags.DEBUG_UI) {
                new StringBuilder()
                        .append("child has width ").append(curWidth).append(": ").append(curChild)
                        .toString();
            }
            // Children are tried in order and the first that fits wins. Later children are not
            // measured.
            if (curWidth <= maxWidth) {
                firstFitChild = curChild;
                break;
            }
        }
        if (DebugFlags.DEBUG_UI) {
            new StringBuilder()
                    .append("chosen child: ").append(firstFitChild)
                    .toString();
        }
        final ChildViewIterator allChildren = new ChildViewIterator(this);
        while (allChildren.hasNext()) {
            final View curChild = allChildren.next();
            // Setting visibility also hides children after the winner. If none fits, all are gone,
            // because firstFitChild stays null.
            curChild.setVisibility(curChild.equals(firstFitChild) ? View.VISIBLE : View.GONE);
        }
        // The frame measures last, so gone children do not add to its size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public FirstWidthFitLayout(@NonNull final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
