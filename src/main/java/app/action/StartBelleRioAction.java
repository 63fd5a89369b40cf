/*
 * Defines an action whose execute looks up the BelleRioTask service from the app context's task
 * storage; the constructor only passes the context and URI to the base class.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.taskkit.bellerio.BelleRioTask;

import app.core.TaskContext;
import app.screens.AppContext;

public class StartBelleRioAction extends ActionHandlerBase {
    public StartBelleRioAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        TaskContext storage = this.appContext.getStorage();
        BelleRioTask simulationTask = storage.getService(BelleRioTask.class);
        throw null;
    }
}
