/*
 * Adds delivery of a result bundle, tagged by request code, to a session handler.
 */
package app.settings;

import android.os.Bundle;

public interface ResultCallback extends SessionHandler {

    void deliverResult(int requestCode, Bundle result);
}
