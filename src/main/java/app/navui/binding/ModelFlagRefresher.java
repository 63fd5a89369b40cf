/*
 * A model listener that makes a map view lay out again when a given boolean flag in its model
 * reader is set.
 */
package app.navui.binding;

import androidx.annotation.NonNull;

import com.obsatro.navui.core.Model;

import app.model.ModelReader;

public final class ModelFlagRefresher implements Model.Listener {

    /** @see AbstractMapView */
    public ModelFlagRefresher(@NonNull final AbstractMapView refresher, @NonNull final Enum flag) {
        this.refresher = refresher;
        this.flag = flag;
    }

    public final AbstractMapView refresher;
    public final Enum flag;

    @Override
    public final void onChanged() {
        final AbstractMapView refresher = this.refresher;
        final Enum flag = this.flag;
        final ModelReader modelReader = refresher.modelReader;
        // A missing reader or an unset flag, read with default false, does nothing; otherwise the
        // remembered safe rectangle is emptied before the root view is asked to lay out.
        if (modelReader != null && modelReader.getBoolean(flag, false)) {
            refresher.lastSafeRect.setEmpty();
            refresher.rootView.requestLayout();
        }
    }
}
