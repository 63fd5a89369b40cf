/*
 * Model listener that shows a text input view's help label when the given attribute's string has
 * text and sets it to GONE otherwise.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.screen.NavUtils;

public final class ViewVisibilityBinder implements Model.Listener {
    public final AbstractTextInputView view;
    public final Enum attribute;

    public ViewVisibilityBinder(AbstractTextInputView abstractTextInputView, Enum attribute) {
        this.view = abstractTextInputView;
        this.attribute = attribute;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        AbstractTextInputView view = this.view;
        // The attribute is fixed at construction, so each binder watches one attribute.
        Enum attribute = this.attribute;
        // The visibility is set only when it changes.
        NavUtils.setVisibilityIfChanged(view.helpLabel.getView(), NavUtils.hasText(view.model.getString(attribute, view.context)) ? View.VISIBLE : View.GONE);
    }
}
