package app.connection;

import android.view.MotionEvent;

/**
 * Groups the listener contracts for connection state and touch input.
 */
public interface ConnectionManager {

    interface StateListener {

        void onStateChanged(ConnectionState current);

    }

    interface TouchListener {

        void onTouch(final MotionEvent event);

    }

}
