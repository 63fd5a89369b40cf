/*
 * Model listener that copies the model's text into the input field, but only when the text has
 * changed, and records an analytics event for each replacement.
 */
package app.ui.binding;

import android.text.TextUtils;
import android.widget.TextView;

import com.obsatro.navui.controlport.NavInputField;
import com.obsatro.navui.core.Model;
import com.obsatro.navui.stockcontrolport.StockInputField;

import app.util.ActionStats;
import app.util.AnalyticsEvent;

public final class InputFieldTextUpdater implements Model.Listener {
    public final StockInputField target;

    public InputFieldTextUpdater(StockInputField stockInputField) {
        target = stockInputField;
    }

    @Override
    public void onChanged() {
        CharSequence text = target.model.getCharSequence(NavInputField.InputFieldProperty.TEXT);

        // TextUtils.equals compares the contents, so identical text does not reset the editable
        // buffer and the cursor stays where it is.
        if (!TextUtils.equals(text, target.getText())) {
            target.setText(text, TextView.BufferType.EDITABLE);
            // Re-apply the field's typeface after replacing the text
            target.setNavTypeface(target.navTypeface);
            // The event is recorded only when logging is on, and only for real replacements.
            if (ActionStats.loggingEnabled) {
                ActionStats.recordEvent(AnalyticsEvent.INPUT_FIELD_TEXT_UPDATED);
            }
        }
    }
}
