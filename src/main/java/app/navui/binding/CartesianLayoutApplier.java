/*
 * Places a view at the left and top offsets held in a CartesianLayout.LayoutParams and keeps the
 * size it already measured.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.CartesianLayout;

import app.data.ValueConsumer;

public final class CartesianLayoutApplier implements ValueConsumer {

    public final View view;

    public CartesianLayoutApplier(View view) {
        this.view = view;
    }

    @Override
    public final void accept(Object layoutParamsObj) {
        View view = this.view;
        CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams) layoutParamsObj;
        // Right and bottom are the offset plus the measured size, so the view must be measured
        // first. For example, left 10 and width 50 give right 60.
        view.layout(layoutParams.leftOffset, layoutParams.topOffset, layoutParams.leftOffset + view.getMeasuredWidth(), layoutParams.topOffset + view.getMeasuredHeight());
    }
}
