/*
 * Checked exception for a failed exchange of a refresh token for an access token, holding the
 * result code; equals and hashCode compare that code alone.
 */
package app.auth.uam;

import api.response.Response;

import java.util.Objects;

/**
 * Token refresh exception
 */
public final class UamTokenRefreshException extends Exception {

    public UamTokenRefreshException(Response.ResultCode errorCode) {
        // Unlike the other exceptions this reads errorCode.value, so a null errorCode throws here.
        super("Getting Access Token from Refresh Token failed with error:" + errorCode.value);
        this.errorCode = errorCode;
    }

    public final Response.ResultCode errorCode;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UamTokenRefreshException) {
                UamTokenRefreshException other = (UamTokenRefreshException) o;
                if (Objects.equals(errorCode, other.errorCode)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Response.ResultCode errorCode = this.errorCode;
        // A null code hashes to 0, consistent with equals treating two null codes as equal.
        return errorCode != null ? errorCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        // The message shows errorCode.value, while this string shows the code object itself.
        return "UamTokenRefreshException(errorCode=" + errorCode + ")";
    }
}
