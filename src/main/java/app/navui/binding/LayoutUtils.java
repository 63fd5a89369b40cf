package app.navui.binding;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import app.data.ValueConsumer;

/**
 * Layout helpers for constraint based views.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /**
     * After the next layout pass of the given layout, hands a copy of its constraints to the
     * updater and applies the changed constraints back to the layout.
     */
    public static void runOnLayout(final ConstraintLayout layout, final ValueConsumer<ConstraintSet> updater) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(layout);
                updater.accept(constraintSet);
                constraintSet.applyTo(layout);
            }
        });
        layout.requestLayout();
    }
}
