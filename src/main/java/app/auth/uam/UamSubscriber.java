/*
 * Marker interface with no methods, implemented by SignInStateListener.
 */
package app.auth.uam;

public interface UamSubscriber {
}
