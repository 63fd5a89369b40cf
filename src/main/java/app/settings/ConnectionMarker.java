package app.settings;

/**
 * Marks the component that the task context hands out as its connection/storage service
 * (implemented by TempFileManager); callers cast it to the type they need.
 */
public interface ConnectionMarker {
}
