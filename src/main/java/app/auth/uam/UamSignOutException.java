/*
 * Checked exception for a failed sign-out, holding its result code; equality, hash and string form
 * depend on that code alone, not on message or cause.
 */
package app.auth.uam;

import api.response.Response;

import java.util.Objects;

/**
 * Exception that indicates session sign-out failure
 */
public final class UamSignOutException extends Exception {

    public UamSignOutException(Response.ResultCode errorCode) {
        // A null code is allowed and appears as null in the message.
        super("Signout failed with error:" + errorCode);
        this.errorCode = errorCode;
    }

    public final Response.ResultCode errorCode;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UamSignOutException) {
                UamSignOutException other = (UamSignOutException) o;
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
        return errorCode != null ? errorCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Overrides Throwable's default, so the message text is left out of this string.
        return "UamSignOutException(errorCode=" + errorCode + ")";
    }
}
