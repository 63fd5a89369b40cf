/*
 * Model listener that shows the secondary message label only when the ADDITIONAL_MESSAGE string is
 * non-empty, checking again on every model change.
 */
package app.mapview.animation;

import android.view.View;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.mapviewkit.NavCircularProgressView;
import com.obsatro.navui.sigmapviewkit.SigMapCircularProgressView;

import app.screen.NavUtils;

public final class AdditionalMessageVisibilityUpdater implements Model.Listener {
    public final SigMapCircularProgressView view;

    public AdditionalMessageVisibilityUpdater(SigMapCircularProgressView view) {
        this.view = view;
    }

    @Override // com.obsatro.navui.core.Model.Listener
    public final void onChanged() {
        SigMapCircularProgressView view = this.view;
        // A null or empty message gives GONE, so the label takes no layout space; any other text
        // gives VISIBLE.
        NavUtils.setVisibilityIfChanged(view.secondaryMessageLabel.getView(), !NavUtils.isNullOrEmptyText(view.model.getString(NavCircularProgressView.CircularProgressProperty.ADDITIONAL_MESSAGE, view.getContext())) ? View.VISIBLE : View.GONE);
    }
}
