/*
 * Shows or hides a suggestion list item from the SUGGESTION_VISIBLE flag in its model reader, each
 * time that model changes.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

import app.screen.NavUtils;

public final class SuggestionVisibilityUpdater implements Model.Listener {
    public final SigSuggestionListItemView itemView;

    public SuggestionVisibilityUpdater(SigSuggestionListItemView sigSuggestionListItemView) {
        this.itemView = sigSuggestionListItemView;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        // A hidden item is GONE, so it takes no layout space.
        int visibility = View.VISIBLE;
        // The flag must be present; a null Boolean throws on unboxing.
        if (!this.itemView.modelReader.getBoolean(NavSuggestionListItemView.SuggestionListItemProperty.SUGGESTION_VISIBLE).booleanValue()) {
            visibility = View.GONE;
        }
        // The visibility is applied only when it differs from the view's current one.
        NavUtils.setVisibilityIfChanged(this.itemView.getView(), visibility);
    }
}
