/*
 * A shared mapper with no state that chains three addFilter calls. These pair the button DRAWABLE,
 * TEXT_DESCRIPTOR and CLICK_LISTENER keys with the toast's action button drawable, text and click
 * listener attributes, in that order.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavToast;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class ToastActionFilterMapper implements Function1<FilterModel2, FilterModel2> {
    public static final ToastActionFilterMapper INSTANCE = new ToastActionFilterMapper();

    @Override
    public final FilterModel2 invoke(FilterModel2 filterModel2) {
        return filterModel2.addFilter(NavButton.ButtonProperty.DRAWABLE, NavToast.Attribute.ACTION_BUTTON_DRAWABLE).addFilter(NavButton.ButtonProperty.TEXT_DESCRIPTOR, NavToast.Attribute.ACTION_BUTTON_TEXT).addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavToast.Attribute.ACTION_BUTTON_CLICK_LISTENER);
    }
}
