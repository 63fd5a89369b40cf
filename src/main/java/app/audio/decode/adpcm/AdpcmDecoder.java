/*
 * Runs ADPCM decoding on its own thread and relays the worker's callbacks to a Looper thread.
 * startDecoding needs callback and source set first; it builds a DecodeThread that runs
 * AdpcmWorker.decode with the ListenerHandler as its listener. ListenerHandler turns each callback
 * into a Message with what 1 to 4. Its handleMessage runs on that Looper and forwards each message
 * to the wrapped listener while holding the listener's lock.
 */
package app.audio.decode.adpcm;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import app.audio.decode.AudioDecoder;
import app.audio.error.DecodeException;
import app.audio.format.adpcm.AdpcmSource;

public final class AdpcmDecoder implements AudioDecoder {
    public ListenerHandler callback = null;
    public AdpcmSource source = null;
    public DecodeThread decodeThread = null;

    public void startDecoding() {
        // A missing callback is thrown instead of reported, since there is no channel to report
        // through.
        if (callback == null) {
            throw new IllegalStateException("DecodeStatusCallback is null.");
        }

        // A missing source is reported through the callback and is not followed by onComplete.
        if (source == null) {
            callback.onError(new DecodeException("Audio data source is null."));
            return;
        }

        // Repeated calls do nothing while a thread exists; nothing here resets decodeThread, so
        // this method starts decoding only once per instance.
        if (decodeThread != null) {
            return;
        }

        decodeThread = new DecodeThread(source, callback);
        decodeThread.start();
    }

    public static final class ListenerHandler extends Handler implements Listener {
        public final Listener listener;

        public ListenerHandler(Looper looper, Listener listener) {
            super(looper);
            this.listener = listener;
        }

        @Override
        public void onSize(int size) {
            // The what codes 1 to 4 must match the cases in handleMessage; the size travels in
            // arg1 and the other payloads in obj.
            Message msg = obtainMessage(1);
            msg.arg1 = size;
            sendMessage(msg);
        }

        @Override
        public void onData(byte[] buf) {
            Message msg = obtainMessage(2);
            msg.obj = buf;
            sendMessage(msg);
        }

        @Override
        public void onError(DecodeException e) {
            Message msg = obtainMessage(3);
            msg.obj = e;
            sendMessage(msg);
        }

        @Override
        public void onComplete() {
            Message msg = obtainMessage(4);
            sendMessage(msg);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages are delivered one at a time under the listener's lock; unknown what codes
            // fall through and are dropped.
            synchronized (listener) {
                switch (msg.what) {
                    case 1:
                        listener.onSize(msg.arg1);
                        return;
                    case 2:
                        listener.onData((byte[]) msg.obj);
                        return;
                    case 3:
                        listener.onError((DecodeException) msg.obj);
                        return;
                    case 4:
                        listener.onComplete();
                        return;
                }
            }
        }
    }

    public static final class DecodeThread extends Thread {
        public final Listener listener;
        public final AdpcmWorker worker;

        public DecodeThread(AdpcmSource dataSource, Listener listener) {
            super("ADPCM_DECODE_THREAD");
            this.worker = new AdpcmWorker(dataSource);
            this.listener = listener;
        }

        @Override
        public void run() {
            synchronized (worker) {
                worker.decode(listener);
            }
            interrupt();
        }
    }
}
