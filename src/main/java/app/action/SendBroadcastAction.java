/*
 * Sends one broadcast intent decoded from the action URI's fragment. The intent is parsed once in
 * the constructor, so a malformed fragment fails at creation with IllegalArgumentException.
 * execute only sends that intent and returns true.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import app.action2.ActionHost;
import app.screens.AppContext;

import java.net.URISyntaxException;

public class SendBroadcastAction extends ActionHandlerBase implements ActionHost {
    public Intent broadcastIntent = null;

    public SendBroadcastAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        try {
            // The URI fragment carries the broadcast intent in Intent.toUri form
            this.broadcastIntent = Intent.parseUri("#" + uri.getFragment(), 0);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Invalid intent", e);
        }
    }

    @Override
    public boolean execute() {
        this.appContext.getSystemPort().getContext().sendBroadcast(this.broadcastIntent);
        return true;
    }
}
