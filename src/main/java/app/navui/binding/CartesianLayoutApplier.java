package app.navui.binding;

import android.view.View;

import com.obsatro.navui.sigviewkit.CartesianLayout;

import app.data.ValueConsumer;

/**
 * Positions a view at the offsets in the given layout params and keeps its measured size.
 */
public final class CartesianLayoutApplier implements ValueConsumer {

    public final View view;

    public CartesianLayoutApplier(View view2) {
        this.view = view2;
    }

    @Override
    public final void accept(Object obj) {
        View view2 = this.view;
        CartesianLayout.LayoutParams layoutParams = (CartesianLayout.LayoutParams) obj;
        // The right and bottom edges are offset plus measured size, so the view must be measured
        // first. For example, left 10 with width 40 gives right 50.
        view2.layout(layoutParams.leftOffset, layoutParams.topOffset, layoutParams.leftOffset + view2.getMeasuredWidth(), layoutParams.topOffset + view2.getMeasuredHeight());
    }
}
