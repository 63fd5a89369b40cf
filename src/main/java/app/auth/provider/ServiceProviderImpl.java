/*
 * Concrete service provider that checks its inputs once at construction and is then compared by
 * value. The name, the authorization method and a private copy of the supported services all feed
 * equals and hashCode. It can therefore act as a map key or set element as long as the set
 * returned by getSupportedServices is not changed afterwards.
 */
package app.auth.provider;

import android.text.TextUtils;

import app.auth.AuthorizationMethod;
import app.auth.ServiceProvider;

import java.util.Collection;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public final class ServiceProviderImpl
    implements ServiceProvider {

    public final String name;

    public final AuthorizationMethod federatedAuthorizationMethod;

    public final Set<String> supportedServices;

    public ServiceProviderImpl(String servicesProvider,
                               AuthorizationMethod oauth2,
                               Collection<String> supportedServices) {
        // A null or zero-length name is rejected.
        if (TextUtils.isEmpty(servicesProvider)) {
            throw new IllegalArgumentException("ServiceProvider name must be specified");
        }
        // DAM needs at least one service: an empty list with DAM throws, while an empty list with
        // OAUTH2 is accepted. A null collection fails here with a NullPointerException before
        // either message can be thrown.
        if (supportedServices.isEmpty() && oauth2 == AuthorizationMethod.DAM) {
            throw new IllegalArgumentException("Supported services list not provided for DAM auth");
        }
        this.name = servicesProvider;
        this.federatedAuthorizationMethod = oauth2;
        // Copying into a HashSet drops duplicate entries and cuts the link to the caller's
        // collection, so equality ignores order and duplicates.
        this.supportedServices = new HashSet<>(supportedServices);
    }

    @Override
    public Set<String> getSupportedServices() {
        return supportedServices;
    }

    @Override
    public AuthorizationMethod getAuthorizationMethod() {
        return federatedAuthorizationMethod;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ServiceProviderImpl that = (ServiceProviderImpl) other;
        // name is never null after the constructor check, so calling equals on it directly cannot
        // fail here.
        return name.equals(that.name)
                && federatedAuthorizationMethod == that.federatedAuthorizationMethod
                && supportedServices.equals(that.supportedServices);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, federatedAuthorizationMethod, supportedServices);
    }

    @Override
    public String toString() {
        return "ServicesProviderImpl{" +
                "mName='" + name + '\'' +
                ", mFederatedAuthorizationMethod=" + federatedAuthorizationMethod +
                ", mSupportedServices=" + supportedServices +
                '}';
    }


}
