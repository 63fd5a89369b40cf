/*
 * A single shared mapper with no state that chains two addFilter calls on a FilterModel2. These
 * calls pair the quantity VALUE and UNIT keys with the progress bar's PROGRESS_VALUE and
 * PROGRESS_UNIT attributes.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavProgressBar;
import com.obsatro.navui.controlport.NavQuantity;

import app.model.FilterModel2;
import kotlin.jvm.functions.Function1;

public final class ProgressBarFilterMapper implements Function1<FilterModel2, FilterModel2> {
    public static final ProgressBarFilterMapper INSTANCE = new ProgressBarFilterMapper();

    @Override
    public final FilterModel2 invoke(FilterModel2 filterModel2) {
        // The second call is made on the object the first returns.
        return filterModel2.addFilter(NavQuantity.Attribute.VALUE, NavProgressBar.Attribute.PROGRESS_VALUE).addFilter(NavQuantity.Attribute.UNIT, NavProgressBar.Attribute.PROGRESS_UNIT);
    }
}
