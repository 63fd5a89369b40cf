/*
 * Builds the remote speech service as a SoundPromptController whose playback events reach a
 * RemoteServiceListener through CallbackAdapter. The adapter maps each event to a listener call:
 * paused becomes onError, started becomes onStart, stopped becomes onStop, finished becomes onDone
 * and progress becomes onProgress.
 */
package app.media.player;

import android.content.Context;
import android.os.IBinder;

import app.speech.remote.RemoteServiceFactory;
import app.speech.remote.RemoteServiceListener;
import app.speech.remote.RemoteSpeechService;
import app.util.DebugFlags;

public class PlayerFactory implements RemoteServiceFactory {
    /**
     * Handed unchanged to every controller this factory creates.
     */
    public final Context context;

    public PlayerFactory(Context context) {
        this.context = context;
    }

    @Override
    public RemoteSpeechService createService(final RemoteServiceListener listener) {
        // Each call builds a new controller and a new adapter around the given listener; nothing
        // is kept between calls.
        return new SoundPromptController(context, new CallbackAdapter(listener));
    }

    /**
     * Forwards playback callbacks to a RemoteServiceListener.
     */
    public static class CallbackAdapter implements PlaybackCallback {
        /**
         * Receives every event this adapter gets, with the item id passed through unchanged.
         */
        public final RemoteServiceListener listener;

        public CallbackAdapter(RemoteServiceListener listener) {
            this.listener = listener;
        }

        @Override
        public IBinder asBinder() {
            if (DebugFlags.DEBUG_WARNINGS) {

            }
            // The adapter never supplies a binder, whatever the debug flags say.
            return null;
        }

        /**
         * Each playback event is forwarded to the listener method of the same name; a paused
         * (interrupted) item is reported as an error.
         */
        @Override
        public void notifyPaused(int id) {
            if (DebugFlags.DEBUG_TRACE) {

            }
            // Only this method maps to a listener method with a different meaning, so a paused id
            // arrives at the listener as an error for that id.
            listener.onError(id);
        }

        @Override
        public void notifyStarted(int id) {
            if (DebugFlags.DEBUG_TRACE) {

            }
            listener.onStart(id);
        }

        @Override
        public void notifyStopped(int id) {
            if (DebugFlags.DEBUG_TRACE) {

            }
            listener.onStop(id);
        }

        @Override
        public void notifyFinished(int id) {
            if (DebugFlags.DEBUG_TRACE) {

            }
            listener.onDone(id);
        }

        @Override
        public void notifyProgress(int id) {
            if (DebugFlags.DEBUG_TRACE) {

            }
            listener.onProgress(id);
        }
    }
}
