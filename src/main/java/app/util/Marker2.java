/*
 * Declares no methods, so implementing it adds only the type.
 */
package app.util;

public interface Marker2 {

}
