/*
 * Implements the speech service by routing each call, at call time, either to a local service or
 * to a RemoteAudioPlayer, depending on whether the shared holder has a non-null state. The remote
 * path works with integer sound ids. playUri and the file-adding calls start or queue decoding
 * work on the player, while setStreamType and cancel cancel it. initialize resets both sides at
 * once regardless of the holder.
 */
package app.tts.remote;

import android.net.Uri;
import android.os.RemoteException;

import app.speech.remote.RemoteSpeechService;
import app.mapregion.state.RegionStateHolder;
import app.remote.audio.AudioDecodeTask;
import app.remote.audio.AudioRequest;
import app.remote.audio.RemoteAudioPlayer;

public class RemoteSynthesisPlayer implements RemoteSpeechService {
    public final RegionStateHolder engineHolder;
    public final RemoteAudioPlayer remoteEngine;
    public final RemoteSpeechService localPlayer;

    public RemoteSynthesisPlayer(RegionStateHolder engineHolder, RemoteSpeechService localPlayer, RemoteAudioPlayer remoteEngine) {
        this.engineHolder = engineHolder;
        this.localPlayer = localPlayer;
        this.remoteEngine = remoteEngine;
    }

    @Override
    public void initialize() throws RemoteException {
        // Unlike the other methods, initialize does not look at the holder: it acts on both the
        // local service and the remote player.
        localPlayer.initialize();
        RemoteAudioPlayer remoteEngine = this.remoteEngine;
        remoteEngine.cancelAll();
        // Stops the playback thread if it was started.
        if (remoteEngine.workHandler != null) {
            remoteEngine.workerThread.quit();
            // Clearing both fields leaves the player with no handler, which the workHandler check
            // in setStreamType reads as nothing to cancel.
            remoteEngine.workerThread = null;
            remoteEngine.workHandler = null;
        }
    }

    @Override
    public void cancel() throws RemoteException {
        // Only the active side is cancelled; work queued on the other side is left alone.
        if (engineHolder.getState() != null) {
            remoteEngine.cancelAll();
        } else {
            this.localPlayer.cancel();
        }
    }

    @Override
    public void setStreamType(int soundId) throws RemoteException {
        if (engineHolder.getState() != null) {
            RemoteAudioPlayer remoteEngine = this.remoteEngine;
            if (remoteEngine.workHandler != null) {
                // In remote mode the argument is used as a sound id: its decode task, if any, is
                // flagged cancelled and taken off the worker's queue.
                AudioDecodeTask task = remoteEngine.decoders.get(soundId);
                if (task != null) {
                    task.cancelled = true;
                    remoteEngine.getWorkHandler().removeCallbacks(task);
                }
            }
        } else {
            this.localPlayer.setStreamType(soundId);
        }
    }

    @Override
    public int writeAudio(byte[] data, long sampleRate, long channelConfig) throws RemoteException {
        if (engineHolder.getState() != null) {
            // This is an unchecked exception, not a RemoteException, so callers that only catch
            // RemoteException will not catch it.
            throw new UnsupportedOperationException("Playing sound from a buffer is not supported by RemoteAudioPlayerEngine.");
        }
        return this.localPlayer.writeAudio(data, sampleRate, channelConfig);
    }

    @Override
    public int playUri(Uri uri) throws RemoteException {
        if (engineHolder.getState() != null) {
            RemoteAudioPlayer remoteEngine = this.remoteEngine;
            // The post-increment hands out the current counter and advances it, so with
            // nextSoundId at 3 this request gets id 3 and the next gets 4.
            return remoteEngine.startDecoder(new AudioRequest(remoteEngine.nextSoundId++, uri));
        }
        return this.localPlayer.playUri(uri);
    }

    @Override
    public int addText(String text, long index, long sampleRate) throws RemoteException {
        if (engineHolder.getState() != null) {
            return remoteEngine.enqueueFile(text, index, sampleRate);
        }
        return this.localPlayer.addText(text, index, sampleRate);
    }

    @Override
    public int addTextFile(String filePath) throws RemoteException {
        if (engineHolder.getState() != null) {
            // A plain file path carries no index or rate, so both numbers are passed as 0.
            return remoteEngine.enqueueFile(filePath, 0L, 0L);
        }
        return this.localPlayer.addTextFile(filePath);
    }
}
