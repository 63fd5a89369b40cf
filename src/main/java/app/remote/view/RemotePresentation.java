/*
 * Shows a RemoteViewHost inside an Android Presentation on another display. onCreate fills in the
 * host's fields from the application's ProfileStore and default profile, creates the host and uses
 * its root view as content. onStart and onStop drive the host's start, resume, pause, stop and
 * destroy.
 */
package app.remote.view;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import app.ui.callbacks.ViewStateListener;
import app.settings.ProfileStore;

public final class RemotePresentation extends Presentation {
    public final RemoteViewHost remoteViewHost;

    public RemotePresentation(Context outerContext, Display display, RemoteViewHost remoteViewHost) {
        super(outerContext, display);
        this.remoteViewHost = remoteViewHost;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Sets the window type before any content is added.
        window.setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
        RemoteViewHost host = this.remoteViewHost;
        Context context = getContext();
        // The application context must implement ProfileStore or this cast throws, and every later
        // field set here depends on it.
        host.appComponent = (ProfileStore) context.getApplicationContext();
        host.appContext = host.new ContextSession(context);
        host.services = (host.session = host.appComponent.getDefaultProfile()).getNavigationHost();
        host.eventObservable = host.session.getTheme().getKitAsync(ViewStateListener.class);
        // All host fields must be set before create, since RemoteViewHost.onCreate reads services,
        // eventObservable, session and appContext.
        host.create(host.appContext, host.session, null, null);
        setContentView(this.remoteViewHost.rootView);
    }

    @Override
    public void onStart() {
        super.onStart();
        this.remoteViewHost.start();
        this.remoteViewHost.resume();
    }

    @Override
    public void onStop() {
        this.remoteViewHost.pause();
        this.remoteViewHost.stop();
        this.remoteViewHost.destroy();
        super.onStop();
    }
}
