/*
 * On each model change, shows the suggestion's notification icon in the item's image view and
 * hides that view when no icon is set.
 */
package app.navui.binding;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.sigviewkit.SigSuggestionListItemView;
import com.obsatro.navui.viewkit.NavSuggestionListItemView;

/**
 * Listener to update icons
 */
public final class SuggestionIconBinder implements Model.Listener {
    public final SigSuggestionListItemView view;

    public SuggestionIconBinder(final SigSuggestionListItemView view) {
        this.view = view;
    }

    @Override
    public void onChanged() {
        final Drawable icon = view.modelReader.getObject(NavSuggestionListItemView.SuggestionListItemProperty.NOTIFICATION_ICON);
        view.iconImage.setImageDrawable(icon);

        // A null icon gives GONE, so the slot takes no space; any drawable gives VISIBLE.
        final int visibility = icon != null ? View.VISIBLE : View.GONE;
        view.iconImage.getView().setVisibility(visibility);
    }
}
