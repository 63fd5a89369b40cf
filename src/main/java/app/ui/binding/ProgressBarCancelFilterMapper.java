/*
 * A single shared mapper that adds one filter to a FilterModel2 and returns the result of
 * addFilter. The filter pairs the generic button CLICK_LISTENER key with the progress bar's
 * CANCEL_CLICK_LISTENER attribute.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavButton;
import com.obsatro.navui.controlport.NavProgressBar;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class ProgressBarCancelFilterMapper implements Function1<FilterModel2, FilterModel2> {
    public static final ProgressBarCancelFilterMapper INSTANCE = new ProgressBarCancelFilterMapper();

    @Override
    public final FilterModel2 invoke(FilterModel2 filterModel2) {
        return filterModel2.addFilter(NavButton.ButtonProperty.CLICK_LISTENER, NavProgressBar.Attribute.CANCEL_CLICK_LISTENER);
    }
}
