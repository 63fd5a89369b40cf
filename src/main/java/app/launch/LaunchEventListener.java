/*
 * Receives each AppLaunchEvent, as one of its source-specific subclasses, through onLaunch.
 */
package app.launch;

public interface LaunchEventListener {

    void onLaunch(AppLaunchEvent launchEvent);
}
