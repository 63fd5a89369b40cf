/*
 * Base binder for list rows of the NavListItem type, which moves this binder's model on and off
 * the Control found behind a view. Both paths act only when isBoundTo(view) holds, and both strip
 * the model's change listeners.
 */
package app.screens2;

import android.view.View;

import com.obsatro.navui.core.Model;

import app.context.ListItemHolder;
import app.context.ModelViewBinder;
import app.screen.NavUtils;
import app.text.Control;
import app.text.ControlTag;

public abstract class NavListItemBinder<K extends Enum<K> & Model.Attribute> extends ModelViewBinder<K> {
    public NavListItemBinder(ControlTag controlTag, Class<K> modelAttribute, Class<? extends Control<K>> controlType) {
        super(controlTag, modelAttribute, controlType);
    }

    @Override
    public ListItemHolder.ItemType execute() {
        return ListItemHolder.ItemType.NavListItem;
    }

    @Override
    public void attachView(View view) {
        // Despite its name, this path detaches: it clears the control's model first and then drops
        // the model's listeners.
        if (isBoundTo(view)) {
            ((Control) NavUtils.getInterface(view)).setModel(null);
            getModel().removeModelChangedListeners();
        }
    }

    @Override
    public void bindView(View view) {
        if (isBoundTo(view)) {
            // Listeners are cleared before the model is handed to the control, so listeners left
            // over from an earlier bind are gone first.
            getModel().removeModelChangedListeners();
            ((Control) NavUtils.getInterface(view)).setModel(getModel());
        }
    }
}
