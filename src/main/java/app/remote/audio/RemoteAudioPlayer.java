/*
 * Assigns sound ids to file requests, wraps each in an AudioDecodeTask and posts it to one lazily
 * started HandlerThread, so tasks run one at a time in the order they were enqueued. Live tasks
 * are kept in decoders by sound id. The tasks report to ListenerForwarder, which drops the entry
 * on every callback except onStart and then forwards it to the caller's listener. cancelAll only
 * raises each task's cancelled flag, so queued or running tasks still end and post their
 * callbacks.
 */
package app.remote.audio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;

import app.settings.ReportSink;
import app.speech.remote.RemoteServiceListener;
import app.mapregion.state.RegionStateHolder;

import java.io.FileNotFoundException;

public class RemoteAudioPlayer {
    public final Context context;
    public final ReportSink errorHandler;
    public final RemoteServiceListener listener;
    public final RegionStateHolder sinkProvider;
    public final ListenerForwarder forwarder = new ListenerForwarder();
    public final SparseArray<AudioDecodeTask> decoders = new SparseArray<>();
    /**
     * Incremented even when opening the file fails, so ids are not reused but can skip values.
     */
    public int nextSoundId = 0;
    public HandlerThread workerThread;
    public Handler workHandler;

    public RemoteAudioPlayer(Context context, RegionStateHolder sinkProvider, RemoteServiceListener listener, ReportSink errorHandler) {
        this.context = context;
        this.sinkProvider = sinkProvider;
        this.listener = listener;
        this.errorHandler = errorHandler;
    }

    public void cancelAll() {
        // startDecoder always creates the handler, so a null handler means no task was ever
        // started.
        if (workHandler == null) return;
        for (int i = 0; i < decoders.size(); i++) decoders.valueAt(i).cancelled = true;
        // Because the entries are cleared here, the later removeDecoder calls from the cancelled
        // tasks find nothing to remove.
        decoders.clear();
    }

    public final Handler getWorkHandler() {
        if (workHandler == null) {
            workerThread = new HandlerThread("Remote Audio Decoder Thread");
            workerThread.start();
            workHandler = new Handler(workerThread.getLooper());
        }
        return workHandler;
    }

    public int enqueueFile(String file, long offset, long size) {
        try {
            return startDecoder(new AudioRequest(nextSoundId++, file, offset, size));
        } catch (FileNotFoundException e) {
            if (errorHandler != null) {
                errorHandler.reportException(e);
            }
            // -1 means the file could not be opened, and no callback follows for this request.
            return -1;
        }
    }

    public final int startDecoder(AudioRequest request) {
        AudioDecodeTask decoder = new AudioDecodeTask(context, request, sinkProvider, forwarder, errorHandler);
        // Registered before posting, so a task that finishes at once still finds its entry to
        // remove.
        decoders.put(request.soundId, decoder);
        getWorkHandler().post(decoder);
        return request.soundId;
    }

    public class ListenerForwarder implements RemoteServiceListener {
        @Override public void onStart(int soundId) {
            listener.onStart(soundId);
        }

        @Override public void onDone(int soundId) {
            removeDecoder(soundId);
            listener.onDone(soundId);
        }

        @Override public void onError(int soundId) {
            removeDecoder(soundId);
            listener.onError(soundId);
        }

        @Override public void onStop(int soundId) {
            removeDecoder(soundId);
            listener.onStop(soundId);
        }

        @Override public void onProgress(int soundId) {
            removeDecoder(soundId);
            listener.onProgress(soundId);
        }

        public final void removeDecoder(int soundId) {
            if (decoders.get(soundId) != null)
                decoders.remove(soundId);
        }
    }
}
