/*
 * Callback pair for a successful result or for a failure that carries a message.
 */
package app.featureflags;

public interface ConfigListener {
  void onSuccess();

  void onError(String message);
}
