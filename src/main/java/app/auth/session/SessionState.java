/*
 * Immutable progress frame that pairs an integer progress value with a transfer status. Equality
 * and hash both use those two fields, so separate instances with the same values compare equal.
 */
package app.auth.session;

import app.transfer.TransferStates;

import java.util.Objects;

/**
 * Single state frame, used to inform clients about request progress.
 */
public final class SessionState implements TransferStates {
    public final int mProgress;
    public final TransferStates.Status2 mStatus;

    public SessionState(int progress, TransferStates.Status2 status) {
        mProgress = progress;
        mStatus = status;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so only SessionState instances can
        // be equal.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }

        final SessionState other = (SessionState) obj;

        if (mProgress != other.mProgress) {
            return false;
        }
        if (mStatus != other.mStatus) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, which keeps the two consistent.
        return Objects.hash(mProgress, mStatus);
    }

    @Override
    public String toString() {
        return "SessionState{"
                + "mProgress=" + mProgress
                + ", mStatus=" + mStatus
                + '}';
    }
}
