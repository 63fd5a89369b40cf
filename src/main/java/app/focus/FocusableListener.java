/*
 * Callbacks for items added to or removed from a focusable group, and for any other change.
 */
package app.focus;

public interface FocusableListener {

    void onItemAdded(FocusableItem item);

    void onItemRemoved(FocusableItem item);

    void onChanged();
}
