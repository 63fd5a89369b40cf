/*
 * A singleton function that adds to a FilterModel2 the filter pairing the label CLICK_LISTENER
 * with the toast CLICK_LISTENER, and returns the result of addFilter.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavLabel;
import com.obsatro.navui.controlport.NavToast;

import app.model.FilterModel2;

/**
 * Filters click on a toast view.
 */
public final class ToastClickFilter implements kotlin.jvm.functions.Function1 {

    public static final ToastClickFilter INSTANCE = new ToastClickFilter();

    @Override
    public final Object invoke(Object receiver) {
        FilterModel2 $receiver = (FilterModel2) receiver;
        return $receiver.addFilter(NavLabel.Attribute.CLICK_LISTENER, NavToast.Attribute.CLICK_LISTENER);
    }
}
