package app.transfer;

import app.core.model.VoiceService;
import app.request.error.StorageError;

import java.net.URL;

/**
 * A collection of listener definitions in connection with the various file
 * transfer tasks.
 */
public interface TransferListeners {
    /**
     * The status update listener that's notified of the download/upload
     * progress.
     */
    @FunctionalInterface
    interface ProgressListener {
        /**
         * Notifies the listener of the progress made on transferring the
         * file at `url`.
         */
        void onProgress(long transmittedBytes, URL url);
    }

    /**
     * The listener that's notified of the completion of a file transfer or
     * the failure along the way.
     */
    interface ResultListener extends VoiceService.Callback2<Void, StorageError> {
        /**
         * This receives the final transfer outcome, as opposed to the progress updates.
         */
        void onResult(TransferStates result);
    }

}
