/*
 * Action that, when executed, sets the controller's locationModel to null. Of the constructor
 * arguments, only the controller is kept.
 */
package app.search.controller;

import android.content.Context;

import app.navview.MapLabelMode;
import app.util.Action;

public final class SearchScreenCleanup implements Action {

    public final MasterSearchController controller;

    @Override // app.util.Action
    public final void execute() {
        this.controller.locationModel = null;
    }

    public SearchScreenCleanup(MasterSearchController controller, Context context, MapLabelMode value) {
        this.controller = controller;
    }
}
