package app.ui.binding;

import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.controlport.NavQuantity;

import app.model.FilterModel2;

/**
 * Maps the quantity value and unit to the size attributes of the progress bar.
 */
public final class ProgressBarSizeFilter implements kotlin.jvm.functions.Function1 {

    public static final ProgressBarSizeFilter INSTANCE = new ProgressBarSizeFilter();

    /**
     * Routes the quantity value and unit into the current size attributes, mirroring the total
     * size filter.
     */
    @Override
    public final Object invoke(Object receiver) {
        FilterModel2 $receiver = (FilterModel2) receiver;
        return $receiver.addFilter(NavQuantity.Attribute.VALUE, NavProgressBar.Attribute.SIZE_VALUE)
            .addFilter(NavQuantity.Attribute.UNIT, NavProgressBar.Attribute.SIZE_UNIT);
    }
}
