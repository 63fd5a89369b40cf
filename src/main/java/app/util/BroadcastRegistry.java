/*
 * Keeps one process-wide map from an action string to a ReceiverEntry, and each entry owns a
 * single BroadcastReceiver that relays every received Intent to its listener list. unregisterAll
 * tears this down: it empties each entry's listeners, unregisters the receiver from the context
 * stored in that entry, then clears the map and sets cleared.
 */
package app.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Dynamic receiver registry that allows un-registering of broadcast listeners.
 */
public enum BroadcastRegistry {

    INSTANCE;

    public final HashMap<String, ReceiverEntry> receivers = new HashMap<>();
    public Context context;
    public boolean cleared;

    public void unregisterAll() {
        if (!receivers.isEmpty()) {
            for (Map.Entry<String, ReceiverEntry> items : receivers.entrySet()) {
                ReceiverEntry entry = items.getValue();
                if (DebugFlags.VERBOSE_LOGGING) {
                    StringBuilder debugLabel = new StringBuilder();
                    debugLabel.append("... action '").append(items.getKey()).append("' ").append(entry);
                    debugLabel.toString();
                }
                // Entries whose listener list is already empty are not unregistered here.
                if (!entry.listeners.isEmpty()) {
                    entry.listeners.clear();
                    entry.context.unregisterReceiver(entry.receiver);
                }
            }
            // cleared changes only when the map held entries; calling this on an empty map leaves
            // every field as it was.
            cleared = true;
            receivers.clear();
        }
    }

    /**
     * Receiver that dispatches a given Intent to all registered broadcast listeners.
     */
    public static class ReceiverEntry {

        public final Context context;
        /**
         * CopyOnWriteArrayList lets listeners be added or removed while onReceive iterates,
         * because each loop walks a snapshot of the list.
         */
        public final CopyOnWriteArrayList<BroadcastListener> listeners;
        public Intent lastIntent;
        public final BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override public void onReceive(Context context, Intent intent) {
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "onReceive() intent: " + intent;
                }
                // Stored so that toString can report the most recent intent.
                lastIntent = intent;
                boolean aborted = false;
                // Every listener still runs after one of them asks to abort; a single true from
                // any of them is enough.
                for (BroadcastListener listener : listeners) {
                    if (listener.onBroadcastReceived(context, intent)) {
                        aborted = true;
                    }
                }
                // Abort and result code apply only to ordered broadcasts, and RESULT_OK is set
                // even when the broadcast is aborted.
                if (isOrderedBroadcast()) {
                    if (aborted) {
                        abortBroadcast();
                    }
                    setResultCode(Activity.RESULT_OK);
                }
            }
        };

        @SuppressWarnings("unused")
        public final IntentFilter filter;

        public ReceiverEntry(Context context, IntentFilter filter) {
            this.context = context;
            listeners = new CopyOnWriteArrayList<>();
            this.filter = filter;
        }

        @Override
        public String toString() {
            StringBuilder description = new StringBuilder();
            description.append("ReceiverEntry");
            description.append(" listeners=").append(listeners.size());
            description.append(", currentIntent=").append(lastIntent);
            description.append("]");
            return description.toString();
        }
    }

    /**
     * An object that receives callbacks from the receiver.
     */
    public interface BroadcastListener {
        /**
         * Return true to abort an ordered broadcast, which happens once all listeners have run.
         */
        boolean onBroadcastReceived(Context context, Intent intent);
    }
}
