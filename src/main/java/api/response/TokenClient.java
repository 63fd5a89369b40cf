/*
 * Marker interface with no methods; TokenProvider casts its instance to ApiClient to register the
 * device.
 */
package api.response;

public interface TokenClient {
}
