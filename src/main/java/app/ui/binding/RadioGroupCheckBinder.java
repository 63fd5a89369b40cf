package app.ui.binding;

import android.view.View;

import com.obsatro.navui.controlport.NavRadioGroup;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockRadioGroup;

/**
 * Checks the radio button at the model's current index; a null index leaves the selection alone.
 */
public final class RadioGroupCheckBinder implements Model.Listener {

    public final StockRadioGroup view;
    
    public RadioGroupCheckBinder(final StockRadioGroup view) {
        this.view = view;
    }

    @Override
    public final void onChanged() {
        // Change the radio selection
        final StockRadioGroup view = this.view;
        final Integer item = view.boundModel.getInt(NavRadioGroup.Attribute.CURRENT_ITEM);
        if (item != null) {
            final View radioButton = view.getChildAt(item.intValue());
            // Buttons use their view hash code as id, so checking by hashCode selects them. An
            // index with no child (such as -1) gives a null view and clears the selection.
            view.check(radioButton != null ? radioButton.hashCode() : -1);
        }
    }
}
