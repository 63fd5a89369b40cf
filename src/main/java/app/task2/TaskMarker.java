/*
 * Each text field takes either a resource id or a char sequence. Setters return TaskMarker so
 * calls can be chained.
 */
package app.task2;

/**
 * Builder of a dialog (implemented by DialogBuilder): setters return the builder, build and show
 * give the dialog's handle.
 */
public interface TaskMarker {

    TaskHandle build();

    TaskMarker setMessage(int messageId);

    TaskMarker setMessage(CharSequence message);

    /**
     * Every button, whether negative, neutral or positive, is given a TaskProgressListener rather
     * than a separate click listener type.
     */
    TaskMarker setNegativeButton(int buttonTextId, TaskHandle.TaskProgressListener listener);

    TaskMarker setNegativeButton(CharSequence buttonText, TaskHandle.TaskProgressListener listener);

    TaskMarker setNeutralButton(int buttonTextRes, TaskHandle.TaskProgressListener listener);

    TaskMarker setNeutralButton(CharSequence buttonText, TaskHandle.TaskProgressListener listener);

    TaskMarker setPositiveButton(int buttonTextRes, TaskHandle.TaskProgressListener listener);

    TaskMarker setPositiveButton(CharSequence buttonText, TaskHandle.TaskProgressListener listener);

    TaskMarker setTitle(int titleTextRes);

    TaskMarker setTitle(CharSequence title);

    /**
     * Returns a TaskHandle, the same type that build returns.
     */
    TaskHandle show();
}
