/*
 * Immutable record of whether use of one service provider is consented to.
 * AuthorizeWithTokenFunction branches on usageConsentGranted: true starts token authorization,
 * false yields an ungranted state. Equality compares both fields, and Objects.equals lets a null
 * provider take part.
 */
package app.auth;

import java.util.Objects;

public final class ServiceProviderConsent {

    public final ServiceProvider serviceProvider;

    public final boolean usageConsentGranted;

    public ServiceProviderConsent(ServiceProvider serviceProvider, boolean usageConsentGranted) {
        this.serviceProvider = serviceProvider;
        this.usageConsentGranted = usageConsentGranted;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ServiceProviderConsent that = (ServiceProviderConsent) other;
        return usageConsentGranted == that.usageConsentGranted &&
                Objects.equals(serviceProvider, that.serviceProvider);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceProvider, usageConsentGranted);
    }

    @Override
    public String toString() {
        return "ServiceProviderConsent{" +
                "serviceProvider=" + serviceProvider +
                ", usageConsentGranted=" + usageConsentGranted +
                '}';
    }
}
