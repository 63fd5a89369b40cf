/*
 * On each model change, copies the sub text icon drawable from the model into the item's icon
 * image and ties the image's visibility to whether a drawable is present.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

/**
 * Shows the sub text icon of a suggestion list item from the current model state.
 */
public final class SuggestionItemIconBinder implements Model.Listener {

    public final SigSuggestionListItemView view;

    public SuggestionItemIconBinder(SigSuggestionListItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        final SigSuggestionListItemView view = this.view;
        // The SUB_TEXT_ICON object must be a Drawable or null.
        Drawable subTextIconDrawable = (Drawable) view.modelReader.getObject(NavSuggestionListItemView.SuggestionListItemProperty.SUB_TEXT_ICON);
        view.subTextIconImage.setImageDrawable(subTextIconDrawable);
        // A null drawable hides the image with GONE, so it takes no space; any drawable shows it.
        view.subTextIconImage.getView().setVisibility(subTextIconDrawable != null ? View.VISIBLE : View.GONE);
    }
}
