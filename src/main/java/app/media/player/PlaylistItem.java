/*
 * Base for queued entries: each gets a distinct, increasing id from a shared counter that starts
 * at 0 and is incremented under LOCK.
 */
package app.media.player;

public abstract class PlaylistItem
{
    public static final Object LOCK = new Object();

    public static Integer nextId = 0;

    public final int id;

    public boolean cancelled = false;
    public boolean queued = false;
    public PlaybackCallback callback;

    public PlaylistItem( PlaybackCallback listener )
    {
        callback = listener;

        synchronized ( LOCK )
        {
            this.id = nextId++;
        }
    }
}
