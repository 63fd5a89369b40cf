/*
 * Focus contract: two focus transitions reporting through a CompletionCallback, a focused query
 * and the set of Focusable views.
 */
package app.navview;

import java.util.Set;

import app.focus.Focusable;

public interface FocusProvider {
    void onFocusChanged2(final CompletionCallback callback);
    void onFocusLost(final CompletionCallback callback);
    boolean isFocused();
    Set<Focusable> getFocusableViews();
}
