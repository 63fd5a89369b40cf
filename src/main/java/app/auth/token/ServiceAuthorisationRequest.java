package app.auth.token;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

import app.route.manager.SignOnTokensView;

/**
 * Class with information about the access token used in signing on ({@link SignOnAccessToken})
 * and internal id for the request. It provide {@link #hashCode()} and {@link #equals(Object)}
 * method, so it is possible to use objects of this class in {@link java.util.Map} as keys and do
 * search in containers of this class.
 */
public final class ServiceAuthorisationRequest implements SignOnTokensView.Request {

    /**
     * Unique ID of the request
     */
    public final short mRequestId;

    /**
     * Name of the service provider for which credentials are needed
     */
    public final String mServiceProviderName;

    /**
     * Authorisation token for service provider which is later used in data tasks
     */
    public final SignOnTokensTask.SignOnToken mToken;

    /**
     * Creates object with credentials.
     *
     * @param requestId The unique id of the request that credentials came for.
     * @param serviceProviderName The service name of the provider that credentials are needed for.
     * @param token Access token, part of credentials (other part is passed via id)
     * @param id Id, part of credentials (other part is passed via token)
     */
    public ServiceAuthorisationRequest(final short requestId, final String serviceProviderName, final String token, final String id) {
        // The request id and provider name are kept even when no token is built.
        mRequestId = requestId;
        mServiceProviderName = serviceProviderName;

        // For signing on both token and id are needed
        if (token != null && id != null) {
            // The provider name is passed as the token's service name.
            mToken = new SignOnAccessToken(serviceProviderName, token, id);
        } else {
            // A null token means credentials were incomplete. equals and hashCode treat null as a
            // valid value.
            mToken = null;
        }
    }

    @Override
    public String getServiceProviderName() {
        return mServiceProviderName;
    }

    @Override
    public SignOnTokensTask.SignOnToken getToken() {
        return mToken;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final ServiceAuthorisationRequest that = (ServiceAuthorisationRequest) o;

        if (mRequestId != that.mRequestId) {
            return false;
        }
        // Throws NullPointerException if mServiceProviderName is null, and hashCode does the same.
        if (!mServiceProviderName.equals(that.mServiceProviderName)) {
            return false;
        }
        return mToken != null ?  mToken.equals(that.mToken) : that.mToken == null;
    }

    @Override
    public int hashCode() {
        // The short id is widened to int and combined with the usual 31 multiplier.
        int result = mRequestId;
        result = 31 * result + mServiceProviderName.hashCode();
        result = 31 * result + (mToken != null  ? mToken.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Output starts with "Sig" followed by the class name, for example
        // "SigServiceAuthorisationRequest{...}".
        final StringBuilder sb = new StringBuilder("Sig");

        sb.append("ServiceAuthorisationRequest{");
        sb.append("mRequestId=").append(mRequestId);
        sb.append(", mServiceProviderName='").append(mServiceProviderName).append('\'');
        // Printing mToken includes its full value through SignOnAccessToken.toString.
        sb.append(", mToken=").append(mToken);
        sb.append('}');

        return sb.toString();
    }
}
