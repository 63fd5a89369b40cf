/*
 * Opens the app exit dialog by launching an intent named after AppExitDialog and tagged with the
 * dialog-screen category.
 */
package app.nav.eta;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.AppExitDialog;

import app.action2.ActionHost;
import app.screens.AppContext;
import app.action.ActionHandlerBase;

/**
 * This is the action that will be launched to show the app exit dialog.
 */
public final class AppExitAction extends ActionHandlerBase implements ActionHost {

    public AppExitAction(final AppContext actionAppContext, final Uri actionId) {
        super(actionAppContext, actionId);
        // Both arguments are rejected when null, which happens after the superclass constructor
        // has already received them.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionAppContext, "internalAppContext");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(actionId, "uri");
    }

    @Override
    public boolean execute() {
        final Intent intent = new Intent(AppExitDialog.class.getSimpleName());
        intent.addCategory("com.obsatro.navui.appkit.category.DialogScreen");
        launchIntent(intent);
        // Always returns true once the intent has been passed to launchIntent.
        return true;
    }
}
