/*
 * Fans a change event out to the registered listeners. It posts one task per listener to the main
 * looper, so every callback runs on the main thread whatever thread called notifyDataChanged. The
 * listener set is walked under the lock. Each task copies the kind set, so later changes the
 * caller makes to its set do not reach callbacks that are still queued.
 */
package app.content.request;

import android.os.Handler;
import android.os.Looper;

import app.core.model.VoiceService;
import app.util.DebugFlags;
import app.util.Preconditions;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;

/**
 * The class responsible for notifying data changes to any registered {@link VoiceService.ContentListener 
 * listeners}.
 */
public class DataChangeNotifier
{

    public final Handler mainHandler;

    public final Set<VoiceService.ContentListener> listeners;

    /**
     * A private monitor that guards the listener set.
     */
    public final Object lock;

    public DataChangeNotifier()
    {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listeners = new HashSet<VoiceService.ContentListener>();
        this.lock = new Object();
    }

    public void notifyDataChanged(EnumSet<VoiceService.ContentListener.ContentKind> dataTypes)
    {
        // A null set fails here, before the lock is taken.
        Preconditions.requireNonNullWithMessage(dataTypes, "Cannot notify with null enum set");

        synchronized (lock)
        {
            if (DebugFlags.DEBUG_UI)
            {
                String message = "Notifying listeners that data changed for data types: " + dataTypes;
            }

            // The loop only posts tasks; the callbacks run later, after the lock is released. No
            // listener is called from inside the synchronized block.
            for (VoiceService.ContentListener listener : listeners)
            {
                // Ensures that callback of listener is called on main thread
                DataChangedTask task = new DataChangedTask(listener, dataTypes);
                mainHandler.post(task);
            }
        }
        
    }

    public static final class DataChangedTask implements Runnable {

        public final EnumSet<VoiceService.ContentListener.ContentKind> dataTypes;

        public final VoiceService.ContentListener listener;

        public DataChangedTask(VoiceService.ContentListener listener, EnumSet<VoiceService.ContentListener.ContentKind> dataTypes)
        {
            this.listener = listener;
            // The EnumSet overload of copyOf accepts an empty set, so notifying with no kinds
            // still works.
            this.dataTypes = EnumSet.copyOf(dataTypes);
        }

        @Override
        public void run()
        {
            if (DebugFlags.DEBUG_UI)
            {
                String message = "onDataChanged() called on listener for data types: " + dataTypes;
            }

            // Runs on the main thread, because the notifier posts this task through the
            // main-looper handler.
            listener.onChanged(dataTypes);
        }
    }
}
