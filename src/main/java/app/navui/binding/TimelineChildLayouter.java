/*
 * Places one view at the offsets carried by the CartesianLayout params it is given, keeping the
 * view's measured size.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.CartesianLayout;

import app.data.ValueConsumer;

public final class TimelineChildLayouter implements ValueConsumer {
    public final View view;

    public TimelineChildLayouter(final View view) {
        this.view = view;
    }

    @Override
    public final void accept(final Object input) {
        CartesianLayout.LayoutParams params = (CartesianLayout.LayoutParams) input;
        int x = params.leftOffset;
        int y = params.topOffset;
        // Example: offsets (10, 20) on a measured 100x40 view give bounds 10, 20, 110, 60, so the
        // view must be measured first.
        view.layout(x, y, view.getMeasuredWidth() + x, view.getMeasuredHeight() + params.topOffset);
    }
}
