/*
 * Shows an owner map view's top bar when the boolean stored under the given key is true. It sets
 * the bar to GONE when the value is false or the key is absent.
 */
package app.navui.binding;

import android.view.View;

import com.obsatro.navui.core.Model;

public final class VisibilityUpdater implements Model.Listener {

    public VisibilityUpdater(AbstractMapView abstractMapView, Enum enumR) {
        this.owner = abstractMapView;
        this.key = enumR;
    }

    @Override
    public final void onChanged() {
        this.owner.topBarView.setVisibility(this.owner.modelReader.getBoolean(this.key, false) ? View.VISIBLE : View.GONE);
    }

    public final AbstractMapView owner;
    public final Enum key;
}
