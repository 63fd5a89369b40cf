/*
 * Model listener that applies next-focus view ids from the special button's model to the button's
 * view each time the model changes.
 */
package app.ui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavSpecialButton;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockSpecialButton;

import app.text.FocusIds;

public final class SpecialButtonNextFocusUpdater implements Model.Listener {
    public final StockSpecialButton target;

    public SpecialButtonNextFocusUpdater(StockSpecialButton stockSpecialButton) {
        target = stockSpecialButton;
    }

    @Override
    public void onChanged() {
        FocusIds focusIds = (FocusIds) target.model.getObject(NavSpecialButton.Attribute.NEXT_FOCUS);
        // When no ids are stored, the view keeps whatever next-focus ids it already has.
        if (focusIds != null) {
            View view = target.getView();
            focusIds.applyNextFocusIds(view);
        }
    }
}
