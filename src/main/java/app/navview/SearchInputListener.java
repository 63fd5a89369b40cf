/*
 * Model callback for a search field, covering clearing, focus, query changes, text changes and
 * submission. Only onTextChanged is marked as taking null.
 */
package app.navview;

import com.obsatro.navui.core.Model;

import javax.annotation.Nullable;

public interface SearchInputListener extends Model.Callback2 {
    void onClear();

    void onFocusGained();

    void onQueryChanged(String query);

    void onTextChanged(@Nullable String text);

    void onTextSubmitted(String text);
}
