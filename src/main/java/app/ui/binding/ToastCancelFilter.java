/*
 * A singleton function that adds to a FilterModel2 the filter pairing the button CLICK_LISTENER
 * with the toast CANCEL_CLICK_LISTENER, and returns the result of addFilter.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavToast;

import app.model.FilterModel2;

/**
 * Filters toast cancel.
 */
public final class ToastCancelFilter implements kotlin.jvm.functions.Function1 {
    public static final ToastCancelFilter INSTANCE = new ToastCancelFilter();

    @Override
    public final Object invoke(Object receiver) {
        FilterModel2 $receiver = (FilterModel2) receiver;
        return $receiver.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavToast.Attribute.CANCEL_CLICK_LISTENER);
    }
}
