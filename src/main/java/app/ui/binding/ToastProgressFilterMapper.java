/*
 * A shared mapper with no state that adds a single filter to a FilterModel2 and returns
 * addFilter's result. The filter pairs the progress bar's PROGRESS_VALUE key with the toast's
 * PROGRESS_VALUE attribute.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.controlport.NavToast;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class ToastProgressFilterMapper implements Function1<FilterModel2, FilterModel2> {
    public static final ToastProgressFilterMapper INSTANCE = new ToastProgressFilterMapper();

    @Override
    public final FilterModel2 invoke(FilterModel2 filterModel2) {
        return filterModel2.addFilter(NavProgressBar.Attribute.PROGRESS_VALUE, NavToast.Attribute.PROGRESS_VALUE);
    }
}
