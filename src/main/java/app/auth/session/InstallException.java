/*
 * Unchecked exception that carries the StorageError explaining why an install step failed.
 */
package app.auth.session;

import app.request.error.StorageError;

public class InstallException extends RuntimeException {
    public final StorageError reason;

    public InstallException(StorageError reason) {
        this.reason = reason;
    }
}
