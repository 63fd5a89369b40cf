/*
 * Model listener that shows the inline timestamp quantity and its separator when the model holds
 * an inline timestamp value. When the value is null, both are made GONE.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

public final class SuggestionInlineTimestampBinder implements Model.Listener {

    public final SigSuggestionListItemView view;


    public SuggestionInlineTimestampBinder(SigSuggestionListItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigSuggestionListItemView view = this.view;
        Object model = view.modelReader.getObject(NavSuggestionListItemView.SuggestionListItemProperty.INLINE_TIMESTAMP_VALUE);

        // Any non-null object counts as present; its contents are not inspected.
        int inlineSuggestionImageVisibility = (model != null) ? View.VISIBLE : View.GONE;
        // Both views take the same value, so the separator never shows without the quantity.
        view.inlineTimestampQuantity.getView().setVisibility(inlineSuggestionImageVisibility);
        view.inlineTimestampSeparatorLabel.getView().setVisibility(inlineSuggestionImageVisibility);
    }
}
