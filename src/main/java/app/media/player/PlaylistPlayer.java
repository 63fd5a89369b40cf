/*
 * Plays a queue of playlist items one after another on MediaPlayer instances and reports each
 * item's progress through its callback. startPlayback takes the head of the queue, marks it
 * queued, and either reuses the player already prefetched for it or builds one and prepares it
 * asynchronously. onPrepared then starts that player and prefetches the following item into
 * nextPlayer. Completion or a playback error dequeues the head and calls startIfQueued to move on,
 * while the queue's empty and non-empty events create or release players. Every listener locks
 * this instance before touching the shared players, pending item or queue.
 */
package app.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.RemoteException;

import app.media.ProxyMediaPlayer;
import app.util.AudioStreamManager;
import app.util.DebugFlags;

import java.io.IOException;
import java.util.Iterator;

/*
 * Wrapper around a MediaPlayer that plays the current playlist and reports playback
 * events through the callbacks of the playlist items.
 */
public class PlaylistPlayer {
    // names of the extra error codes, starting at -1000 and counting down
    public static final String[] ERROR_NAMES = {"ERROR_ALREADY_CONNECTED", "ERROR_NOT_CONNECTED", "ERROR_UNKNOWN_HOST",
            "ERROR_CANNOT_CONNECT", "ERROR_IO", "ERROR_CONNECTION_LOST", "ERROR_MALFORMED", "ERROR_OUT_OF_RANGE",
            "ERROR_BUFFER_TOO_SMALL", "ERROR_UNSUPPORTED", "ERROR_END_OF_STREAM"};
    /**
     * Passed to setDataSource when a FileItem's URI is opened.
     */
    public Context context;
    /**
     * Holds the Playlist built in the constructor; every use casts it back to Playlist.
     */
    public PlaylistQueue queue = null;
    public MediaPlayer player;
    /**
     * Player being prepared ahead of time for pendingItem, the item after the head; null when
     * nothing is prefetched.
     */
    public MediaPlayer nextPlayer;
    /**
     * Compared by identity in startPlayback to decide whether nextPlayer can serve the new head.
     */
    public PlaylistItem pendingItem;
    /**
     * Set by onPrepared when nextPlayer is ready and cleared before each new prefetch;
     * startPlayback reads it to know whether a reused player can start at once.
     */
    private boolean nextPrepared;

    public PlaylistPlayer(final Context context) {
        this.context = context;
        Playlist playlist = new Playlist();
        queue = playlist;
        // Field initializers run before a constructor body, so queueListener is already assigned
        // here and becomes the playlist's listener.
        Playlist.QueueListener listener = queueListener;
        if (listener == null) {
            listener = new Playlist.NullQueueListener();
        }
        playlist.listener = listener;
    }

    public Playlist.QueueListener queueListener = new Playlist.QueueListener() {
        @Override
        public void onNonEmpty() {

            // Builds a player with the current stream attributes and error handling, then starts
            // the head if the queue holds one.
            synchronized (PlaylistPlayer.this) {
                // ensure there's a player created
                player = createPlayer();
                // set the audio attributes on the new player
                player.setAudioAttributes(AudioStreamManager.getAttributes(AudioStreamManager.getInstance().streamType));
                player.setOnErrorListener(errorListener);
                startIfQueued();
            }
        }

        @Override
        public void onEmpty() {
            synchronized (PlaylistPlayer.this) {
                if (DebugFlags.DEBUG_TRACE) {
                }
                // Releases both the playing and the prefetched player, so no player is left once
                // the queue has drained.
                stopPlayer();
                releaseNextPlayer(PlaylistPlayer.this);
            }
        }
    };

