/*
 * Plain callback, not tied to the model, signalling that work has finished.
 */
package app.navview;

public interface CompletionCallback {
    void onComplete();
}
