package app.auth.token;

import com.obsatro.navui.taskkit.liveservice.SignOnTokensTask;

/**
 * Class with information about the access token used in signing on.
 * It provide {@link #hashCode()} and {@link #equals(Object)} method,
 * so it is possible to use objects of this class in {@link java.util.Map} as keys and do
 * search in containers of this class.
 */
public final class SignOnAccessToken implements SignOnTokensTask.SignOnToken {

    /**
     * The name of authorisation service (for which credentials are needed)
     */
    public final String mServiceName;

    /**
     * Authorisation token for service provider which is later used in data tasks
     */
    public final String mValue;

    /**
     * Id used aside from token access for signing on to service provider
     */
    public final String mProviderId;

    /**
     * Create object with access token
     * @param mServiceName Name of service to be used
     * @param token Access token for service provider to be used for signing in
     * @param providerId Provider Id to be used alongside access token at signing in
     */
    public SignOnAccessToken(final String mServiceName, final String token, final String providerId) {
        // Any argument may be null. equals and hashCode then throw NullPointerException.
        this.mServiceName = mServiceName;
        mValue = token;
        mProviderId = providerId;
    }

    @Override
    public String getAccessToken() {
        // Returns the service name, not mValue. The token string is available only through
        // getValue.
        return mServiceName;
    }

    @Override
    public String getRefreshToken() {
        // Returns the provider id.
        return mProviderId;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final SignOnAccessToken that = (SignOnAccessToken) o;

        // All three fields must match. Each is dereferenced directly, so a null field throws
        // instead of comparing.
        if (!mServiceName.equals(that.mServiceName)) {
            return false;
        }
        if (!mValue.equals(that.mValue)) {
            return false;
        }
        return mProviderId.equals(that.mProviderId);
    }

    @Override
    public String getValue() {
        return mValue;
    }

    @Override
    public int hashCode() {
        // The fields are hashed in the same order equals compares them, so equal objects produce
        // equal hashes.
        int result = mServiceName.hashCode();
        result = 31 * result + mValue.hashCode();
        result = 31 * result + mProviderId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // The output includes the raw token value.
        final StringBuilder sb = new StringBuilder("Sig");

        sb.append("SignOnAccessToken{");
        sb.append("mServiceName='").append(mServiceName).append('\'');
        sb.append(", mValue='").append(mValue).append('\'');
        sb.append(", mProviderId='").append(mProviderId).append('\'');
        sb.append('}');

        return sb.toString();
    }
}
