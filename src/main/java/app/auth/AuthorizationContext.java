/*
 * Marker role for the authorization context; it adds nothing to app.util.Action.
 */
package app.auth;

import app.util.Action;

public interface AuthorizationContext extends Action {
}
