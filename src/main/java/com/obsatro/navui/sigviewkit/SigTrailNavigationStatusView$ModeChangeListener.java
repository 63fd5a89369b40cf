/*
 * Copies a changed value from the trail navigation status model into the status view's fields,
 * with one listener class serving both MODE and NIGHT_MODE, chosen by type.
 */
package com.obsatro.navui.sigviewkit;

import com.obsatro.navui.core.Model;
import com.obsatro.navui.viewkit.NavTrailNavigationStatusView;

import app.model.ModelReader;
import app.settings.SettingsConstants;

public final class SigTrailNavigationStatusView$ModeChangeListener implements Model.Listener {
    // 0 tracks the mode, 1 tracks night mode
    public final int type;
    /**
     * Stored as Object and cast in onChanged, so a wrong object type fails there with
     * ClassCastException rather than at construction.
     */
    public final Object modelReader;
    public final Object statusView;

    public SigTrailNavigationStatusView$ModeChangeListener(int type, Object modelReader, Object statusView) {
        this.type = type;
        this.modelReader = modelReader;
        this.statusView = statusView;
    }

    @Override
    public final void onChanged() {
        SigTrailNavigationStatusView view = (SigTrailNavigationStatusView) this.statusView;
        ModelReader reader = (ModelReader) this.modelReader;
        SettingsConstants.AutoEngageState autoEngageState;
        switch (this.type) {
            case 0:
                // A null MODE is stored as well, but then the drawable level is left untouched and
                // keeps its last value.
                view.mode = (SettingsConstants.AutoEngageState) reader.getEnum(NavTrailNavigationStatusView.TrailNavigationStatusProperty.MODE);
                autoEngageState = view.mode;
                if (autoEngageState != null) {
                    SigTrailNavigationStatusView.updateDrawableLevel(view, autoEngageState);
                    return;
                }
                return;
            case 1:
                // A missing NIGHT_MODE reads as false. The new colour is applied only by
                // hide().
                view.nightMode = reader.getBoolean(NavTrailNavigationStatusView.TrailNavigationStatusProperty.NIGHT_MODE, false);
                return;
            default:
                // Any type other than 0 or 1 ends here; throw null raises a NullPointerException.
                throw null;
        }
    }
}
