/*
 * Manages the remote-display view. A display change either builds a RemoteViewHost inside a
 * RemotePresentation at once or, while an activity is alive, first finishes that activity and
 * watches its lifecycle with this object as listener. createRemoteViewHost forces the display's
 * density onto the presentation's resources, publishes the presentation context through
 * ContextAware and shows it between onHidden and onShown callbacks, while reset and clear tear it
 * down. Touch events from the map are injected into the host's root view. display, remoteHost and
 * presentation are the state these methods check.
 */
package app.remote.view;

import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;

import com.obsatro.navui.viewkit.NavTimelineView;

import app.welnenix.connection.NavApplication;
import d.a.a.g.u1.display.ContextAware;
import app.map.listener.MapViewListener;
import app.model.ViewManipulator;
import app.welnenix.connection.RestartHandler;
import app.navview.ViewHost;
import app.main.core.remoteview.lifecycle.LifecycleWatcher;
import app.settings.ProfileStore;
import app.util.DebugFlags;
import app.util.ResourceUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteViewPresentation extends RestartHandler implements MapViewListener, LifecycleWatcher.Listener {
    public final Class<? extends Activity> activityClass;
    public Display display;
    public final Class<? extends Activity> fallbackActivityClass;
    /**
     * Copy-on-write, so callbacks can be added or removed while notifications loop over the list
     * without a ConcurrentModificationException.
     */
    public final List<MapViewListener.ViewCallback> listeners = new CopyOnWriteArrayList<>();
    public ViewManipulator hostConfig;
    public LifecycleWatcher lifecycleWatcher;
    public Presentation presentation;
    public RemoteViewHost remoteHost;

    public RemoteViewPresentation(Context context, Class<? extends Activity> activityClass, Class<? extends Activity> fallbackActivityClass, ViewHost host, NavApplication navApplication) {
        super(context, host, navApplication);
        this.activityClass = activityClass;
        this.fallbackActivityClass = fallbackActivityClass;
    }

    @Override
    public void onMapTouch(MotionEvent motionEvent) {
        RemoteViewHost remoteHost = this.remoteHost;
        if (remoteHost != null) {
            View view = remoteHost.rootView;
            if (view != null) {
                if (DebugFlags.DEBUG_INPUT) {
                    String message = "Injecting touch event: " + motionEvent;
                }
                view.dispatchTouchEvent(motionEvent);
            } else {
                // A host without a root view is tolerated only while the presentation is hidden;
                // if it is showing, that mismatch throws.
                if (this.presentation.isShowing()) {
                    throw new IllegalStateException("remote presentation is shown but host view is null");
                }
                boolean debugTouch = DebugFlags.DEBUG_TOUCH;
            }
        } else {
            boolean debugTouch = DebugFlags.DEBUG_TOUCH;
        }
    }

    @Override
    public void clear() {
        // reset runs only while a display is set, and reset itself clears display, so a repeated
        // clear skips it.
        if (this.display != null) {
            reset();
        }
        super.clear();
    }

    public final void createRemoteViewHost() {
        ((ProfileStore) this.appContext).getConfiguration().setUserProperty("createRemoteViewHost");
        // display is set by onDisplayChanged and cleared by reset; calling this without one
        // throws.
        if (this.display == null) {
            throw new IllegalStateException("Trying to create remote view host in invalid state");
        }
        ViewManipulator hostConfig = this.hostConfig;
        this.remoteHost = new RemoteViewHost(hostConfig);
        Presentation remotePresentation = new RemotePresentation(this.themedContext, this.display, this.remoteHost);
        // force the presentation's resources to its own display density
        Resources resources = remotePresentation.getResources();
        // The density is read once, before any change, and the same value feeds both applyDensity
        // calls and the configuration.
        int densityDpi = remotePresentation.getResources().getDisplayMetrics().densityDpi;
        Class<?>[] classes = ResourceUtils.innerClasses;
        if (DebugFlags.DEBUG_RESOURCES) {
            int currentDensityDpi = resources.getDisplayMetrics().densityDpi;
        }
        if (DebugFlags.DEBUG_RESOURCES) {
            new StringBuilder().append("Configuration (before) :  ").append(resources.getConfiguration()).toString();
        }
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        ResourceUtils.applyDensity(displayMetrics, densityDpi);
        resources.getConfiguration().densityDpi = densityDpi;
        // NavTimelineView's loaded-style state is reset before the resources change.
        NavTimelineView.TimelineElement.resetStyleLoaded();
        resources.updateConfiguration(null, displayMetrics);
        // applyDensity runs again after updateConfiguration so the metrics hold this density once
        // the update is done.
        ResourceUtils.applyDensity(displayMetrics, densityDpi);
        if (DebugFlags.DEBUG_RESOURCES) {
            new StringBuilder().append("Configuration (after) :  ").append(resources.getConfiguration()).toString();
        }
        this.presentation = remotePresentation;
        // The presentation context is published before show; reset sets it back to null.
        getService(ContextAware.class).setContext(this.presentation.getContext());
        for (MapViewListener.ViewCallback viewCallback : this.listeners) {
            viewCallback.onHidden();
        }
        // Listeners see onHidden before show and onShown after it, so show runs between the two
        // notifications.
        this.presentation.show();
        for (MapViewListener.ViewCallback viewCallback : this.listeners) {
            viewCallback.onShown();
        }
    }

    @Override
    public void addViewCallback(MapViewListener.ViewCallback viewCallback) {
        this.listeners.add(viewCallback);
    }

    @Override
    public void reset() {
        ((ProfileStore) this.appContext).getConfiguration().setUserProperty("releaseRemoteViewHost");
        // display is cleared first, so clear will not call reset again and createRemoteViewHost
        // throws until the next onDisplayChanged.
        this.display = null;
        LifecycleWatcher lifecycleWatcher = this.lifecycleWatcher;
        if (lifecycleWatcher != null) {
            Activity watchedActivity = lifecycleWatcher.activity;
            if (watchedActivity != null) {
                // The watcher is unregistered and both its links cleared so it no longer calls
                // back into this object.
                watchedActivity.getApplication().unregisterActivityLifecycleCallbacks(lifecycleWatcher);
                lifecycleWatcher.activity = null;
            }
            lifecycleWatcher.listener = null;
            this.lifecycleWatcher = null;
        }
        // Teardown and onDismissed happen only if a host was created; a reset before that notifies
        // no one.
        if (this.remoteHost != null) {
            if (this.presentation.isShowing()) {
                this.presentation.dismiss();
                this.presentation = null;
            }
            this.remoteHost = null;
            getService(ContextAware.class).setContext(null);
            for (MapViewListener.ViewCallback viewCallback : this.listeners) {
                viewCallback.onDismissed();
            }
        }
    }

    @Override
    public void onDisplayChanged(Display display, ViewManipulator viewManipulator) {
        this.display = display;
        this.hostConfig = viewManipulator;
        Activity activity = this.activity;
        // With no activity, or one already destroyed, nothing blocks the presentation, so it is
        // built right away.
        if (activity == null || activity.isDestroyed()) {
            createRemoteViewHost();
            return;
        }
        // the host view is created once the running activity is gone
        LifecycleWatcher watcher = new LifecycleWatcher();
        this.lifecycleWatcher = watcher;
        if (activity.isDestroyed()) {
            throw new IllegalStateException("Activity already destroyed");
        }
        watcher.activity = activity;
        watcher.listener = this;
        // The watcher is registered before finish, so it is in place when the activity's lifecycle
        // callbacks arrive.
        activity.getApplication().registerActivityLifecycleCallbacks(watcher);
        activity.finish();
    }

    @Override
    public void removeViewCallback(MapViewListener.ViewCallback viewCallback) {
        this.listeners.remove(viewCallback);
    }
}
