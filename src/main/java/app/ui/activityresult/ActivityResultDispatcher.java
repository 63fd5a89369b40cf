package app.ui.activityresult;

import android.app.Activity;
import android.content.Intent;

import app.screen.ActivityHost;
import app.util.Action;
import app.data.ValueConsumer;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * {@link ActivityResultHost} implementation that dispatches the results to registered listeners
 * and starts activities for results from the activity of the given {@link ActivityHost}.
 */
public class ActivityResultDispatcher implements ActivityResultHost {

    /**
     * Static, so request codes stay unique across all dispatcher instances; the counter only grows
     * and wraps on int overflow.
     */
    public static final AtomicInteger requestCounter = new AtomicInteger(0x00DE);

    public final Set<ResultListener> listeners = new HashSet<>();

    public final ActivityHost host;

    /**
     * Creates instance with given host.
     *
     * @param host Host that will be used when starting the activities for the results.
     */
    public ActivityResultDispatcher(final ActivityHost host) {
        this.host = host;
    }

    @Override
    public void addResultListener(ResultListener listener) {
        // Backed by a set, so adding the same listener twice registers it once.
        listeners.add(listener);
    }

    @Override
    public void destroy() {
        listeners.clear();
    }

    @Override
    public void launchScreen(ValueConsumer<Activity> consumer, Action fallback) {
        // Falls back when no activity is attached, so callers can defer or drop the work instead
        // of getting null.
        if (host.getActivity() != null) {
            consumer.accept(host.getActivity());
        } else {
            fallback.execute();
        }
    }

    @Override
    public int getRequestCode() {
        return requestCounter.getAndIncrement();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Iterate over a copy of the listeners.
        final Set<ResultListener> currentListeners = new HashSet<>(listeners);
        for (ResultListener listener : currentListeners) {
            // Every listener gets every result; each one must filter by the request code it asked
            // for.
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void removeResultListener(ResultListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void startActivityForResult2(Intent intent, int requestCode) {
        // Requires an attached activity; with none, this throws a NullPointerException.
        host.getActivity().startActivityForResult(intent, requestCode);
    }
}
