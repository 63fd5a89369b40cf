package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.screen.NavUtils;

/**
 * Shows the help label only when the given attribute resolves to text.
 */
public final class ViewVisibilityBinder implements Model.Listener {
    public final AbstractTextInputView view;
    public final Enum attribute;

    public ViewVisibilityBinder(AbstractTextInputView abstractTextInputView, Enum attribute) {
        this.view = abstractTextInputView;
        this.attribute = attribute;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        AbstractTextInputView this_bindViewModel = this.view;
        Enum attribute = this.attribute;
        // The visibility is set only when it changes.
        NavUtils.setVisibilityIfChanged(this_bindViewModel.helpLabel.getView(), NavUtils.hasText(this_bindViewModel.model.getString(attribute, this_bindViewModel.context)) ? View.VISIBLE : View.GONE);
    }
}
