/*
 * Fluent adder logic shared by FocusableViewList and FocusableViewSet. Each method adds to self
 * and returns self. Null inputs are skipped instead of throwing.
 */
package app.focus;

import android.view.View;

import app.text.Control;
import app.navview.FocusProvider;

public final class FocusableViewUtils {

    public static FocusableViewCollection addFocusableViews(FocusableViewCollection self, FocusProvider navigationView) {
        // A null provider leaves the collection unchanged.
        if (navigationView != null) {
            self.addAll(navigationView.getFocusableViews());
        }
        return self;
    }

    public static FocusableViewCollection addView(FocusableViewCollection self, View view) {
        if (view != null) {
            // Each view is wrapped before it is added. A null view is skipped and never reaches
            // the wrapper constructor, which rejects null.
            self.add(new FocusableViewWrapper(view));
        }
        return self;
    }

    public static FocusableViewCollection addViewFromHolder(FocusableViewCollection self, Control holder) {
        if (holder != null) {
            // Goes through self.addView, so a null view from the holder is skipped as well.
            self.addView(holder.getView());
        }
        return self;
    }

    public static FocusableViewCollection addAllViews(FocusableViewCollection self, Iterable<View> views) {
        // The iterable itself must be non-null. Null elements are skipped by addView.
        for (View view : views) {
            self.addView(view);
        }
        return self;
    }
}
