/*
 * Immutable value that pairs a service provider with whether authorization was granted and, when
 * it was, the sign-on token that came back. equals and hashCode cover all three fields, so two
 * states match only when provider, flag and token all match. A state with no token and one with a
 * token therefore never compare equal.
 */
package app.auth;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import java.util.Objects;

public final class AuthorizationState {

    public final ServiceProvider serviceProvider;

    public final boolean authorizationGranted;

    /**
     * Null when the state is built with the two-argument constructor.
     */
    public final SignOnTokensTask.SignOnToken token;

    /**
     * Builds a state without a token; AuthorizeWithTokenFunction uses it for a provider whose
     * usage consent is refused.
     */
    public AuthorizationState(ServiceProvider serviceProvider, boolean authorizationGranted) {
        this.serviceProvider = serviceProvider;
        this.authorizationGranted = authorizationGranted;
        this.token = null;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;
        AuthorizationState that = (AuthorizationState) other;
        return authorizationGranted == that.authorizationGranted
                && Objects.equals(serviceProvider, that.serviceProvider)
                && Objects.equals(token, that.token);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serviceProvider, authorizationGranted, token);
    }

    @Override
    public String toString() {
        return "AuthorizationState{" +
                "servicesProvider=" + serviceProvider +
                ", authorizationGranted=" + authorizationGranted +
                ", token=" + token +
                '}';
    }

    /**
     * Full form, used when the authorizer returned a token; the second argument is stored as
     * authorizationGranted.
     */
    public AuthorizationState(ServiceProvider serviceProvider, boolean authorizationCompleted, SignOnTokensTask.SignOnToken token) {
        this.serviceProvider = serviceProvider;
        this.authorizationGranted = authorizationCompleted;
        this.token = token;
    }
}
