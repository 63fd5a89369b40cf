/*
 * Unchecked exception that ParentFragmentFunction places in a failed Result2 when a parent
 * fragment is missing.
 */
package app.navigation.fragments;

public class IllegalNavigationException extends RuntimeException {
    public IllegalNavigationException(String message) {
        super(message);
    }
}
