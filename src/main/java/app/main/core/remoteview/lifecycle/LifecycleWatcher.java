package app.main.core.remoteview.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Watches one activity and tells its listener once that activity is destroyed, so that the remote
 * view host is created only after the phone's activity is gone.
 */
public final class LifecycleWatcher implements Application.ActivityLifecycleCallbacks {

    /**
     * Told when the watched activity is gone.
     */
    public interface Listener {
        void createRemoteViewHost();
    }

    public Activity activity;
    public Listener listener;

    @Override
    public void onActivityDestroyed(Activity destroyed) {
        if (destroyed != this.activity) {
            return;
        }
        destroyed.getApplication().unregisterActivityLifecycleCallbacks(this);
        this.activity = null;
        Listener watcherListener = this.listener;
        this.listener = null;
        watcherListener.createRemoteViewHost();
    }

    @Override
    public void onActivityCreated(Activity created, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity started) {
    }

    @Override
    public void onActivityResumed(Activity resumed) {
    }

    @Override
    public void onActivityPaused(Activity paused) {
    }

    @Override
    public void onActivityStopped(Activity stopped) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
