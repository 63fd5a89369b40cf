/*
 * Click handler for a text input view: the clicked view is ignored, and every ACTION_LISTENER
 * callback on the input's model receives the current INPUT_STRING through onTextChanged2.
 */
package app.navui.binding;

import android.view.View;

import app.text.ClickListener;
import app.text.TextChangeListener;

import com.obsatro.navui.sigviewkit.SigTextInputView;
import com.obsatro.navui.viewkit.NavTextInputView;

import java.util.Iterator;

public final class TextInputClickListener2 implements ClickListener {
    public final SigTextInputView textInputView;

    public TextInputClickListener2(SigTextInputView textInputView) {
        this.textInputView = textInputView;
    }

    @Override
    public final void onClick(View view) {
        ModelBackedComponent component = this.textInputView;
        NavTextInputView.TextInputProperty property = NavTextInputView.TextInputProperty.ACTION_LISTENER;
        for (Iterator iterator = component.model.getModelCallbacks(property).iterator(); iterator.hasNext();) {
            TextChangeListener listener = (TextChangeListener) iterator.next();
            NavTextInputView.TextInputProperty inputProperty = NavTextInputView.TextInputProperty.INPUT_STRING;
            // The text is read again for each listener, so a listener that writes INPUT_STRING
            // changes what the later listeners receive.
            CharSequence charSequence = component.model.getCharSequence(inputProperty);
            listener.onTextChanged2(charSequence);
        }
    }
}
