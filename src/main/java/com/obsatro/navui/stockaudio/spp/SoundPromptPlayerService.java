/*
 * An Android Service that creates one PlaylistPlayer in onCreate and exposes it through a binder.
 * The binder's calls enqueue raw bytes, URIs or named files into the player's Playlist, remove
 * items by id, switch the audio attributes and release the player. The binder holds the player
 * only weakly, so once the service drops it the enqueue methods return -1 and setVolume and stop
 * do nothing. Each call that touches the queue or the player locks the player object first, so
 * changes to the queue from different binder threads run one at a time. A client gets the binder
 * only when its bind intent's action equals the binder's interface descriptor.
 */
package com.obsatro.navui.stockaudio.spp;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;

import app.media.player.PlaybackCallback;
import app.media.player.PromptService;
import app.media.player.ProviderItem;
import app.media.player.UriItem;
import app.media.player.PlaylistItem;
import app.media.player.Playlist;
import app.media.player.FileItem;
import app.media.player.PlaylistPlayer;
import app.media.player.PlaylistQueue;
import app.util.AudioStreamManager;
import app.util.DebugFlags;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Wrapper for exposing {@link PlaylistPlayer} as {@link Service} through {@link PromptService}.
 */
public class SoundPromptPlayerService extends Service {
    /**
     * Created in onCreate, then released and set to null in onDestroy. This field is the service's
     * only strong reference to the player.
     */
    public PlaylistPlayer playerController = null;
    public PromptService.PromptServiceStub binder;

    public static class PlayerBinder extends PromptService.PromptServiceStub {
        /**
         * A client that keeps the binder does not, by this field alone, keep the player reachable
         * after the service lets go of it.
         */
        public final WeakReference<PlaylistPlayer> serviceRef;

        public PlayerBinder(PlaylistPlayer player) {
            serviceRef = new WeakReference<>(player);
        }

        @Override
        public int playBytes(byte[] bytes, long offset, long length,
                              PlaybackCallback callback) {
            PlaylistPlayer player = serviceRef.get();
            if (player == null) {
                // -1 tells the caller nothing was queued. playString returns the same value when
                // enqueueing fails.
                return -1;
            }
            // Every binder method that reads or changes the player or its queue locks this same
            // object.
            synchronized (player) {
                if (DebugFlags.VERBOSE_LOGGING) {
                    int n = bytes.length;
                }
                // The result of enqueue is passed back to the caller unchanged.
                return ((Playlist) player.queue).enqueue(new ProviderItem(bytes,
                    offset, length, callback));
            }
        }

        @Override
        public int playUri(Uri uri, PlaybackCallback callback) {
            PlaylistPlayer player = serviceRef.get();
            if (player == null) {
                return -1;
            }
            synchronized (player) {
                if (DebugFlags.DEBUG_LOGGING) {
                    String s = "queueUri: " + uri;
                }
                return ((Playlist) player.queue).enqueue(new FileItem(uri, callback));
            }
        }

        @Override
        public int playString(String fileName, long offset, long length,
                             PlaybackCallback callback) {
            PlaylistPlayer player = serviceRef.get();
            if (player == null) {
                return -1;
            }
            synchronized (player) {
                Playlist playlist = (Playlist) player.queue;
                int ret = -1;
                try {
                    // If building or enqueueing the item throws IOException, the exception is
                    // swallowed and ret stays -1.
                    ret = playlist.enqueue(new UriItem(fileName,
                        offset, length, callback));
                } catch (IOException e) {
                }
                return ret;
            }
        }

        /**
         * The outer loop finds the first item with the given id. The inner iterator then removes
         * every item carrying that id. The break right after ends the outer loop, so the outer
         * loop does not keep iterating over the queue it just changed.
         */
        public void removeItem(int id) {
            PlaylistPlayer playerCtrl = serviceRef.get();
            synchronized (playerCtrl) {
                PlaylistQueue q = playerCtrl.queue;
                for (PlaylistItem pi : (Playlist) q) {
                    if (pi.id != id) {
                        continue;
                    }
                    Playlist pp = (Playlist) playerCtrl.queue;
                    for (Iterator<PlaylistItem> i = pp.iterator(); i.hasNext(); ) {
                        PlaylistItem cc = i.next();
                        if (cc.id == id) {
                            i.remove();
                        }
                    }
                    // When nothing is left pending, a QueueNotifier is submitted to the playlist's
                    // executor instead of being run on this thread.
                    if (pp.pending.isEmpty()) {
                        pp.executor.submit(pp.new QueueNotifier(0));
                    }
                    // An item that was not yet queued is reported as failed. For a queued item,
                    // the player is stopped first, then startIfQueued restarts it from the
                    // remaining queue, and only then is the removed item reported as started.
                    if (!pi.queued) {
                        playerCtrl.notifyItemFailed(pi);
                    } else {
                        playerCtrl.stopPlayer();
                        playerCtrl.startIfQueued();
                        playerCtrl.notifyItemStarted(pi);
                    }
                    break;
                }
            }
        }

        /**
         * Plays the player's current item on the given stream.
         */
        @Override
        public void setVolume(int streamType) {
            // Only the audio attributes of the current underlying player change, to the ones
            // AudioStreamManager gives for streamType. Nothing happens before an underlying player
            // exists.
            PlaylistPlayer player = serviceRef.get();
            if (player == null) {
                return;
            }
            synchronized (player) {
                if (player.player != null) {
                    player.player.setAudioAttributes(AudioStreamManager.getAttributes(streamType));
                }
            }
        }

        @Override
        public void stop() {
            PlaylistPlayer player = serviceRef.get();
            if (player != null) {
                // Releases the player but leaves it referenced by the service, so later calls
                // still reach it.
                player.releaseAll();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // TextUtils.equals treats two nulls as equal and null against non-null as unequal. Any
        // intent whose action differs from the descriptor gets null, which refuses the binding.
        if (TextUtils.equals(binder.getInterfaceDescriptor(), intent.getAction())) {
            return binder;
        }
        if (DebugFlags.WARNING_LOGGING) {
            intent.toString();
        }
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // The player must exist before the binder, because the binder only wraps the reference it
        // is given.
        playerController = new PlaylistPlayer(this);
        binder = new PlayerBinder(playerController);
    }

    @Override
    public void onDestroy() {
        if (DebugFlags.DEBUG_LOGGING) {
        }
        // After this, binders still held by clients see the player only through their weak
        // reference.
        if (playerController != null) {
            playerController.releaseAll();
            playerController = null;
        }
        binder = null;
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DebugFlags.DEBUG_LOGGING) {
            String s = "onStartCommand " + intent + " " + startId;
        }
        // The system can pass a null intent when it restarts the service, so an empty Intent is
        // handed to the superclass instead.
        return super.onStartCommand(intent != null ? intent : new Intent(), flags, startId);
    }
}
