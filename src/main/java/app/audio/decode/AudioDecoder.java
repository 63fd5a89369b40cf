/*
 * Callback contract through which a decoder reports decoded size, data chunks, errors and
 * completion.
 */
package app.audio.decode;

import app.audio.error.DecodeException;

public interface AudioDecoder {
    interface Listener {
        void onSize(int size);

        void onData(byte[] buf);

        void onError(DecodeException e);

        void onComplete();
    }
}
