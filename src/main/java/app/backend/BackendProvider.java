/*
 * Supplies the NativeBackend instance that callers should use.
 */
package app.backend;

public interface BackendProvider {

    NativeBackend getBackend();
}
