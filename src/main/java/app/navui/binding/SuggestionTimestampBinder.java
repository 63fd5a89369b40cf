/*
 * Model listener that shows the timestamp quantity when the model holds a timestamp value and
 * makes it GONE when the value is null.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

public final class SuggestionTimestampBinder implements Model.Listener {

    public final SigSuggestionListItemView view;


    public SuggestionTimestampBinder(SigSuggestionListItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        SigSuggestionListItemView view = this.view;
        Object model = view.modelReader.getObject(NavSuggestionListItemView.SuggestionListItemProperty.TIMESTAMP_VALUE);

        // Any non-null object counts as present, whatever its contents.
        int timestampVisibility = (model != null) ? View.VISIBLE : View.GONE;
        view.timestampQuantity.getView().setVisibility(timestampVisibility);
    }
}
