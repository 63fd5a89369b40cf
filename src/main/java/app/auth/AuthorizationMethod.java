/*
 * Lists the two ways a service provider can be authorized.
 */
package app.auth;

public enum AuthorizationMethod {
    DAM,
    OAUTH2;
}
