package app.ui.binding;

import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.controlport.NavQuantity;

import app.model.FilterModel2;

/**
 * Maps the quantity value and unit to the total size attributes of the progress bar.
 */
public final class ProgressBarSizeValueFilter implements kotlin.jvm.functions.Function1 {

    public static final ProgressBarSizeValueFilter INSTANCE = new ProgressBarSizeValueFilter();

    /**
     * Routes the quantity value and unit into the total size attributes and returns the same
     * filter model for chaining.
     */
    @Override
    public final Object invoke(Object receiver) {
        FilterModel2 $receiver = (FilterModel2) receiver;
        return $receiver.addFilter(NavQuantity.Attribute.VALUE, NavProgressBar.Attribute.SIZE_TOTAL)
            .addFilter(NavQuantity.Attribute.UNIT, NavProgressBar.Attribute.SIZE_TOTAL_UNIT);
    }
}
