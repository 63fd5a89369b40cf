/*
 * Runs a StockFragment for the remote display whose dependencies are injected as public fields by
 * RemotePresentation before create. onCreate obtains a SoftInputController, registers hostConfig
 * with it when hasHostConfig allows, removes inputBridge from the ViewStateListener, initializes
 * the session with its map state disabled and attaches a periodic-redraw listener to the root
 * view. onDestroy undoes these steps and stores the session back as the default profile.
 * ItemListener lets the listener switch registration on and off later.
 */
package app.remote.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import app.ui.callbacks.ViewStateListener;
import app.context.AppContext;
import app.data.Result2;
import d.a.a.g.u1.softinput.SoftInputController;
import app.navui.stock.StockFragment;
import app.model.ViewManipulator;
import app.settings.NavigationHost;
import app.settings.ProfileStore;
import app.settings.RouteHolder;

public class RemoteViewHost extends StockFragment {
    public Context appContext;
    public ProfileStore appComponent;
    public Result2<ViewStateListener> eventObservable;
    public ViewManipulator hostConfig;
    /**
     * Created once per host and final, so the same handler object is removed in onCreate and added
     * in onDestroy.
     */
    public final ItemListener inputBridge;
    public SoftInputController navigationApi;
    public NavigationHost services;
    public AppContext session;
    public AttachSubscriber touchAttachListener;

    public RemoteViewHost(ViewManipulator viewManipulator) {
        this.hostConfig = viewManipulator;
        this.inputBridge = new ItemListener();
    }

    @Override
    public void onCreate(Context context, AppContext sessionContext, Bundle bundle, Object obj) {
        super.onCreate(context, sessionContext, bundle, obj);
        this.navigationApi = this.services.getViewModel(SoftInputController.class);
        if (hasHostConfig()) {
            this.navigationApi.register(this.hostConfig);
        }
        this.eventObservable.ifPresent(new OffsetBinder(this));
        this.session.initialize(this.appContext, null);
        this.session.getMapState().setEnabled(false);
        this.touchAttachListener = new AttachSubscriber(this.rootView, 100L);
        this.rootView.addOnAttachStateChangeListener(this.touchAttachListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, through the view it was attached to, so no further attach
        // or detach can start or stop the interval during teardown.
        this.touchAttachListener.view.removeOnAttachStateChangeListener(this.touchAttachListener);
        super.onDestroy();
        if (hasHostConfig()) {
            this.navigationApi.unregister(this.hostConfig);
        }
        this.navigationApi = null;
        this.eventObservable.ifPresent(new ValueBinder(this));
        this.eventObservable = null;
        this.session.getMapState().clear();
        // The session is written back as the default profile before the field is cleared.
        this.appComponent.setDefaultProfile(this.session);
        this.services = null;
        this.session = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        this.session.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        this.session.onStop();
    }

    /**
     * True only when hostConfig is set and the listener is either absent (orElse gives TRUE) or
     * not active; for example a present, active listener maps to false, so hostConfig stays
     * unregistered in onCreate.
     */
    public final boolean hasHostConfig() {
        return this.hostConfig != null && ((Boolean) this.eventObservable.map(InvertedFilter.INSTANCE).orElse(Boolean.TRUE)).booleanValue();
    }

    public class ItemListener implements ViewStateListener.ViewStateHandler {
        private ItemListener() {
        }

        @Override
        public void onSuccess() {
            RemoteViewHost.this.navigationApi.register(RemoteViewHost.this.hostConfig);
        }

        @Override
        public void onFailure() {
            RemoteViewHost.this.navigationApi.unregister(RemoteViewHost.this.hostConfig);
        }
    }

    public class ContextSession extends ContextWrapper implements RouteHolder {
        public ContextSession(Context context) {
            super(context);
        }

        @Override
        public void setRoute(AppContext appContext) {
            RemoteViewHost.this.appComponent.setDefaultProfile(appContext);
        }

        @Override
        public AppContext getRoute() {
            return RemoteViewHost.this.appComponent.getDefaultProfile();
        }
    }
}
