/*
 * Notified when the combined authenticated state of both channels is gained or lost.
 */
package d.a.h.auth;

public interface AuthenticationCallback {
	public void onAuthenticationComplete();
	public void onAuthenticationLost();
}
