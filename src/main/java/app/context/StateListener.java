/*
 * Receives a toggle with its is3d flag, and a dismissal.
 */
package app.context;

public interface StateListener {

    void onToggled(boolean is3d);

    void onDismissed();
}
