/*
 * Model listener that shows the cancel button only while BUTTON_TEXT resolves to a non-empty
 * string, checking again on each model change.
 */
package app.mapview.animation;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.sigmapviewkit.SigMapCircularProgressView;

import app.screen.NavUtils;

public final class ButtonTextVisibilityUpdater implements Model.Listener {
    public final SigMapCircularProgressView view;

    public ButtonTextVisibilityUpdater(SigMapCircularProgressView view) {
        this.view = view;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMapCircularProgressView view = this.view;
        // The string is resolved with the view's context; null or empty text gives GONE, which
        // hides the button without leaving space.
        NavUtils.setVisibilityIfChanged(view.cancelButton.getView(), !NavUtils.isNullOrEmptyText(view.model.getString(NavCircularProgressView.CircularProgressProperty.BUTTON_TEXT, view.getContext())) ? View.VISIBLE : View.GONE);
    }
}
