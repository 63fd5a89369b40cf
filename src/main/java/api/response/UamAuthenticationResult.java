/*
 * Pairs an access token with a refresh token, and bases equality, hashing and the text form on
 * both fields.
 */
package api.response;

import app.search.model.QueryValue;
import app.search.model.ResultValue;

public final class UamAuthenticationResult {

    public final ResultValue accessToken;

    public final QueryValue refreshToken;

    public UamAuthenticationResult(final ResultValue accessToken, final QueryValue refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof UamAuthenticationResult) {
            final UamAuthenticationResult that = (UamAuthenticationResult) other;
            // Intrinsics.areEqual treats two nulls as equal and otherwise uses equals.
            return kotlin.jvm.internal.Intrinsics.areEqual(this.accessToken, that.accessToken) && kotlin.jvm.internal.Intrinsics.areEqual(this.refreshToken, that.refreshToken);
        }
        return false;
    }

    @Override
    public int hashCode() {
        final ResultValue accessToken = this.accessToken;
        final int accessTokenHash = (accessToken != null) ? accessToken.hashCode() : 0;
        final QueryValue refreshToken = this.refreshToken;
        final int refreshTokenHash = (refreshToken != null) ? refreshToken.hashCode() : 0;
        // A null field hashes as 0. For example, field hashes 2 and 5 give 2*31+5 = 67, which
        // keeps equal pairs hashing alike.
        return accessTokenHash * 31 + refreshTokenHash;
    }

    @Override
    public String toString() {
        // The text includes both token values, so anything that logs it logs them too.
        return "UamAuthenticationResult(accessToken=" + this.accessToken + ", refreshToken=" + this.refreshToken + ")";
    }

}
