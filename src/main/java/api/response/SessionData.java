package api.response;

import java.util.Collection;

/**
 * Session id and its scopes
 */
public interface SessionData {

    /**
     * Id of the session.
     */
    String getSessionId();

    Collection<String> getScopes();


}
