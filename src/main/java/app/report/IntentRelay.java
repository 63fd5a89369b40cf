/*
 * Relays launch intents to whichever Callback2 handler is current and keeps a set of launch
 * listeners that moves with the handler. requestIntent detaches the listeners from the old handler
 * and attaches them to the new one, while addListener and removeListener update both the set and
 * the current handler. An intent that arrives with no handler, or that the handler does not allow,
 * is kept as pendingIntent until a later handler allows it. onStart detaches the listeners and
 * clears the handler, and destroy also drops the listeners and the pending intent.
 */
package app.report;

import android.content.Intent;

import app.launch.Callback2;
import app.launch.LaunchEventListener;
import app.launch.LaunchHost;
import app.util.DebugFlags;

import java.util.HashSet;
import java.util.Set;

public class IntentRelay implements LaunchHost {
    /**
     * Because this is a HashSet, adding the same listener twice keeps one entry.
     */
    public final Set<LaunchEventListener> callbacks = new HashSet();
    public Callback2<Intent> handler;
    public Intent pendingIntent;

    @Override
    public void onStart() {
        boolean debugCore = DebugFlags.DEBUG_CORE;
        if (this.handler != null) {
            for (LaunchEventListener listener : this.callbacks) {
                this.handler.removeListener(listener);
            }
        }
        this.handler = null;
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (DebugFlags.DEBUG_UI) {
            String message = "onNewIntent handler=" + this.handler + " " + intent;
        }
        Callback2<Intent> current = this.handler;
        if (current == null || !current.isAllowed(intent)) {
            // Only the newest held intent is kept, so an earlier pending one is overwritten.
            this.pendingIntent = intent;
        } else {
            this.handler.dispatch(intent);
        }
    }

    @Override
    public void removeListener(LaunchEventListener launchEventListener) {
        if (DebugFlags.DEBUG_UI) {
            Callback2<Intent> current = this.handler;
        }
        // The listener leaves the set and the current handler.
        this.callbacks.remove(launchEventListener);
        Callback2<Intent> current = this.handler;
        if (current != null) {
            current.removeListener(launchEventListener);
        }
    }

    @Override
    public void destroy() {
        boolean debugCore = DebugFlags.DEBUG_CORE;
        // onStart detaches every listener from the handler while the set still holds them, so it
        // has to run before the clear.
        onStart();
        this.callbacks.clear();
        this.pendingIntent = null;
    }

    @Override
    public void requestIntent(Callback2<Intent> newHandler) {
        if (this.handler != null) {
            for (LaunchEventListener listener : this.callbacks) {
                this.handler.removeListener(listener);
            }
        }
        this.handler = newHandler;
        // newHandler is dereferenced here whenever listeners exist or an intent is pending, so it
        // must not be null.
        for (LaunchEventListener listener : this.callbacks) {
            this.handler.addListener(listener);
        }
        if (DebugFlags.DEBUG_UI) {
            String message = "mLastUnhandledIntent: " + this.pendingIntent;
        }
        Intent intent = this.pendingIntent;
        if (intent != null && this.handler.isAllowed(intent)) {
            this.handler.dispatch(this.pendingIntent);
            // The intent is cleared only after a dispatch; if the new handler refuses it, it stays
            // pending for the next handler.
            this.pendingIntent = null;
        }
    }

    @Override
    public void addListener(LaunchEventListener launchEventListener) {
        // The set keeps the listener for later handlers too.
        this.callbacks.add(launchEventListener);
        if (DebugFlags.DEBUG_UI) {
            this.callbacks.size();
            Callback2<Intent> current = this.handler;
        }
        Callback2<Intent> current = this.handler;
        if (current != null) {
            current.addListener(launchEventListener);
        }
    }
}
