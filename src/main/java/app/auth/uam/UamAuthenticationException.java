/*
 * Checked exception carrying the result code of a failed user authentication. equals, hashCode and
 * toString use only that code, so two instances with the same code compare equal whatever their
 * stack traces.
 */
package app.auth.uam;

import api.response.Response;

import java.util.Objects;

/**
 * Exception that indicates authentication failure
 * while UserCredentials obtaining process
 */
public final class UamAuthenticationException extends Exception {

    public UamAuthenticationException(Response.ResultCode errorCode) {
        // String concatenation accepts a null code, giving a message that ends in null.
        super("User authentication failed with error:" + errorCode);
        this.errorCode = errorCode;
    }

    public final Response.ResultCode errorCode;

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UamAuthenticationException) {
                UamAuthenticationException other = (UamAuthenticationException) o;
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
        // A null code hashes to 0, matching equals, which treats two null codes as equal.
        return errorCode != null ? errorCode.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "UamAuthenticationException(errorCode=" + errorCode + ")";
    }
}
