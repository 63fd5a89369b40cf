/*
 * FIFO queue of playlist items that tells a listener when it goes from empty to holding one item
 * and when it becomes empty again. Notifications are not made on the caller's thread. Each is
 * wrapped in a QueueNotifier and submitted to a single-thread executor, so it runs later, but in
 * the order the transitions happened. The listener field is read when a notification runs, so
 * replacing the listener affects notifications already submitted.
 */
package app.media.player;

import app.util.NamedThreadFactory;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static app.util.DebugFlags.DEBUG_LOGGING;
import static app.util.DebugFlags.DEBUG_TRACE;

/**
 * A <code>Playlist</code> instance holds queued sound prompts and tells
 * its listener when the queue becomes non-empty or empty.
 */
public
class Playlist
implements PlaylistQueue
{
    public interface QueueListener
    {
        void onNonEmpty();
        void onEmpty();
    }

    static public
    class NullQueueListener
    implements QueueListener
    {
        @Override
        public void onNonEmpty()
        {
            if ( DEBUG_TRACE )
            {

            }
        }

        @Override
        public void onEmpty()
        {
            if ( DEBUG_TRACE )
            {

            }
        }
    }

    final public Queue<PlaylistItem> pending = new LinkedList<PlaylistItem>();

    /**
     * Defaults to a listener that does nothing; a null set here is still skipped when a
     * notification runs.
     */
    public QueueListener listener = new NullQueueListener();

    public ExecutorService executor = Executors.newSingleThreadExecutor( new NamedThreadFactory( "SA-IIQ" ) );

    final public
    int enqueue( PlaylistItem item )
    {
        if ( DEBUG_LOGGING )
        {
        }

        pending.add( item );

        // A size of one right after adding means the queue was empty, so onNonEmpty fires once per
        // transition; adding a second item sends nothing.
        if ( pending.size() == 1 )
            executor.submit( new QueueNotifier( 1 ));

        // Returns the id the item got at construction, not its position in the queue.
        return ( item.id );
    }


    public
    PlaylistItem peek()
    {
        // Returns null instead of throwing when empty, and leaves the head item queued.
        return ( pending.isEmpty() ? null : pending.element() );
    }

    public
    PlaylistItem dequeue()
    {
        if ( pending.isEmpty() )
        {
            return( null );
        }

        PlaylistItem item = pending.remove();

        if ( DEBUG_TRACE )
        {
            int msgId = item.id;
        }

        // Only the removal that empties the queue schedules onEmpty; for example, dequeuing three
        // items in a row notifies only on the third call.
        if ( pending.isEmpty() )
        {
            executor.submit( new QueueNotifier( 0 ) );
        }

        return ( item );
    }

    public
    boolean isEmpty()
    {
        return ( pending.isEmpty() );
    }

    public
    void clear()
    {
        // Like dequeue, notifies onEmpty only when items were removed.
        if ( !pending.isEmpty() )
        {
            pending.clear();
            executor.submit( new QueueNotifier( 0 ) );
        }
    }

    @Override
    public
    Iterator<PlaylistItem> iterator()
    {
        return ( pending.iterator() );
    }

    public class QueueNotifier
    implements Callable
    {
        /**
         * 0 selects onEmpty and 1 selects onNonEmpty; any other value makes call do nothing.
         */
        public int notificationMode;
        
        public QueueNotifier( int mode )
        {
            notificationMode = mode;
        }
        
        @Override
        public Object call()
        {
            final QueueListener listener = Playlist.this.listener;
            
            switch ( notificationMode )
            {
                case 0:
                {
                    if ( listener != null )
                    {
                        listener.onEmpty();
                    }
                    
                    break;
                }
                case 1:
                {
                    if ( listener != null )
                    {
                        listener.onNonEmpty();
                    }
                    
                    break;
                }
            }
            
            return ( null );
        }
    };
}
