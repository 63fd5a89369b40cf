/*
 * Sets a list item's start padding from its model's align-text flag on each change. Top, end and
 * bottom padding keep their current values, and a model with no flag changes nothing.
 */
package app.ui.binding;

import com.obsatro.navui.controlport.NavListItem;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockListItem;

public final class ListItemPaddingBinder implements Model.Listener {

    public final StockListItem view;

    public ListItemPaddingBinder(final StockListItem view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        final StockListItem view = this.view;
        final Boolean alignText = view.model.getBoolean(NavListItem.Attribute.ALIGN_TEXT_WITH_ABSENT_ICON);

        if (alignText != null) {
            final int editPaddingStart;
            // Example: start padding 16 and end padding 8 give 24 when aligning and 16 otherwise.
            if (alignText.booleanValue()) {
                editPaddingStart = view.startPadding + view.endPadding;
            } else {
                editPaddingStart = view.startPadding;
            }

            view.setPaddingRelative(editPaddingStart, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
        }
    }
}
