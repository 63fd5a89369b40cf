/*
 * Marker type for objects that host login steps; it declares no methods.
 */
package app.account.login.step;

public interface LoginStepHost {
}