    public MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mp, int what, int extra) {
            // Every branch sets this to true; returning true tells MediaPlayer the error is dealt
            // with, so it does not also call the completion listener, which would dequeue another
            // item.
            boolean handled = false;
            synchronized (PlaylistPlayer.this) {
                if (DebugFlags.DEBUG_ERRORS) {
                    String error = "MediaPlayer " + mp + " encountered an error: " + what + ", " + extra + " " + describeError(what, extra);
                }

                if (mp == nextPlayer) {
                    // drop the prefetch; its item is set up again when it reaches the head
                    releaseNextPlayer(PlaylistPlayer.this);
                    // With the prefetch gone, startPlayback builds a fresh player when this item
                    // reaches the head.
                    pendingItem = null;
                    handled = true;
                } else if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN && (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_MALFORMED)) {
                    PlaylistItem curr = ((Playlist) queue).dequeue();
                    if (curr != null) {
                        // throw it out and keep going
                        if (curr.callback != null) {
                            try {
                                curr.callback.notifyStopped(curr.id);
                            } catch (RemoteException ex) {
                            }
                        }
                    }
                    // Playback restarts from whatever the queue holds; the failed head has been
                    // removed above.
                    startIfQueued();
                    handled = true;
                } else {
                    // Any other error drops the head and reports it through notifyItemError, which
                    // reaches the callback as notifyProgress.
                    PlaylistItem curr = ((Playlist) queue).dequeue();
                    if (curr != null) {
                        notifyItemError(curr);
                    }
                    startIfQueued();
                    handled = true;
                }
            }
            return handled;
        }
    };

    public MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        /**
         * Starts the prepared player and prefetches the next item of the playlist.
         */
        @Override
        public void onPrepared(MediaPlayer mp) {
            synchronized (PlaylistPlayer.this) {
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "onPrepared(), Calling MediaPlayer is " + mp;
                }
                // A prefetched player is only marked ready here; starting it would play it over
                // the current item.
                if (mp == nextPlayer) {
                    // the prefetched player is ready; startPlayback starts it later
                    nextPrepared = true;
                    return;
                }
                try {
                    mp.setOnPreparedListener(null);
                    // Completion is hooked only once playback starts, so onCompletion dequeues the
                    // item this player actually played.
                    mp.setOnCompletionListener(completionListener);
                    mp.start();
                } catch (IllegalStateException ex) {
                    PlaylistItem item = ((Playlist) queue).peek();
                    // handlePrepareFailure reports the head, dequeues it and moves on to the next
                    // item.
                    handlePrepareFailure(ex, item);
                }
                // set up the next source (don't wait for the current one to complete)
                Playlist p = (Playlist) queue;
                // The first element is the item now playing and the second, if any, is prefetched:
                // for queue [A, B, C] with A playing, B becomes pendingItem and is prepared on a
                // new nextPlayer while A plays.
                Iterator<PlaylistItem> it = p.iterator();
                if (it.hasNext()) {
                    // discard the current item
                    it.next();
                    if (it.hasNext()) {
                        // get the next item to play
                        pendingItem = it.next();
                        // release any previous prefetched player
                        releaseNextPlayer(PlaylistPlayer.this);
                        nextPlayer = createPlayer();
                        try {
                            setPlayerSource(nextPlayer, pendingItem);
                            nextPlayer.setAudioAttributes(AudioStreamManager.getAttributes(AudioStreamManager.getInstance().streamType));
                            nextPlayer.setOnErrorListener(errorListener);
                            // Reset before prepareAsync so an earlier ready flag cannot make
                            // startPlayback start this player before it is prepared.
                            nextPrepared = false;
                            nextPlayer.setOnPreparedListener(preparedListener);
                            nextPlayer.prepareAsync();
                        } catch (Exception ex) {
                            // discard the prefetch
                            pendingItem = null;
                            releaseNextPlayer(PlaylistPlayer.this);
                        }
                    } else {
                        // Only one item is queued, so nothing is prefetched.
                        pendingItem = null;
                        nextPlayer = null;
                    }
                }
            }
        }
    };

    public MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            synchronized (PlaylistPlayer.this) {
                if (DebugFlags.DEBUG_LOGGING) {
                    String message = "OnCompletion() " + mp + " " + ((Playlist) queue).peek();
                }
                // Detached first so a repeated completion from this player cannot dequeue a second
                // item.
                mp.setOnCompletionListener(null);
                PlaylistItem completed = ((Playlist) queue).dequeue();
                if (completed != null) {
                    if (completed.callback != null) {
                        try {
                            // The dequeued item is the one that just finished and is reported as
                            // stopped.
                            completed.callback.notifyStopped(completed.id);
                        } catch (RemoteException ex) {
                        }
                    }
                }
                startIfQueued();
            }
        }
    };

    /**
     * Locks the given instance, then releases and forgets its prefetched player; pendingItem is
     * left as is, so callers clear it themselves when needed.
     */
    public static void releaseNextPlayer(PlaylistPlayer playlistPlayer) {
        synchronized (playlistPlayer) {
            if (playlistPlayer.nextPlayer != null) {
                playlistPlayer.releasePlayer(playlistPlayer.nextPlayer);
                playlistPlayer.nextPlayer = null;
            }
        }
    }

    /**
     * Builds text such as "(MEDIA_ERROR_UNKNOWN, ERROR_IO)" from the two MediaPlayer error codes;
     * it feeds only the debug message in the error listener.
     */
    public static final String describeError(int what, int extra) {
        String err;
        switch (what) {
            case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                err = "(MEDIA_ERROR_SERVER_DIED";
                break;
            case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                err = "(MEDIA_ERROR_UNKNOWN";
                break;
            default:
                err = "(UNEXPECTED ERROR CODE " + what;
                break;
        }
        err += ", ";
        // Extras -1000 down to -1010 map to indexes 0 to 10: extra -1004 gives index 4, ERROR_IO,
        // and -1007 gives ERROR_MALFORMED. A positive extra such as 5 gives -1005 and falls to the
        // unknown text. For Integer.MIN_VALUE the subtraction gives 2147482648, which still fits
        // in an int, fails the range check and reaches the last branch.
        int index = -1000 - extra;
        if (index >= 0 && index < ERROR_NAMES.length) {
            err += ERROR_NAMES[index];
        } else if (extra != Integer.MIN_VALUE) {
            err += "unknown extra " + extra;
        } else {
            err += "ERROR_INVALID_RESOURCE_PATH";
        }
        err += ")";
        return err;
    }

    /*
     * Utility Methods
     */

    public final void handlePrepareFailure(final Exception ex, final PlaylistItem item) {
        if (item != null) {
            if (DebugFlags.DEBUG_TRACE) {
                item.toString();
                ex.toString();
            }
            // An item already marked queued by startPlayback is reported with notifyItemError
            // (notifyProgress); one never started gets notifyItemFailed (notifyFinished).
            if (item.queued) {
                notifyItemError(item);
            } else {
                notifyItemFailed(item);
            }
        } else {
            if (DebugFlags.DEBUG_TRACE) {

            }
        }
        // The head is dequeued even when item is null, so each failure removes one entry and the
        // retry chain through startIfQueued ends once the queue is empty.
        synchronized (PlaylistPlayer.this) {
            ((Playlist) queue).dequeue();
            startIfQueued();
        }
    }

    public synchronized MediaPlayer createPlayer() {
        // Always a ProxyMediaPlayer, which setPlayerSource relies on when it casts for
        // ProviderItem data.
        MediaPlayer retval = new ProxyMediaPlayer();
        if (DebugFlags.DEBUG_TRACE) {
            String msg = "Creating new player " + retval;
        }
        return retval;
    }

    /**
     * Stop all playback and release all pending requests
     */
    public void releaseAll() {
        synchronized (PlaylistPlayer.this) {
            stopPlayer();
            // Started items are reported through notifyItemStarted (notifyPaused) and unstarted
            // ones through notifyItemFailed (notifyFinished) before the queue is cleared.
            for (PlaylistItem item : (Playlist) queue) {
                if (item.queued) {
                    notifyItemStarted(item);
                } else {
                    notifyItemFailed(item);
                }
            }
            ((Playlist) queue).clear();
        }
    }

    public final void notifyItemFailed(final PlaylistItem current) {
        if (DebugFlags.DEBUG_LOGGING) {

        }
        // Reports the item as finished; a RemoteException from the callback is swallowed so
        // cleanup carries on.
        if (current.callback != null) {
            try {
                current.callback.notifyFinished(current.id);
            } catch (RemoteException ex) {
            }
        }
    }

    public final void notifyItemError(PlaylistItem failed) {
        if (DebugFlags.DEBUG_LOGGING) {
            int id = failed.id;
        }
        if (failed.callback != null) {
            try {
                // notifyProgress is the callback used here for an item that failed after it was
                // started.
                failed.callback.notifyProgress(failed.id);
            } catch (RemoteException ex) {
                if (DebugFlags.DEBUG_WARNINGS) {
                }
            }
        }
    }

    public final void notifyItemStarted(PlaylistItem item) {
        if (DebugFlags.DEBUG_LOGGING) {

        }
        if (item.callback != null) {
            try {
                // Sends notifyPaused; releaseAll uses this for items that had already started when
                // playback was cut off.
                item.callback.notifyPaused(item.id);
            } catch (RemoteException ex) {
            }
        }
    }

    /**
     * Starts playback of the current item.
     * Caller must ensure that there is at least one item in the queue.
     */
    public final void startPlayback() {
        synchronized (PlaylistPlayer.this) {
            final Playlist playlist = (Playlist) queue;
            final PlaylistItem current = playlist.peek();
            // Marked before anything can fail, so handlePrepareFailure reports this item with
            // notifyItemError rather than notifyItemFailed.
            current.queued = true;
            if (current.callback != null) {
                try {
                    current.callback.notifyStarted(current.id);
                } catch (RemoteException ex) {
                }
            }
            // Releases the previous player before a new one takes its place; this includes the
            // player made in onNonEmpty.
            stopPlayer();
            if (nextPlayer != null && pendingItem == current) {
                if (DebugFlags.DEBUG_TRACE) {
                    String msg = "Using cached player " + nextPlayer;
                }
                // reuse the prefetched player for the current item
                player = nextPlayer;
                // Cleared before calling onPrepared so that method sees mp != nextPlayer and
                // starts the player instead of treating it as a prefetch; if preparation is still
                // running, the same check makes the later prepared callback start it.
                nextPlayer = null;
                // A prefetched player may still be preparing; it is started now only if ready,
                // otherwise by its prepared listener.
                if (nextPrepared) {
                    preparedListener.onPrepared(player);
                }
            } else {
                player = createPlayer();
                try {
                    setPlayerSource(player, current);
                    applyAudioAttributes(player);
                    player.setOnPreparedListener(preparedListener);
                    player.setOnErrorListener(errorListener);
                    player.prepareAsync();
                } catch (IllegalStateException ex) {
                    // Each failure, including the IOException for an unknown item kind, goes to
                    // handlePrepareFailure, which dequeues this item and tries the next.
                    handlePrepareFailure(ex, current);
                } catch (IOException ex) {
                    handlePrepareFailure(ex, current);
                } catch (Exception ex) {
                    handlePrepareFailure(ex, current);
                }
            }
        }
    }

    public final synchronized void startIfQueued() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // Guards startPlayback's non-empty precondition; the listeners and handlePrepareFailure
        // all go through here rather than calling startPlayback directly.
        if (!((Playlist) queue).isEmpty()) {
            startPlayback();
        }
    }

    /*
     * Internal Helper Methods
     */

    public final synchronized void stopPlayer() {
        if (player != null) {
            releasePlayer(player);
            // Nulling the field makes further calls do nothing until a new player is assigned.
            player = null;
        }
    }

    public final synchronized void releasePlayer(MediaPlayer player) {
        try {
            // Errors raised while stopping or releasing land in this handler, so they never reach
            // errorListener and dequeue an item.
            player.setOnErrorListener((mp, what, extra) -> true);
            player.stop();
            player.release();
        } catch (IllegalStateException e) {
            if (DebugFlags.DEBUG_WARNINGS) {
            }
        }
    }

    /**
     * Unrecognised item kinds throw IOException; startPlayback and the prefetch in onPrepared both
     * treat that like any other setup failure.
     */
    public final void setPlayerSource(MediaPlayer player, PlaylistItem current) throws IOException {
        synchronized (PlaylistPlayer.this) {
            if (DebugFlags.DEBUG_LOGGING) {
                String message = "Setting data source for " + player;
            }
            // FileItem uses this player's context; UriItem plays a section of an open file.
            if (current instanceof FileItem) {
                FileItem item = (FileItem) current;
                synchronized (PlaylistPlayer.this) {
                    player.setDataSource(context, item.uri);
                }
            } else if (current instanceof UriItem) {
                UriItem item = (UriItem) current;
                synchronized (PlaylistPlayer.this) {
                    player.setDataSource(item.fileDescriptor, item.offset, item.length);
                }
            } else if (current instanceof ProviderItem) {
                ProviderItem item = (ProviderItem) current;
                synchronized (PlaylistPlayer.this) {
                    ((ProxyMediaPlayer) player).setDataSourceFromBytes(item.data);
                }
            } else {
                throw new IOException("unknown object encountered");
            }
        }
    }

    public final void applyAudioAttributes(MediaPlayer player) {
        // Reads the stream type at call time, so each player gets whatever stream is current when
        // it is set up.
        player.setAudioAttributes(AudioStreamManager.getAttributes(AudioStreamManager.getInstance().streamType));
    }

}
