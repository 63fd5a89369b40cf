package app.reporting;

import app.task2.TaskMarker;

/**
 * Stand-in for the product's cloud service settings, which the code keeps hidden and this build
 * does not have: it holds none.
 */
public final class NoCloudSettingsProvider implements SettingsProvider {

    @Override
    public TaskMarker getSettings() {
        return null;
    }

    @Override
    public void destroy() {
    }
}
