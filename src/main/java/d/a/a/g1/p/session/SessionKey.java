/*
 * Immutable pair of a session id and the kind of session, with equality and hashing over both
 * fields.
 */
package d.a.a.g1.p.session;

import java.util.Objects;

public final class SessionKey {
    public final String sessionId;
    public final SessionType sessionType;

    /**
     * SessionManager sets DEVICE when it creates a session without credentials and USER when
     * credentials were supplied; it does not assign NONE.
     */
    public enum SessionType {
        SESSION_TYPE_NONE,
        SESSION_TYPE_DEVICE,
        SESSION_TYPE_USER
    }

    public SessionKey(String sessionId, SessionType sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (this == obj) {
            return true;
        }
        if (obj != null && SessionKey.class == obj.getClass()) {
            SessionKey sessionKey = (SessionKey) obj;
            if (!Objects.equals(this.sessionId, sessionKey.sessionId) || !Objects.equals(this.sessionType, sessionKey.sessionType)) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(new Object[]{this.sessionId, this.sessionType});
    }
}
