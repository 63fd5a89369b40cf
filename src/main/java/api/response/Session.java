/*
 * Immutable session value: an id plus a read-only view of the scope list passed in, with equals
 * and hashCode over both fields. Because the view wraps the caller's list, later changes the
 * caller makes to that list show through scopes.
 */
package api.response;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Session id with an unmodifiable view of its scopes
 */
public class Session implements SessionData {

    public final String sessionId;
    public final Collection<String> scopes;

    public Session(String sessionId, List<String> scopes) {
        super();

        this.sessionId = sessionId;
        // A null scopes list throws NullPointerException here.
        this.scopes = Collections.unmodifiableList(scopes);
    }

    @Override
    public Collection<String> getScopes() {
        return scopes;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (Session.class != obj.getClass()) {
            return false;
        }

        Session other = (Session) obj;
        return !Objects.equals(sessionId, other.sessionId) || !Objects.equals(scopes, other.scopes) ? false : true;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(sessionId, scopes);
    }
}
