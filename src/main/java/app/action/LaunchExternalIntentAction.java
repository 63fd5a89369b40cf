/*
 * Starts an external activity from either an Intent passed as a parameter or an intent URI
 * embedded in the action's own URI. The chosen Intent is kept in the intent field, given
 * FLAG_ACTIVITY_NEW_TASK, and started from the system port's Context.
 */
package app.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.action.LaunchExternalAction;

import app.screens.AppContext;

import java.net.URISyntaxException;

/**
 * Navigator action that launches an external intent.
 */
public class LaunchExternalIntentAction extends ActionHandlerBase implements LaunchExternalAction {

    /**
     * The last Intent launched; it stays null until execute runs.
     */
    public Intent intent = null;

    /**
     * Creates the action.
     *
     * @param appContext the current application context
     * @param uri the action identifier
     */
    public LaunchExternalIntentAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
    }

    @Override
    public boolean execute() {
        if (!parameters.isEmpty()) {
            final Object parameter = parameters.get(LaunchExternalAction.actionIntentKey);
            // This also covers a missing key, since a null parameter fails instanceof.
            if (!(parameter instanceof Intent)) {
                throw new IllegalArgumentException("Invalid intent");
            }
            intent = (Intent) parameter;
            // The flag is added to the caller's own Intent object, not to a copy made here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            final String uri = uri2.toString();
            String intentUriString = uri.substring(uri.indexOf("intent:"));

            try {
                intent = Intent.parseUri(intentUriString, 0);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (URISyntaxException e) {
                throw new IllegalArgumentException("Invalid intent", e);
            }
        }

        // FLAG_ACTIVITY_NEW_TASK, set on both paths above, lets startActivity run from a Context
        // that is not an Activity.
        final Context context = appContext.getSystemPort().getContext();
        context.startActivity(intent);
        return true;
    }

}
