/*
 * Token value object that refuses construction unless the service name, value and provider id are
 * all non-empty, so every instance holds three non-empty strings. It implements the sign-on token
 * interface used throughout the authorization flow. equals and hashCode cover all three fields.
 */
package app.auth.provider;

import android.text.TextUtils;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import java.util.Objects;

public final class ServiceToken
    implements SignOnTokensTask.SignOnToken {

    public final String serviceName;

    public final String value;

    public final String providerId;

    public ServiceToken(String serviceName, String value, String providerId) {
        // The checks run in field order, so the message names the first missing field. For
        // example, a null value together with an empty provider id reports the value.
        if (TextUtils.isEmpty(serviceName)) {
            throw new IllegalArgumentException("Service name must be provided for token");
        }
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Value must be provided for token");
        }
        if (TextUtils.isEmpty(providerId)) {
            throw new IllegalArgumentException("Provider Id must be provided for token");
        }

        this.serviceName = serviceName;
        this.value = value;
        this.providerId = providerId;
    }

    @Override
    public String getAccessToken() {
        return serviceName;
    }

    @Override
    public String getRefreshToken() {
        return providerId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        ServiceToken that = (ServiceToken) other;
        return Objects.equals(value, that.value)
                && Objects.equals(serviceName, that.serviceName)
                && Objects.equals(providerId, that.providerId);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, serviceName, providerId);
    }
}
