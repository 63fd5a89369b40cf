/*
 * Turns a screen URI into an intent once, at construction, and launches that same intent each time
 * execute runs. Observers are notified afterwards, and execute always returns true.
 */
package app.action;

import android.content.Intent;
import android.net.Uri;

import com.obsatro.navui.appkit.action.LaunchScreenAction;

import app.screens.AppContext;
import app.screens.NavTextUtils;

public class LaunchScreenAction2 extends ObservableRouteAction implements LaunchScreenAction {
    public final Intent intent = new Intent();

    public LaunchScreenAction2(AppContext appContext, Uri uri) {
        super(appContext, uri);
        // Parsing happens here, so execute does no parsing of its own.
        NavTextUtils.parseScreenUri2(uri, this.intent);
    }

    @Override
    public boolean execute() {
        launchIntent(this.intent);
        notifyObservers();
        return true;
    }
}
