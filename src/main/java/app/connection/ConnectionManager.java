/*
 * Exposes the current ConnectionState and declares callbacks for state changes and touch events.
 */
package app.connection;

import android.view.MotionEvent;

public interface ConnectionManager {

    ConnectionState getConnectionState();

    interface StateListener {

        void onStateChanged(ConnectionState current);

    }

    interface TouchListener {

        void onTouch(final MotionEvent event);

    }

}
