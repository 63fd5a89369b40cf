/*
 * Destroyable controller whose items can be inserted, removed, searched by query, read by index as
 * Dialogs or captured as a DialogBuilder snapshot, with ChangeListeners told of changes.
 */
package app.reporting;

import app.dialog.Dialog;
import app.dialog.DialogBuilder;

public interface SuggestionController extends Destroyable {

    void addListener(ChangeListener listener);

    void removeListener(ChangeListener listener);

    boolean isActive();

    void insertItem(Object item);

    Dialog search(CharSequence query);

    void removeItem(Object searchResult);

    DialogBuilder getSnapshot();

    Dialog getItemAt(int idx);

    interface ChangeListener {

        void onChanged();
    }
}
