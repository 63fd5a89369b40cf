package app.core;

import app.util.DebugFlags;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Copy-on-write set of listeners. Its nested Runnables only call back a listener that is still registered.
 */
public final class ListenerSet<T> implements Iterable<T>
{
    /**
     * Rejects null and also rejects duplicates. Registering a listener twice throws
     * IllegalStateException instead of being ignored.
     */
    public void addListener(final T listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("Listeners must be non-null");
        }
        if (! listeners.add(listener))
        {
            throw new IllegalStateException("Listener "+listener+" already registered.");
        }
    }

    /**
     * Removing a listener that is not registered does nothing; only null throws.
     */
    public void removeListener(final T listener)
    {
        if (listener == null)
        {
            throw new IllegalArgumentException("Listeners must be non-null");
        }
        listeners.remove(listener);
    }

    public boolean isEmpty()
    {
        return listeners.isEmpty();
    }

    @Override
    public Iterator<T> iterator()
    {
        // The iterator works on a snapshot, so listeners may add or remove themselves during
        // iteration without ConcurrentModificationException.
        return listeners.iterator();
    }

    /**
     * Each add or remove copies the backing array. This suits rare changes and frequent iteration.
     */
    public final Set<T> listeners = new CopyOnWriteArraySet<>();


    /**
     * Like {@link ListenerEvent}, but calls {@link #runIfPresent()} when the item is no longer registered.
     */
    public static abstract class ConditionalTask<T> extends ListenerEvent<T>
    {
        public ConditionalTask(final ListenerSet<? extends T> owner, final T item)
        {
            super(owner, item);
        }

        @Override
        public final void run()
        {
            // Membership is checked when the task runs, not when it is built, so a listener
            // removed in between never gets execute().
            if (owner.listeners.contains(item))
            {
                execute();
            }
            else
            {
                if (DebugFlags.DEBUG_UI)
                {
                	toString();
                }
                // Exactly one of execute() and runIfPresent() runs per call.
                runIfPresent();
            }
        }

        /**
         * Called instead of {@link #execute()} when the item has been removed from the owner.
         */
        public abstract void runIfPresent();
    }


    /**
     * Calls {@link #execute()} only while the item is still registered in the owner.
     */
    public static abstract class ListenerEvent<T> implements Runnable
    {
        public final ListenerSet<? extends T> owner;

        public final T item;

        /**
         * Defaults to 0; ListenerIdEvent raises it to 100.
         */
        public int priority = 0;

        @Override
        public void run()
        {
            if (owner.listeners.contains(item))
            {
                execute();
            }
            else if (DebugFlags.DEBUG_UI)
            {
                toString();
            }
        }

        public abstract void execute();

        public ListenerEvent(final ListenerSet<? extends T> owner, final T item)
        {
            this.owner = owner;
            this.item = item;
        }
    }


    /**
     * Variant of ListenerEvent with priority 100.
     */
    public static abstract class ListenerIdEvent<T> extends ListenerEvent<T>
    {
        public ListenerIdEvent(final ListenerSet<T> owner, final T item)
        {
            super(owner, item);
            // Set after the super call so it overrides the default 0.
            priority = 100;
        }
    }

}
