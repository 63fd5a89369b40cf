/*
 * Declares the authorization controller role as an Action with no extra members.
 */
package app.auth;

import app.util.Action;

public interface AuthorizationController
    extends Action {
}
