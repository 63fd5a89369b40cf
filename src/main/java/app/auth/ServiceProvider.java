/*
 * Describes a provider by its name, supported services and authorization method.
 */
package app.auth;

import java.util.Set;

public interface ServiceProvider {

    String getName();

    Set<String> getSupportedServices();

    AuthorizationMethod getAuthorizationMethod();

}
