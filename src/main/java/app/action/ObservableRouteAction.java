/*
 * Serves as a base for actions that report completion to listeners. setListener stores each
 * listener behind a weak reference. notifyObservers calls onComplete on every listener that is
 * still reachable, and it skips collected ones without removing them.
 */
package app.action;

import android.net.Uri;

import com.obsatro.navui.appkit.action.ObservableAction;

import app.screens.AppContext;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class ObservableRouteAction extends ActionHandlerBase implements ObservableAction {
    /**
     * Copy-on-write lets a listener register during notification without disturbing the loop, and
     * weak references keep this action from holding listeners alive.
     */
    public final List<WeakReference<Listener>> observers;

    public ObservableRouteAction(AppContext appContext, Uri uri) {
        super(appContext, uri);
        this.observers = new CopyOnWriteArrayList<WeakReference<Listener>>();
    }

    public void notifyObservers() {
        if(!this.observers.isEmpty()) {
            for(WeakReference<Listener> reference : this.observers) {
                Listener listener = reference.get();
                if(listener != null) {
                    listener.onComplete(this);
                }
            }
        }
    }

    @Override
    public void setListener(Listener listener) {
        // Adding the same listener twice gives two entries and two onComplete calls.
        this.observers.add(new WeakReference<Listener>(listener));
    }

    public boolean hasObservers() {
        return !this.observers.isEmpty();
    }
}
