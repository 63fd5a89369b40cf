/*
 * Drawable callback for the POI categories screen that, once a drawable arrives, puts a copy into
 * one toggle setting model and refreshes the screen's list.
 */
package app.screens;

import android.graphics.drawable.Drawable;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavToggleSettingView;

import app.navview.MarkerStyles.DrawableCallback;

/**
 * Puts a loaded drawable as icon into the setting model.
 */

public final class IconSetter implements DrawableCallback {
    public final Model model;
    public final PoiCategoriesScreenImpl owner;

    public IconSetter(PoiCategoriesScreenImpl poiCategoriesScreenImpl, Model model) {
        this.owner = poiCategoriesScreenImpl;
        this.model = model;
    }


    @Override
    public final void onDrawableReady(final Drawable drawable) {
        final PoiCategoryScreenBase screen = this.owner;
        // A null drawable leaves the model and the list unchanged.
        if (drawable != null) {
            this.model.putObject(NavToggleSettingView.ToggleSettingProperty.ICON, PoiCategoryScreenBase.copyDrawable(drawable));
            // Notifying the adapter after the model update makes the list rebind and draw the new
            // icon.
            screen.listAdapter.notifyDataSetChanged();
        }
    }
}
