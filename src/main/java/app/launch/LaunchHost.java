package app.launch;

import android.content.Intent;

import app.reporting.Destroyable;

public interface LaunchHost extends Destroyable {
    /**
     * Requests the current {@link Intent}.
     *
     * @param onLaunchIntent {@link Callback2} to receive {@link Intent}.
     */
    void requestIntent(final Callback2<Intent> onLaunchIntent);

    /**
     * Called when a new {@link Intent} is received.
     */
    void onNewIntent(Intent intent);

    /**
     * Called when the host starts.
     */
    void onStart();

    /**
     * Adds {@link app.launch.LaunchEventListener}.
     *
     * @param listener listener that will be added.
     */
    void addListener(final LaunchEventListener listener);

    /**
     * Removes {@link app.launch.LaunchEventListener}
     *
     * @param listener listener that will be removed.
     */
    void removeListener(final LaunchEventListener listener);
}
