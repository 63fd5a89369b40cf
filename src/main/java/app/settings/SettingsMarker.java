package app.settings;

/**
 * Marks the component that the task context hands out as its settings service (implemented by
 * WeightsPackageSelector); callers cast it to the type they need.
 */
public interface SettingsMarker {
}
