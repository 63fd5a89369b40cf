package app.remote.view;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import app.ui.callbacks.ViewStateListener;
import app.settings.ProfileStore;

/**
 * Hosts a RemoteViewHost in a Presentation window and ties the host's lifecycle to the
 * presentation's.
 */
public final class RemotePresentation extends Presentation {
    public final RemoteViewHost remoteViewHost;

    public RemotePresentation(Context outerContext, Display display, RemoteViewHost remoteViewHost2) {
        super(outerContext, display);
        this.remoteViewHost = remoteViewHost2;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Window window = getWindow();
        // Sets the window type before any content is added.
        window.setType(WindowManager.LayoutParams.TYPE_PRIVATE_PRESENTATION);
        RemoteViewHost remoteViewHost2 = this.remoteViewHost;
        Context context = getContext();
        // The application context must be a ProfileStore, otherwise this cast fails.
        remoteViewHost2.appComponent = (ProfileStore) context.getApplicationContext();
        remoteViewHost2.appContext = remoteViewHost2.new ContextSession(context);
        // The session is read from the default profile before create, which needs session and
        // services to be set.
        remoteViewHost2.services = (remoteViewHost2.session = remoteViewHost2.appComponent.getDefaultProfile()).getNavigationHost();
        remoteViewHost2.eventObservable = remoteViewHost2.session.getTheme().getKitAsync(ViewStateListener.class);
        remoteViewHost2.create(remoteViewHost2.appContext, remoteViewHost2.session, null, null);
        // rootView is read only after create has run.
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
        // A stop always destroys the host, so a presentation started again needs a new host.
        this.remoteViewHost.pause();
        this.remoteViewHost.stop();
        this.remoteViewHost.destroy();
        super.onStop();
    }
}
