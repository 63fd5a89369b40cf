/*
 * Declares a session with an active flag, release and bundle handling.
 */
package app.settings;

import android.os.Bundle;

public interface SessionHandler {

    boolean isActive();

    void release();

    void handleBundle(Bundle result);

}
