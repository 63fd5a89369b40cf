/*
 * Exception carrying the request error code of a failed DAM token fetch, with equality and hash
 * based on that code, so two failures with the same code compare alike.
 */
package app.dam.session;

import app.request.error.ErrorCode;

public final class DamTokenException extends Exception {
    public final ErrorCode requestError;

    public DamTokenException(ErrorCode requestError) {
        // The message holds the code's ordinal rather than its name, so the number shown shifts if
        // the enum constants are reordered.
        super("DAM token retrieval failed with RequestError=" + requestError.ordinal());

        this.requestError = requestError;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DamTokenException) {
                DamTokenException that = (DamTokenException) other;
                if (kotlin.jvm.internal.Intrinsics.areEqual(this.requestError, that.requestError)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        ErrorCode requestError = this.requestError;
        // The null branch is never reached, because the constructor already dereferences
        // requestError when building the message.
        return requestError != null ? requestError.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("DamTokenException(requestError=");
        builder.append(this.requestError).append(")");
        return builder.toString();
    }
}
