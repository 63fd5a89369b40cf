/*
 * execute builds a Result2 from an UpdateRouteTaskProvider and passes an EndRouteCallback to
 * ifPresent, both built around this action, and always returns true.
 */
package app.action;

import android.net.Uri;

import app.action2.ActionHost;
import app.data.Result2;
import app.screens.AppContext;

public class RunAsyncAction extends ActionHandlerBase implements ActionHost {
    public RunAsyncAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        Result2.fromSupplier(new UpdateRouteTaskProvider(this)).ifPresent(new EndRouteCallback(this));
        return true;
    }
}
