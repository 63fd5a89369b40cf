/*
 * Contract for handling intent parse failures: the intent is described first, then the error is
 * handled.
 */
package app.intent.error;

public interface ErrorHandler {

    void setIntentDescription(String description);

    void onError(Exception exception);
}
